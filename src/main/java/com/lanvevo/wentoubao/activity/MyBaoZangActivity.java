/*
 * Loads and shows a paged grid of records from one of two remote lists, chosen by two tab views,
 * along with a point total taken from the in-list reply. onCreate and each tab tap reset paging
 * and request page 1. Pulling at the grid's end either fetches the next page or, when not loading
 * more, reloads page 1. Each reply arrives on the main thread and is dropped if a newer page-1
 * request has started; otherwise its rows are appended to dataList through initAdapter. The tap,
 * refresh and reply paths all read and write the shared fields who, the page counters, selection
 * and requestSeq.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.BaoZangAdapter;
import com.lanvevo.wentoubao.info.BaoZangBean;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBaoZangActivity extends BaseActivity {
    @Bind(R.id.baozang_back)
    ImageView baozangBack;

    @Bind(R.id.baozang_help)
    TextView baozangHelp;

    @Bind(R.id.baozang_number)
    TextView baozangNumber;

    @Bind(R.id.bao_point_in_txt)
    TextView baoPointInTxt;

    @Bind(R.id.bao_point_out_txt)
    TextView baoPointOutTxt;

    @Bind(R.id.linearLayoutDong)
    LinearLayout linearLayoutDong;

    @Bind(R.id.bao_point_fl)
    FrameLayout baoPointFl;

    @Bind(R.id.q_img)
    ImageView qImg;//小企鹅图标

    @Bind(R.id.bao_point_q_rl)
    RelativeLayout bao_point_q_rl;//没网络时显示的view


    @Bind(R.id.bao_goods_gridview)
    PullToRefreshGridView baoGoodsGridview;

    /**
     * Page number (starting at 1) last requested for the shown list. It is reset to 1 on a tab tap
     * or pull-refresh and goes up by one on each load-more.
     */
    private int curreantPage = 1;
    /**
     * pageSize and totalRows are set from the shown list's responses. While both are 0, load-more
     * always stops.
     */
    private int pageSize = 0;
    private int totalRows = 0;
    /**
     * Rows from every page loaded so far for the shown list. Each adapter is built on this same
     * list, so clearing it and notifying empties the grid.
     */
    private List<BaoZangBean.DataBean> dataList = new ArrayList<>();
    /**
     * Replaced by a new adapter on each accepted page. It stays null until the first one arrives.
     */
    private BaoZangAdapter userPointListViewAdapter;
    private Boolean who = true;//选中入宝藏明细还是出宝藏明细
    private int selection = 0;//gridview item 的坐标
    private int requestSeq = 0;//最近一次第一页请求的序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baozang);
        ButterKnife.bind(this);
        who = true;
        initViews();
        // Hide the no-network placeholder first; only the offline branch below shows it again.
        bao_point_q_rl.setVisibility(View.GONE);
        if (NetIsOK(this)) {
            //初始化token
            initUserToken();
            //显示进度条
            RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(this);
            // The dialog lives in a static field of RegisterIn03Activity, and the reply handlers
            // below dismiss it through that same field.
            RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
            RegisterIn03Activity.progressDialog.show();
            //请求数据
            initPointInJson(userId, userToken, 1);
        } else {//如果没有网络的话
            // No request is made in this branch, so pageSize and totalRows stay 0 and a load-more
            // pull stops at once.
            bao_point_q_rl.setVisibility(View.VISIBLE);
            baoPointFl.setVisibility(View.GONE);
        }

    }

    //请求网络数据出去明细
    private void initPointOutJson(String userid, String token, int page) {
        // Requests one page of the out list. Rows are only appended, so callers clear dataList
        // before asking for page 1.
        Call<BaoZangBean> buyCall = application.apiService.querybaozangOut(userid, token, page);
        // Page 1 starts a new generation and later pages join the current one. For example,
        // tapping In (seq 1) and then Out (seq 2) before In replies makes the In reply see 1 != 2
        // and be ignored.
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        buyCall.enqueue(new Callback<BaoZangBean>() {
            @Override
            public void onResponse(Call<BaoZangBean> call, Response<BaoZangBean> response) {
                // A reply from a superseded generation changes nothing: the tabs, the grid and the
                // dialog are left to the newer request.
                if (seq != requestSeq) {
                    return;
                }
                // Re-enables the tabs that onViewClicked disabled while this request was pending.
                baoPointOutTxt.setEnabled(true);
                baoPointInTxt.setEnabled(true);
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body().getResult() == 200) {
                        List<BaoZangBean.DataBean> data = response.body().getData();
                        // An empty page shows a toast and returns here, before the
                        // refresh-complete and dismiss calls at the end.
                        if (data.size() == 0) {
                            toastMessage("\u60a8\u6682\u65f6\u6ca1\u6709\u5b9d\u85cf\u660e\u7ec6");
                            return;
                        }
                        // Both totals are replaced on every accepted reply and drive the load-more
                        // check in initViews.
                        totalRows = Integer.valueOf(response.body().getTotal_rows());
                        pageSize = Integer.valueOf(response.body().getPage_size());
                        // Type 0 is passed for the out list; the in list passes 1.
                        initAdapter(data, 0);
                    }
                } else if (response.body() != null) {
                    toastMessage(response.body().getUsermessge());
                }

                baoGoodsGridview.onRefreshComplete();
                RegisterIn03Activity.progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<BaoZangBean> call, Throwable t) {
                // A network failure re-enables the tabs and ends the pull and the dialog without
                // showing any message.
                if (seq != requestSeq) {
                    return;
                }
                baoPointOutTxt.setEnabled(true);
                baoPointInTxt.setEnabled(true);
                baoGoodsGridview.onRefreshComplete();
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });
    }

    //请求网络数据入宝藏明细
    private void initPointInJson(String userid, String token, int page) {
        Call<BaoZangBean> buyCall = application.apiService.querybaozangIn(userid, token, page);
        // The same generation rule as the out request applies. A load-more page sent after a tab
        // switch is still accepted, because it carries the newer seq.
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        Log.i("MyBaoZangActivity", "userid: "+userid);
        Log.i("MyBaoZangActivity", "page: "+page);
        buyCall.enqueue(new Callback<BaoZangBean>() {
            @Override
            public void onResponse(Call<BaoZangBean> call, Response<BaoZangBean> response) {
                if (seq != requestSeq) {
                    return;
                }
                baoPointOutTxt.setEnabled(true);
                baoPointInTxt.setEnabled(true);
                // A failed or bodiless response shows the server message if there is one,
                // dismisses the dialog and stops. The tabs are re-enabled before this check.
                if (!response.isSuccessful() || response.errorBody() != null || response.body() == null) {
                    if (response.body() != null) {
                        toastMessage(response.body().getUsermessge());
                    }
                    RegisterIn03Activity.progressDialog.dismiss();
                    return;
                }
                if (response.body().getResult() == 200) {
                    // A successful reply swaps the placeholder for the list frame, so a tab tap
                    // after an offline start brings the grid back.
                    bao_point_q_rl.setVisibility(View.GONE);
                    baoPointFl.setVisibility(View.VISIBLE);
                    List<BaoZangBean.DataBean> data = response.body().getData();
                    if (data.size() == 0) {
                        toastMessage("\u60a8\u6682\u65f6\u6ca1\u6709\u5b9d\u85cf\u660e\u7ec6");
                        RegisterIn03Activity.progressDialog.dismiss();
                        return;
                    }
                    totalRows = Integer.valueOf(response.body().getTotal_rows());
                    pageSize = Integer.valueOf(response.body().getPage_size());
                    // The point value is parsed and shown with six decimals, for example 12.5
                    // becomes "12.500000".
                    baozangNumber.setText(String.format("%.6f", Double.valueOf(response.body().getPoint())));
                    Log.i("宝藏","宝藏----" +response.body().getPoint());
                    initAdapter(data, 1);
                } else {
                    toastMessage(response.body().getUsermessge());
                }

                RegisterIn03Activity.progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<BaoZangBean> call, Throwable t) {
                if (seq != requestSeq) {
                    return;
                }
                baoPointOutTxt.setEnabled(true);
                baoPointInTxt.setEnabled(true);
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });
    }

    //设置gridview的刷新及加载监听
    private void initViews() {
        // Only a pull at the end of the grid triggers onRefresh; isLoadMore below tells load-more
        // apart from a reload.
        baoGoodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        baoGoodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                baoGoodsGridview.refreshDrawableState();
                // Load-more branch: it asks for the next page of whichever list who selects.
                if (baoGoodsGridview.isLoadMore()) {
                    if (NetIsOK(MyBaoZangActivity.this)) {// 判断网络
                        // With pageSize 10 and totalRows 25: page 1 gives 10 < 25, so page 2 is
                        // requested; page 2 gives 20 < 25, so page 3; page 3 gives 30 < 25, which
                        // is false, and the done toast shows.
                        if (curreantPage * pageSize < totalRows) {// 判断最后一页

                            curreantPage = curreantPage + 1;
                            if (who) {
                                initPointInJson(userId, userToken, curreantPage);
                                // The pull indicator is closed as soon as the request is queued,
                                // not when its reply arrives.
                                baoGoodsGridview.onRefreshComplete();
                            } else {
                                initPointOutJson(userId, userToken, curreantPage);
                                baoGoodsGridview.onRefreshComplete();
                            }

                        } else {// 最后一页，提示加载完成
                            baoGoodsGridview.onRefreshComplete();
                            toastMessage("数据加载完成");
                        }
                    } else {// 网络不可用
                        baoGoodsGridview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {
                    // Reload branch: the grid is emptied before the request is sent, and the page
                    // and scroll position restart at zero.
                    if (NetIsOK(MyBaoZangActivity.this)) {// 判断是否有网络
                        if (dataList != null)
                            dataList.clear();// 清空

                        if (userPointListViewAdapter != null)
                            userPointListViewAdapter.notifyDataSetChanged();

                        curreantPage = 1;// 重置页码
                        selection = 0;//重置gridview坐标为0
                        if (who) {
                            initPointInJson(userId, userToken, curreantPage);
                            baoGoodsGridview.onRefreshComplete();
                        } else {
                            initPointOutJson(userId, userToken, curreantPage);
                            baoGoodsGridview.onRefreshComplete();
                        }

                    } else {// 没有网络，提示
                        baoGoodsGridview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });

    }

    //为gridview 设置Adapter
    private void initAdapter(List<BaoZangBean.DataBean> list, int type) {
        // dataList is created at declaration and never reassigned, so a null list from the reply
        // is the only case that skips the append.
        if (dataList != null && null != list) {
            dataList.addAll(list);
        }
        // A fresh adapter is set on every page, which jumps the grid to the top. setSelection then
        // scrolls back to the stored index.
        userPointListViewAdapter = new BaoZangAdapter(this, dataList, type);
        baoGoodsGridview.setAdapter(userPointListViewAdapter);
        baoGoodsGridview.setSelection(selection);
        Log.i("之前selection",selection+"");
        // With pageSize 10, the first page is shown from index 0 and selection becomes 10. The
        // second page is then shown from index 10, its first new row.
        selection+=pageSize;//下次应该从哪个坐标开始滚动
        Log.i("之后selection",selection+"");
        userPointListViewAdapter.notifyDataSetChanged();
    }

    //点击事件
    @OnClick({R.id.bao_point_in_txt, R.id.bao_point_out_txt, R.id.baozang_back, R.id.baozang_help})
    public void onViewClicked(View view) {
        // Handles the two tabs, the back view and the help view bound in the ViewBinder. Any other
        // ID does nothing.
        switch (view.getId()) {
            case R.id.bao_point_in_txt://入宝藏明细
                // Both tabs stay disabled until the current request's reply or failure re-enables
                // them. This blocks a second tab request while one is pending.
                baoPointOutTxt.setEnabled(false);
                baoPointInTxt.setEnabled(false);
                curreantPage = 1;
                selection = 0;//重置gridview坐标为0
                if (dataList != null) {
                    dataList.clear();
                }
                // who tells the pull-to-refresh listener which list to page.
                who = true;

                if (userPointListViewAdapter != null) {
                    userPointListViewAdapter.notifyDataSetChanged();
                }
                // The selected tab takes the theme color and the other tab the neutral color.
                baoPointInTxt.setTextColor(getResources().getColor(R.color.theme_color));
                baoPointOutTxt.setTextColor(getResources().getColor(R.color.color_333333));
                initPointInJson(userId, userToken, curreantPage);
                break;
            case R.id.bao_point_out_txt://出宝藏明细
                baoPointOutTxt.setEnabled(false);
                baoPointInTxt.setEnabled(false);
                curreantPage = 1;
                selection = 0;//重置gridview坐标为0
                if (dataList != null) {
                    dataList.clear();
                }
                who = false;

                if (userPointListViewAdapter != null) {
                    userPointListViewAdapter.notifyDataSetChanged();
                }
                // Same coloring as the in tab, with the roles swapped.
                baoPointInTxt.setTextColor(getResources().getColor(R.color.color_333333));
                baoPointOutTxt.setTextColor(getResources().getColor(R.color.theme_color));
                initPointOutJson(userId, userToken, curreantPage);
                break;
            case R.id.baozang_back://返回
                finish();
                break;
            case R.id.baozang_help://跳转至帮助手册
                toActivity(AboutActivity.class, "wbState", "baozang");
                break;
            default:
                break;
        }
    }

}
