/*
 * Lets the user view and edit their nickname. On creation it loads the current nickname from the
 * server into the text field, or a hint when it is empty. The clear icon empties the field. The
 * button checks the trimmed length and submits it. Typing is limited as it happens by a
 * 14-character length filter and a character filter, and an update answered with result 200 closes
 * the screen. initViews runs before showUserNameJson because that callback writes into the edit
 * text, and initUserToken runs before the request that uses userId and userToken.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.UserNameBean;
import com.lanvevo.wentoubao.utils.UserNameChangeUtils;
import com.lanvevo.wentoubao.utils.UserNameShowUtils;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class UserNameChangeActivity extends BaseActivity implements View.OnClickListener {


    private EditText user_name_change_edt;
    private ImageView user_name_change_img;
    private Button user_name_change_btn;
    /**
     * Used only to convert the response's data object into a UserNameBean.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_name_change);

        setMyTitle("更改昵称");
        setMyBtnBack();

        initViews();
        initUserToken();
        showUserNameJson(userId, userToken);
    }

    private void initViews() {
        user_name_change_edt = (EditText) findViewById(R.id.user_name_change_edt);
        // Rejects any input containing characters outside the allowed set
        InputFilter inputFilter = new InputFilter() {
            // Negated character class, so a match means the text contains at least one character
            // outside the allowed list.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The matcher scans the whole source sequence, not only the start..end range.
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    // Returning null keeps the chunk unchanged. Returning "" drops the whole
                    // chunk, so a paste with one disallowed character inserts nothing.
                    return null;
                } else {
                    toastMessage("请勿输入非法字符!");
                    return "";
                }
            }
        };
        // Filters run in array order, and each one receives the previous one's output. The length
        // filter first cuts the chunk to fit 14 characters, then the character check runs on what
        // is left.
        user_name_change_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14), inputFilter});
        user_name_change_img = (ImageView) findViewById(R.id.user_name_change_img);
        user_name_change_btn = (Button) findViewById(R.id.user_name_change_btn);
        user_name_change_img.setOnClickListener(this);
        user_name_change_btn.setOnClickListener(this);
    }

    private void showUserNameJson(String userId, String userToken) {

        // The result fills the field with a non-empty nickname. An empty nickname only sets a
        // hint, so the field stays blank.
        MyApplication.apiService.queryUserNameShow(userId, userToken)
                .enqueue(new retrofit2.Callback<UserNameShowUtils>() {
                    @Override
                    public void onResponse(Call<UserNameShowUtils> call, retrofit2.Response<UserNameShowUtils> response) {
                        // Connectivity is checked after the response has arrived. When it fails,
                        // the response is ignored and only the toast is shown.
                        if (NetIsOK(UserNameChangeActivity.this)) {
                            if (response.isSuccessful() && response.errorBody() == null) {
                                //结果返回
                                UserNameShowUtils userNameShowUtils = response.body();
                                // data is turned into a string with toString and then parsed by
                                // Gson into the bean.
                                UserNameBean userNameBean = gson.fromJson(userNameShowUtils.data.toString(), UserNameBean.class);
                                if (userNameBean.getNickname().isEmpty()) {
                                    user_name_change_edt.setHint("请输入您的昵称");
                                } else {
                                    user_name_change_edt.setText(userNameBean.getNickname());
                                }
                            }
                        } else {
                            Toast.makeText(UserNameChangeActivity.this, "当前网络不可用,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Failures show nothing, and the field keeps its current text or hint.
                    @Override
                    public void onFailure(Call<UserNameShowUtils> call, Throwable t) {
                    }
                });
    }

    /**
     * Sends the new nickname. The server's usermessge is toasted for every successful HTTP
     * response, but only result 200 finishes the activity, so other results leave the user here to
     * try again.
     */
    private void changeUserNameJson(String userId, String userToken, String string) {

        MyApplication.apiService.queryUserNameChange(userId, userToken, string)
                .enqueue(new retrofit2.Callback<UserNameChangeUtils>() {
                    @Override
                    public void onResponse(Call<UserNameChangeUtils> call, retrofit2.Response<UserNameChangeUtils> response) {
                        if (NetIsOK(UserNameChangeActivity.this)) {
                            if (response.isSuccessful() && response.errorBody() == null) {
                                //结果返回
                                UserNameChangeUtils userNameChangeUtils = response.body();
                                Toast.makeText(UserNameChangeActivity.this, userNameChangeUtils.usermessge, Toast.LENGTH_SHORT).show();
                                if (userNameChangeUtils.result == 200) {
                                    finish();
                                }
                            }
                        } else {
                            Toast.makeText(UserNameChangeActivity.this, "当前网络不可用,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserNameChangeUtils> call, Throwable t) {
                        Toast.makeText(UserNameChangeActivity.this, "当前网络不可用,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_name_change_img:
                user_name_change_edt.setText("");
                break;
            case R.id.user_name_change_btn:
                // The checks run in order: empty after trim, trimmed length under 2, then raw
                // length over 14. Example: "  a " trims to "a" with length 1 and gets the
                // minimum-length toast.
                if (user_name_change_edt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UserNameChangeActivity.this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
                } else if (user_name_change_edt.getText().toString().trim().length() < 2) {
                    Toast.makeText(UserNameChangeActivity.this, "昵称最少2个字符", Toast.LENGTH_SHORT).show();
                } else if (user_name_change_edt.getText().toString().length() > 14) {
                    Toast.makeText(UserNameChangeActivity.this, "昵称最多14个字符", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed text is sent, so leading and trailing spaces never reach the
                    // server.
                    changeUserNameJson(userId, userToken, user_name_change_edt.getText().toString().trim());
                }
                break;
        }
    }
}
