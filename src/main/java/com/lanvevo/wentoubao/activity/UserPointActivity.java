/*
 * Shows the signed-in user's points screen with two tabs, income and spending, each a paged list
 * of records loaded from the API service into a pull-to-refresh grid. onCreate shows the shared
 * progress dialog, loads page 1 of income and asks whether the user has signed in today; if not,
 * it signs in and then reloads income. Both tabs share the paging state (curreantPage, pageSize,
 * totalRows, selection) and the growing dataList. Every tab switch, pull-down or successful
 * sign-in therefore resets them to page 1 before it sends a request. The who flag decides which
 * query a pull-up continues and which item layout the adapter uses.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.UserPointListViewAdapter;
import com.lanvevo.wentoubao.info.UserPointDataInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.IsSignInUtils;
import com.lanvevo.wentoubao.utils.SignInUtils;
import com.lanvevo.wentoubao.utils.UserPointUtils;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @desc 个人中心-积分
 */
public class UserPointActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout activityUserPointRelative;
    /**
     * 积分记录列表
     */
    private PullToRefreshGridView mGridView;
    private UserPointListViewAdapter userPointListViewAdapter;
    private int[] location = new int[2];
    private int[] location2 = new int[2];
    /**
     * 签到动画的图层
     */
    private LinearLayout tvDong;
    /**
     * Page number last requested. It starts at 1 and goes up by one on each pull-up that still has
     * rows left to fetch.
     */
    private int curreantPage = 1;//当前页
    /**
     * Stays 0 until the first non-empty page arrives; each tab's responses set them for its list.
     */
    private int pageSize = 0;//一页最多的条数
    /**
     * Total record count the server reports for the current tab. It is compared with curreantPage
     * * pageSize to decide whether another page exists.
     */
    private int totalRows = 0;//总条数
    //数据源
    private List<UserPointDataInfo> dataList = new ArrayList<>();
    private TextView user_point_help_txt;
    private TextView user_point_txt;
    private ImageView user_point_btn;
    private TextView user_point_in_txt;
    private TextView user_point_out_txt;
    private RelativeLayout user_point_q_rl;
    private FrameLayout user_point_fl;
    //区分进出展示item布局
    private Boolean who = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_point);
        who = true;
        initViews();
        // The no-network panel starts hidden and is shown only when onCreate finds no connection.
        user_point_q_rl.setVisibility(View.GONE);
        //判断是否有网络
        if (NetIsOK(this)) {

            // The dialog is kept in a static field of RegisterIn03Activity, and the income and
            // spending callbacks dismiss it through that same field.
            RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(this);
            RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
            RegisterIn03Activity.progressDialog.show();
            //获取用户的id和token用来请求网络

            initUserToken();
            //获取积分入账的json
            initPointInJson(userId, userToken, 1);
            //获取签到查询
            initIsSignInJson(userId, userToken);
        } else {
            // With no connection the grid area is hidden and the no-network panel shown, and no
            // request is sent.
            user_point_q_rl.setVisibility(View.VISIBLE);
            user_point_fl.setVisibility(View.GONE);
        }
    }
    /**
     * Looks up every view the screen uses and wires the click and refresh listeners. The income
     * tab starts coloured as selected, which matches who = true.
     */
    private void initViews() {
        //没网页面
        user_point_q_rl = (RelativeLayout) this.findViewById(R.id.user_point_q_rl);
        user_point_fl = (FrameLayout) this.findViewById(R.id.user_point_fl);
        activityUserPointRelative = (RelativeLayout) this.findViewById(R.id.activityUserPointRelative);
        tvDong = (LinearLayout) this.findViewById(R.id.linearLayoutDong);
        user_point_help_txt = (TextView) this.findViewById(R.id.user_point_help_txt);
        user_point_txt = (TextView) this.findViewById(R.id.user_point_txt);
        user_point_btn = (ImageView) this.findViewById(R.id.user_point_btn);
        user_point_in_txt = (TextView) this.findViewById(R.id.user_point_in_txt);
        user_point_in_txt.setTextColor(getResources().getColor(R.color.theme_color));
        user_point_out_txt = (TextView) this.findViewById(R.id.user_point_out_txt);
        mGridView = (PullToRefreshGridView) this.findViewById(R.id.goods_gridview);
        user_point_btn.setOnClickListener(this);
        user_point_in_txt.setOnClickListener(this);
        user_point_out_txt.setOnClickListener(this);
        user_point_help_txt.setOnClickListener(this);
        //GridView的下拉刷新
        mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // A pull-up (isLoadMore) fetches the next page of the current tab and appends it. A
        // pull-down empties the list, resets paging and reloads page 1. Each branch calls
        // onRefreshComplete as soon as the request is queued, not when it returns.
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Sets the loading header's last-updated label to the current date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(
                        getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mGridView.refreshDrawableState();
                if (mGridView.isLoadMore()) {
                    //判断是否有网络
                    if (NetIsOK(UserPointActivity.this)) {
                        // Another page exists while pages fetched times page size is below the
                        // total. With pageSize 10 and totalRows 25: page 1 gives 10 < 25 and page
                        // 2 gives 20 < 25, so both fetch more, but page 3 gives 30 and shows the
                        // done toast. While pageSize is still 0 the product is 0, so any positive
                        // totalRows allows one more request.
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage = curreantPage + 1;

                            if (who) {
                                initPointInJson(userId, userToken, curreantPage);
                                mGridView.onRefreshComplete();
                            } else {
                                initPointOutJson(userId, userToken, curreantPage);
                                mGridView.onRefreshComplete();
                            }
                        } else {
                            mGridView.onRefreshComplete();
                            toastMessage("数据加载完成");
                        }
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {//下拉刷新
                    //判断是否有网络
                    if (NetIsOK(UserPointActivity.this)) {
                        //添加数据之前判断当前集合是否有数据，有数据则先清空
                        if (dataList != null) {
                            dataList.clear();
                        }
                        if (userPointListViewAdapter != null) {
                            // Notifies the adapter straight away so the grid empties before the
                            // new page arrives.
                            userPointListViewAdapter.notifyDataSetChanged();
                        }
                        curreantPage = 1;
                        // Resetting selection makes initAdapter scroll back to the first item for
                        // page 1.
                        selection=0;
                        if (who) {
                            initPointInJson(userId, userToken, curreantPage);
                            mGridView.onRefreshComplete();
                        } else {
                            initPointOutJson(userId, userToken, curreantPage);
                            mGridView.onRefreshComplete();
                        }
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }
    /**
     * 刷新之前的选中item
     */
    private int selection = 0;
    /**
     * 适配积分记录列表
     */
    private void initAdapter(List<UserPointDataInfo> getList,int who) {

        // Appends the new page to the shared dataList. Pages keep adding up until a reset clears
        // the list.
        if (dataList != null&&getList!=null) {
            dataList.addAll(getList);
        }
        // A new adapter is built and set for every page. The int who (1 for income, 0 for
        // spending) picks the item layout, and setSelection then scrolls to the index held in
        // selection.
        userPointListViewAdapter = new UserPointListViewAdapter(UserPointActivity.this, dataList,who);
        mGridView.setAdapter(userPointListViewAdapter);

        mGridView.setSelection(selection);
        Log.i("之前selection", String.valueOf(selection));
        // selection moves forward by pageSize so the next page scrolls to where that page begins.
        // With pageSize 10, page 1 selects 0, page 2 selects 10 and page 3 selects 20.
        selection = selection + pageSize;
        Log.i("之后selection", String.valueOf(selection));
        userPointListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 积分支出
     */
    private void initPointOutJson(String userId, String userToken, int currentPage) {
        // Requests one page of spending records. The callback runs on the main thread, Retrofit's
        // default on Android, so it updates views directly.
        Call<UserPointUtils<List<UserPointDataInfo>>> call = application.apiService.queryPointOut(userId, userToken, currentPage);
        call.enqueue(new retrofit2.Callback<UserPointUtils<List<UserPointDataInfo>>>() {
            @Override
            public void onResponse(Call<UserPointUtils<List<UserPointDataInfo>>> call, Response<UserPointUtils<List<UserPointDataInfo>>> response) {

                // Re-enables both tabs, which onClick disabled while this request was in flight.
                user_point_out_txt.setEnabled(true);
                user_point_in_txt.setEnabled(true);
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body().result == 200) {
                        List<UserPointDataInfo> pointOut = response.body().data;
                        // An empty page changes neither the paging counters nor the list.
                        if (pointOut.size()==0){
                            return;
                        }
                        totalRows = response.body().total_rows;
                        pageSize = response.body().page_size;
                        // 0 selects the spending item layout in the adapter.
                        initAdapter(pointOut,0);
                    }
                }
                // Reached unless the page was empty. It ends the pull animation and closes the
                // shared dialog.
                mGridView.onRefreshComplete();
                RegisterIn03Activity.progressDialog.dismiss();

            }
            @Override
            public void onFailure(Call<UserPointUtils<List<UserPointDataInfo>>> call, Throwable t) {
                user_point_out_txt.setEnabled(true);
                user_point_in_txt.setEnabled(true);
                mGridView.onRefreshComplete();
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });
    }

    /**
     * 积分入账
     */
    private void initPointInJson(String userId, String userToken, int currentPage) {
        // Requests one page of income records. Its body also carries the user's current point
        // balance.
        Call<UserPointUtils<List<UserPointDataInfo>>> call = application.apiService.queryPointIn(userId, userToken, currentPage);
        call.enqueue(new retrofit2.Callback<UserPointUtils<List<UserPointDataInfo>>>() {
            @Override
            public void onResponse(Call<UserPointUtils<List<UserPointDataInfo>>> call, Response<UserPointUtils<List<UserPointDataInfo>>> response) {
                // The tabs are re-enabled here for any response. onFailure re-enables them too.
                user_point_out_txt.setEnabled(true);
                user_point_in_txt.setEnabled(true);
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().result == 200) {
                        // A 200 result hides the no-network panel and shows the grid area.
                        user_point_q_rl.setVisibility(View.GONE);
                        user_point_fl.setVisibility(View.VISIBLE);
                        List<UserPointDataInfo> pointIn = response.body().data;
                        // An empty page closes the dialog before returning, and the counters and
                        // list stay as they were.
                        if (pointIn.size()==0){
                            RegisterIn03Activity.progressDialog.dismiss();
                            return;
                        }
                        //积分记录总条数
                        totalRows = response.body().total_rows;
                        pageSize = response.body().page_size;
                        // The balance label is refreshed only by income responses that contain
                        // records.
                        user_point_txt.setText(response.body().point);
                        // 1 selects the income item layout in the adapter.
                        initAdapter(pointIn,1);
                    }
                } else if (response.body() != null) {
                    // For an unsuccessful response whose body still parsed, the server's message
                    // is shown.
                    toastMessage(response.body().usermessge);
                }
                // Closes the dialog on every remaining path through this callback.
                RegisterIn03Activity.progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<UserPointUtils<List<UserPointDataInfo>>> call, Throwable t) {
                user_point_out_txt.setEnabled(true);
                user_point_in_txt.setEnabled(true);
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });
    }


    /**
     * Back finishes the screen, and help opens AboutActivity with wbState set to point. Each tab
     * click resets paging and the list, then loads page 1 of that tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_point_btn://返回
                finish();
                break;
            case R.id.user_point_help_txt://帮助
                toActivity(AboutActivity.class,"wbState","point");
                break;
            case R.id.user_point_in_txt://点击进入
                // Both tabs stay disabled until the callback re-enables them, so a second tap
                // cannot start another load into the same dataList.
                user_point_out_txt.setEnabled(false);
                user_point_in_txt.setEnabled(false);
                curreantPage = 1;
                selection = 0;
                if (dataList != null) {
                    dataList.clear();
                }
                if (userPointListViewAdapter != null) {
                    userPointListViewAdapter.notifyDataSetChanged();
                }
                // who is set before the request so that a later pull-up continues the income list.
                who = true;
                user_point_in_txt.setTextColor(getResources().getColor(R.color.theme_color));
                user_point_out_txt.setTextColor(getResources().getColor(R.color.color_333333));
                initPointInJson(userId, userToken, curreantPage);
                break;
            case R.id.user_point_out_txt://点击出去
                user_point_out_txt.setEnabled(false);
                user_point_in_txt.setEnabled(false);
                curreantPage = 1;
                selection = 0;
                if (dataList!=null){
                    dataList.clear();
                }
                // who is set to false so that a later pull-up continues the spending list.
                who = false;
                if (userPointListViewAdapter != null) {
                    userPointListViewAdapter.notifyDataSetChanged();
                }
                user_point_in_txt.setTextColor(getResources().getColor(R.color.color_333333));
                user_point_out_txt.setTextColor(getResources().getColor(R.color.theme_color));

                initPointOutJson(userId, userToken, curreantPage);

                break;

        }
    }

    /**
     * 获取签到的josn
     */
    private void initSignInJson(String userId, String userToken) {
        // Performs the daily sign-in. The server's message is toasted for any successful response
        // with a body, whatever its result code.
        Call<SignInUtils> call = application.apiService.querySignIn(userId, userToken);
        call.enqueue(new retrofit2.Callback<SignInUtils>() {
            @Override
            public void onResponse(Call<SignInUtils> call, Response<SignInUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    Toast.makeText(UserPointActivity.this, response.body().usermessge, Toast.LENGTH_SHORT).show();
                    //1.判断如果签到成功则更新数据显示,否则提示错误消息
                    if (response.body().result == 200) {
                        // 首先要清空数据源
                        if (dataList != null) {
                            // On a 200 result the list and paging are reset and the income tab
                            // reloads from page 1, so the new sign-in record and balance appear.
                            dataList.clear();
                        }

                        selection=0;
                        curreantPage = 1;
                        who = true;
                        // The tab views are looked up again and recoloured to mark income as
                        // selected, matching who = true.
                        user_point_in_txt=(TextView)findViewById(R.id.user_point_in_txt);
                        user_point_in_txt.setTextColor(getResources().getColor(R.color.color_a243e9));
                        user_point_out_txt=(TextView)findViewById(R.id.user_point_out_txt);
                        user_point_out_txt.setTextColor(getResources().getColor(R.color.color_333333));

                        initPointInJson(userId, userToken, curreantPage);


                    }
                }
            }
            @Override
            public void onFailure(Call<SignInUtils> call, Throwable t) {
            }
        });
    }


    /**
     * 获取是否签到的josn
     */
    private void initIsSignInJson(String userId, String userToken) {
        // Asks whether the user has signed in today. This check, run from onCreate, is the only
        // caller of initSignInJson.
        Call<IsSignInUtils> call = application.apiService.queryIsSignIn(userId, userToken);
        call.enqueue(new retrofit2.Callback<IsSignInUtils>() {
            @Override
            public void onResponse(Call<IsSignInUtils> call, Response<IsSignInUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body().result == 200) {
                        // Not signed in today: the daily sign-in runs as the screen opens.
                        if (response.body().sign == 0) initSignInJson(userId, userToken);
                    } else if (response.body().result == 201) {
                        int sign = response.body().sign;

                    }
                }
            }
            @Override
            public void onFailure(Call<IsSignInUtils> call, Throwable t) {
            }
        });
    }


}
