/*
 * Account management screen. Each onResume fetches the profile through initJsonData, which shows
 * the nickname, username and avatar and records the server's allowed image extension. Most rows
 * open other screens, and the WeChat row sends an auth request. The camera and gallery buttons
 * check the storage permission on API 23+, start the system app, and onActivityResult shows the
 * chosen image and uploads it with uploaduserphoto. A successful upload calls initJsonData again
 * to show the new avatar. picPath and uri carry the image between startCamera/startPick and
 * onActivityResult, and are kept in the saved state.
 */
package com.lanvevo.wentoubao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.PhotoBean;
import com.lanvevo.wentoubao.info.UserManagerDataInfo;
import com.lanvevo.wentoubao.utils.BitmapUtils;
import com.lanvevo.wentoubao.utils.UserManagerInfoUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public and static, so "1" stays readable from other classes after the WeChat request is
     * sent.
     */
    public static String sign = "";
    private ImageView user_edit_img;
    private LinearLayout user_edit_takepicture_btn, user_edit_phoneimg_btn;
    private RelativeLayout user_edit_name_rl, user_edit_safe_rl, user_edit_address_manage_rl, user_real_rl, user_weixin_rl, user_number_rl;
    private TextView user_edit_name_txt;
    private TextView user_edit_yhname_txt;//用户名
    private String sdPath;
    /**
     * Holds the FileProvider output URI for the camera, or the content URI returned by the
     * gallery.
     */
    private Uri uri;
    /**
     * The gallery is started with PHOTO_CARMERA and the camera with PHOTO_PICK, and
     * onActivityResult branches on those same codes.
     */
    private static final int PHOTO_CARMERA = 1;
    private static final int PHOTO_PICK = 2;
    private int image_max_filesize;
    private static final int PHOTO_CUT = 3;
    private String[] image_allow_exts;
    /**
     * Set from the first server extension in initJsonData, for example "png,jpg" gives ".png", and
     * reset to null when the profile request fails.
     */
    private String upImage_allow_ext = null, image_allow_ext;
    private Gson gson = new Gson();
    private Bitmap XBbitmap;
    private boolean ifGetDataCramer = false;
    private boolean isIfGetDataPick = false;
    /**
     * Request codes passed to requestPermissions, one for the camera button and one for the
     * gallery button.
     */
    private static final int CODE_FOR_WRITE_PERMISSIONCARMER = 4;
    private static final int CODE_FOR_WRITE_PERMISSIONPICK = 3;
    private String picPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        // Restores the pending photo path and URI if the activity was recreated while the camera
        // or gallery was open.
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("picPath", "");
            uri = savedInstanceState.getParcelable("uri");
        }
        application.addUserSafeActivity(this);
        Utils.ifRefreshMyMain = true;
        setMyTitle("账户管理");
        setMyBtnBack();
        initViews();


    }

    /**
     * Saves picPath and uri so that a result arriving after recreation can still find the captured
     * file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
        outState.putParcelable("uri", uri);
    }

    /**
     * Copies a content URI's bytes into the cache file temp_pick.jpg, 8 KB at a time, overwriting
     * any earlier copy. It is used when the gallery gives no file path. Both streams are closed in
     * the finally block even if a read or write throws.
     */
    private File copyUriToCache(Uri src) throws IOException {
        File out = new File(getCacheDir(), "temp_pick.jpg");
        InputStream in = getContentResolver().openInputStream(src);
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out;
    }

    /**
     * Reloads on every resume, so changes made in screens opened from here show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetIsOK(this)) {
            initUserToken();
            initJsonData(userId, userToken);
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    private void initViews() {
        user_edit_img = (ImageView) findViewById(R.id.user_edit_img);
        user_edit_takepicture_btn = (LinearLayout) findViewById(R.id.user_edit_takepicture_btn);
        user_edit_phoneimg_btn = (LinearLayout) findViewById(R.id.user_edit_phoneimg_btn);
        user_edit_name_rl = (RelativeLayout) findViewById(R.id.user_edit_name_rl);
        user_edit_name_txt = (TextView) findViewById(R.id.user_edit_name_txt);
        user_edit_safe_rl = (RelativeLayout) findViewById(R.id.user_edit_safe_rl);
        user_edit_address_manage_rl = (RelativeLayout) findViewById(R.id.user_edit_address_manage_rl);
        user_real_rl = (RelativeLayout) findViewById(R.id.user_real_rl);
        user_weixin_rl = (RelativeLayout) findViewById(R.id.user_weixin_rl);
        user_number_rl = (RelativeLayout) findViewById(R.id.user_number_rl);
        user_edit_yhname_txt = (TextView) findViewById(R.id.user_edit_yhname_txt);

        user_number_rl.setOnClickListener(this);
        user_real_rl.setOnClickListener(this);
        user_edit_takepicture_btn.setOnClickListener(this);
        user_edit_phoneimg_btn.setOnClickListener(this);
        user_edit_name_rl.setOnClickListener(this);
        user_edit_safe_rl.setOnClickListener(this);
        user_edit_address_manage_rl.setOnClickListener(this);
        user_weixin_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_edit_takepicture_btn://拍照
                //上传头像
                if (NetIsOK(this)) {
                    //动态权限，6.0以上才有
                    if (Build.VERSION.SDK_INT >= 23) {
                        //若6.0以上未授权，则去授权
                        if (UserEditActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSIONCARMER);
                        } else {//授权成功，开启拍照
                            startCamera();// 直接调用拍照
                        }
                    } else {//不是6.0的 直接开启拍照功能
                        startCamera();// 直接调用拍照
                    }

                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.user_edit_phoneimg_btn://相册
                //上传头像
                if (NetIsOK(this)) {
                    //动态权限，6.0以上才有
                    if (Build.VERSION.SDK_INT >= 23) {
                        //若6.0以上未授权，则去授权
                        if (UserEditActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSIONPICK);
                        } else {//授权成功，开启相册
                            startPick();// 直接调用相册
                        }
                    } else {//不是6.0的 直接开启相册功能
                        startPick();// 直接调用相册
                    }
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.user_edit_name_rl://昵称
                startActivity(new Intent(UserEditActivity.this, UserNameChangeActivity.class));
                break;
            case R.id.user_edit_safe_rl://账号安全
                startActivity(new Intent(UserEditActivity.this, UserSafeActivity.class));
                break;
            case R.id.user_edit_address_manage_rl://地址页面
                toActivity(MyAddressActivity.class, "address", "edit");
                break;
            case R.id.user_real_rl://真实姓名
                startActivity(new Intent(UserEditActivity.this, UserRealNameActivity.class));
                break;
            case R.id.user_weixin_rl://绑定微信
                sign = "1";
                // If the WeChat API object is missing or the app is not installed, only a toast is
                // shown.
                if (MyApplication.mWxApi != null && MyApplication.mWxApi.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for user-info authorisation, and state is sent back in
                    // the WeChat response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_wclogin";
                    MyApplication.mWxApi.sendReq(req);
                } else {
                    Toast.makeText(UserEditActivity.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_number_rl:
                startActivity(new Intent(UserEditActivity.this, UserNumberActivity.class));
                break;
        }
    }

    //调用系统相机拍照
    protected void startCamera() {
        // The photo always goes to temp2.jpg at the external storage root, replacing any earlier
        // capture.
        sdPath = Environment.getExternalStorageDirectory().getPath();
        picPath = sdPath + "/temp2.jpg";

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //通过FileProvider获取拍照输出的Uri
        uri = FileProvider.getUriForFile(UserEditActivity.this, "com.lanvevo.wentoubao.fileprovider", new File(picPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, PHOTO_PICK);
        } catch (Exception e) {
            Toast.makeText(UserEditActivity.this, "请到设置中开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    //调用系统相册
    protected void startPick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_CARMERA);

    }

    //获取拍照或者相册的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_CARMERA && resultCode == Activity.RESULT_OK) {//相册
            try {
                user_edit_img.setImageURI(data.getData());
                uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // managedQuery returns a cursor that is managed by the activity; the path is taken
                // from its first row.
                Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                picPath = actualimagecursor.getString(actual_image_column_index);
                // A null DATA path, as some providers return, is replaced by a cache copy of the
                // stream, so the upload always gets a readable file.
                if (picPath == null) {
                    picPath = copyUriToCache(uri).getPath();
                }

            uploaduserphoto(userId, userToken, new File(picPath));
            } catch (Exception e) {
                Log.i("UserEdit", "onActivityResult: (requestCode == 1) " + e.toString());
            }

        }
        if (requestCode == PHOTO_PICK && resultCode == Activity.RESULT_OK) {//拍照
            try {
                // The bitmap is decoded only for display; the upload reads the file at picPath.
                XBbitmap = BitmapUtils.getBitmapFormUri(UserEditActivity.this, uri);
                user_edit_img.setImageBitmap(XBbitmap);

                uploaduserphoto(userId, userToken, new File(picPath));
            } catch (Exception e) {
                Log.i("UserEdit", "onActivityResult:  if (requestCode == 2) {//拍照"+ e.toString());
            }
        }
    }


    /**
     * Needs userId and userToken to be set beforehand by initUserToken, or read from BaseActivity
     * after an upload. The result is only applied when it is 200; other results and failures show
     * a toast and null upImage_allow_ext.
     */
    private void initJsonData(final String userId, final String userToken) {
        application.apiService.queryUserManager(userId, userToken)
                .enqueue(new Callback<UserManagerInfoUtils<List<UserManagerDataInfo>>>() {
                    @Override
                    public void onResponse(Call<UserManagerInfoUtils<List<UserManagerDataInfo>>> call, Response<UserManagerInfoUtils<List<UserManagerDataInfo>>> response) {
                        if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                            UserManagerInfoUtils<List<UserManagerDataInfo>> userManagerInfoUtils = response.body();
                            if (userManagerInfoUtils.result == 200) {

                                image_allow_ext = userManagerInfoUtils.getImage_allow_ext();
                                image_max_filesize = userManagerInfoUtils.getImage_max_filesize();
                                String image_allowed_file_extensions;
                                // Only the first listed extension is used: "jpg,png" gives ".jpg",
                                // "webp,png" gives ".webp", and a single value "jpeg" gives
                                // ".jpeg".
                                if (image_allow_ext.contains(",")) {
                                    image_allow_exts = image_allow_ext.split(",");
                                    if (image_allow_exts.length > 0) {
                                        image_allowed_file_extensions = image_allow_exts[0];
                                        if (image_allowed_file_extensions.equals("png")) {
                                            upImage_allow_ext = ".png";
                                        } else if (image_allowed_file_extensions.equals("jpg")) {
                                            upImage_allow_ext = ".jpg";
                                        } else if (image_allowed_file_extensions.equals("jpeg")) {
                                            upImage_allow_ext = ".jpeg";
                                        } else if (image_allowed_file_extensions.equals("bmp")) {
                                            upImage_allow_ext = ".bmp";
                                        } else if (image_allowed_file_extensions.equals("gif")) {
                                            upImage_allow_ext = ".gif";
                                        } else {
                                            upImage_allow_ext = "." + image_allow_exts[0];
                                        }
                                    }
                                } else {
                                    upImage_allow_ext = "." + image_allow_ext;
                                }
                                // Only the first entry of data fills the screen; an empty or null
                                // list leaves the old texts and image unchanged.
                                if (userManagerInfoUtils.data != null && !userManagerInfoUtils.data.isEmpty() && userManagerInfoUtils.getData().get(0) != null) {
                                    UserManagerDataInfo userManagerDataInfo = userManagerInfoUtils.getData().get(0);
                                    user_edit_name_txt.setText(userManagerDataInfo.getNickname());
                                    user_edit_yhname_txt.setText(userManagerDataInfo.getUsername());
                                    // A null value, the literal text "null" or an empty string all
                                    // show the default avatar.
                                    if (userManagerDataInfo.getPic() != null && !userManagerDataInfo.getPic().equals("null") && !userManagerDataInfo.getPic().isEmpty()) {
                                        ImageLoader.getInstance().displayImage("http://oss.app.example/" + userManagerDataInfo.getPic(), user_edit_img, MyApplication.options);
                                    } else {
                                        user_edit_img.setImageResource(R.mipmap.myuserimg);
                                    }
                                }
                            } else {
                                upImage_allow_ext = null;
                                toastMessage("数据获取失败,请稍候重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserManagerInfoUtils<List<UserManagerDataInfo>>> call, Throwable t) {
                        upImage_allow_ext = null;
                        toastMessage("数据获取失败,请稍候重试");
                    }
                });
    }


    /**
     * Sends a multipart form with userid, token and the file as part "image", using the file's own
     * name. The built body is split back into parts for the API call. Any successful response
     * shows the server message, whatever its result code, and then reloads the profile to show the
     * new avatar.
     */
    private void uploaduserphoto(String userID, String userToken, File file) {
        Log.i("UserEdit", "uploaduserphoto:---- "+file.getPath());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("userid", userID)
                .addFormDataPart("token", userToken);

            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            String filename = file.getName();
            // 参数分别为， 请求key 文件名称 RequestBody
            builder.addFormDataPart("image", filename, body);


        List<MultipartBody.Part> parts = builder.build().parts();
        Call<PhotoBean> call = application.apiService.uploaduserphoto(parts);
        Log.i("UserEdit", "uploaduserphoto: 1111");
        call.enqueue(new Callback<PhotoBean>() {
            @Override
            public void onResponse(Call<PhotoBean> call, Response<PhotoBean> response) {
                if (response.isSuccessful()&&response.errorBody() == null && response.body() != null) {
                    PhotoBean photoBean = response.body();
                        toastMessage(photoBean.getUsermessge());
                    Log.i("UserEdit", "onResponse: "+photoBean.getResult());
                    // Uses BaseActivity's static credentials, not the values passed to this
                    // method.
                    initJsonData(BaseActivity.userId, BaseActivity.userToken);
                }
            }

            @Override
            public void onFailure(Call<PhotoBean> call, Throwable t) {
                Log.i("UserEdit", "onFailure: ----"+t);
                toastMessage("头像上传失败");//头像上传失败
            }
        });
    }

}
