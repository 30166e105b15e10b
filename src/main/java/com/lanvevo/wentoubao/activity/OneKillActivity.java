/*
 * Shows an hourly flash-sale screen with four slot buttons: the current hour and the next three.
 * Each slot maps to a start/end pair of second-precision Unix timestamps that are built once at
 * startup. Choosing a slot, pulling down or pulling up sends a paged Retrofit request through
 * getData. Its callback parses the seckill payload with Gson, appends the rows to dataList and
 * rebuilds the grid adapter. The slot buttons are disabled while a slot request is pending and
 * re-enabled on every response path, while currentPage, loadMore and selection drive paging and
 * scroll position. initViews must run before the first request because it fills the timestamps.
 */
package com.lanvevo.wentoubao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MiaoShaAdapter;
import com.lanvevo.wentoubao.bean.MiaoShaBean;
import com.lanvevo.wentoubao.info.MiaoShaInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.MiaoShaUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 限时秒杀
 */
public class OneKillActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private Button bt1, bt2, bt3, bt4;
    private PullToRefreshGridView mGridView;
    private MiaoShaAdapter adapter;
    /**
     * Paging state: currentPage is the page last requested, starting at 1. pageSize and totalRows
     * are copied from each successful response and decide in initPullRefresh whether another page
     * exists.
     */
    private int currentPage = 1, pageSize = 0, totalRows = 0;
    /**
     * Set just before a pull-up request. The response uses it to advance selection, and
     * cancelLoadMore uses it to roll back currentPage when that request fails.
     */
    private boolean loadMore = false;
    private MiaoShaBean miaoShaBean;
    private Gson gson = new Gson();
    /**
     * chuo1 to chuo5 hold the whole-hour boundaries from the current hour to four hours ahead, as
     * second timestamps. Each button's slot is a pair of neighbouring boundaries, and
     * startTime/endTime keep the pair on screen so refreshes reuse it.
     */
    private String startTime, endTime, chuo1, chuo2, chuo3, chuo4, chuo5;
    /**
     * Grid position restored after each adapter rebuild. It is 0 for a fresh slot and then the
     * first index of the newest page, e.g. 10 after page 2 arrives with page_size 10.
     */
    private int selection = 0;
    private String currentHour;
    /**
     * Accumulates rows across all loaded pages of the current slot. It is emptied by clearDatas
     * when the slot changes or on pull-down.
     */
    private List<MiaoShaInfo> dataList = new ArrayList<>();
    /**
     * Hours shown on the button labels, already wrapped past midnight by setTime.
     */
    private int time2h, time3h, time4h, time5h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_kill);
        this.application.addGoodsListActivity(this);
        initViews();

        // The first request loads page 1 of the first slot, with the buttons disabled until its
        // callback re-enables them.
        if (NetIsOK(this)) {
            clearButton();
            getData(chuo1, chuo2, currentPage);
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.my_title_name);
        title.setText("限时秒杀");
        back = (ImageView) findViewById(R.id.my_back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGridView = (PullToRefreshGridView) findViewById(R.id.shop_goodslist_gridview);
        bt1 = (Button) findViewById(R.id.bt1);
        bt2 = (Button) findViewById(R.id.bt2);
        bt3 = (Button) findViewById(R.id.bt3);
        bt4 = (Button) findViewById(R.id.bt4);
        // The first button starts highlighted to match the slot that onCreate loads.
        bt1.setTextColor(Color.parseColor("#e50053"));

        // setTime needs the buttons found above because it writes their labels. setshijianchuo
        // fills chuo1 to chuo5 and the default startTime/endTime.
        setTime();
        setClick();
        setshijianchuo();
        initPullRefresh();
    }

    /**
     * Builds each boundary as a "yyyy-M-d H:00:00" string and converts it. Hours above 23 are not
     * wrapped here, but SimpleDateFormat is lenient by default. So at 22 o'clock, "24:00:00" and
     * "25:00:00" roll over to 0:00 and 1:00 of the next day.
     */
    private void setshijianchuo() {
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month + 1;
        int date = t.monthDay;
        int hour = t.hour;
        chuo1 = getTime(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(date) + " " + String.valueOf(hour) + ":00:00");
        chuo2 = getTime(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(date) + " " + String.valueOf(hour + 1) + ":00:00");
        chuo3 = getTime(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(date) + " " + String.valueOf(hour + 2) + ":00:00");
        chuo4 = getTime(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(date) + " " + String.valueOf(hour + 3) + ":00:00");
        chuo5 = getTime(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(date) + " " + String.valueOf(hour + 4) + ":00:00");
        startTime = chuo1;
        endTime = chuo2;
    }

    /*
     * 将时间转换为时间戳
     */
    public static String getTime(String timeString) {
        // Parses in the default time zone, takes epoch milliseconds and keeps the first 10 digits,
        // i.e. whole seconds for any 13-digit value (1234567890123 becomes "1234567890"). A
        // ParseException is swallowed and null is returned.
        String timeStamp = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = format.parse(timeString);
            long l = d.getTime();
            timeStamp = String.valueOf(l).substring(0, 10);
        } catch (ParseException e) {
        }

        return timeStamp;
    }


    private void setClick() {
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
    }

    private void setTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // Keeps only the two-digit hour text, e.g. "09" from "09:41". Integer.valueOf later drops
        // the leading zero.
        currentHour = formatter.format(new Date()).split("[:]")[0].toString();
        time2h = Integer.valueOf(currentHour) + 1;
        time3h = time2h + 1;
        time4h = time3h + 1;
        time5h = time4h + 1;

        // Only one of the four hours can start at 24, so exactly one check below wraps it to 0 and
        // shifts the hours after it. Example at 22: time2h 23, time3h 24 becomes 0, time4h 1,
        // time5h 2.
        if (time2h == 24) {
            time2h = 0;
            time3h = 1;
            time4h = 2;
            time5h = 3;
        }

        if (time3h == 24) {
            time3h = 0;
            time4h = 1;
            time5h = 2;
        }

        if (time4h == 24) {
            time4h = 0;
            time5h = 1;

        }

        if (time5h == 24) {
            time5h = 0;
        }

        Log.i("time2h", String.valueOf(time2h));
        Log.i("time3h", String.valueOf(time3h));
        Log.i("time4h", String.valueOf(time4h));
        Log.i("time5h", String.valueOf(time5h));


        String t1 = Integer.valueOf(currentHour) + ":00";
        String t2 = String.valueOf(time2h) + ":00";
        String t3 = String.valueOf(time3h) + ":00";
        String t4 = String.valueOf(time4h) + ":00";
        String t5 = String.valueOf(time5h) + ":00";

        // Each label spans two consecutive hours, matching the chuo pair the same button requests
        // in onClick. At 22 they read 22:00-23:00, 23:00-0:00, 0:00-1:00, 1:00-2:00.
        bt1.setText(t1 + "-" + t2);
        bt2.setText(t2 + "-" + t3);
        bt3.setText(t3 + "-" + t4);
        bt4.setText(t4 + "-" + t5);

    }

    @Override
    public void onClick(View view) {
        // Each case highlights the chosen button and resets paging through clearDatas, which sets
        // currentPage back to 1. It then picks that slot's pair of boundaries and requests page 1.
        switch (view.getId()) {
            case R.id.bt1:
                bt1.setTextColor(Color.parseColor("#e50053"));
                bt2.setTextColor(Color.parseColor("#333333"));
                bt3.setTextColor(Color.parseColor("#333333"));
                bt4.setTextColor(Color.parseColor("#333333"));
                if (NetIsOK(this)) {
                    clearButton();
                    clearDatas();
                    startTime = chuo1;
                    endTime = chuo2;
                    getData(startTime, endTime, currentPage);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.bt2:
                bt1.setTextColor(Color.parseColor("#333333"));
                bt2.setTextColor(Color.parseColor("#e50053"));
                bt3.setTextColor(Color.parseColor("#333333"));
                bt4.setTextColor(Color.parseColor("#333333"));
                if (NetIsOK(this)) {
                    clearDatas();
                    startTime = chuo2;
                    endTime = chuo3;
                    clearButton();
                    getData(startTime, endTime, currentPage);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.bt3:
                bt1.setTextColor(Color.parseColor("#333333"));
                bt2.setTextColor(Color.parseColor("#333333"));
                bt3.setTextColor(Color.parseColor("#e50053"));
                bt4.setTextColor(Color.parseColor("#333333"));
                if (NetIsOK(this)) {
                    clearDatas();
                    startTime = chuo3;
                    endTime = chuo4;
                    clearButton();
                    getData(startTime, endTime, currentPage);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.bt4:
                bt1.setTextColor(Color.parseColor("#333333"));
                bt2.setTextColor(Color.parseColor("#333333"));
                bt3.setTextColor(Color.parseColor("#333333"));
                bt4.setTextColor(Color.parseColor("#e50053"));
                if (NetIsOK(this)) {
                    clearDatas();
                    startTime = chuo4;
                    endTime = chuo5;
                    clearButton();
                    getData(startTime, endTime, currentPage);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
        }
    }

    /**
     * Disables all four slot buttons so no other slot can be requested until getData's callback
     * calls initButton.
     */
    private void clearButton() {
        if (bt1 != null) {
            bt1.setEnabled(false);
        }

        if (bt2 != null) {
            bt2.setEnabled(false);
        }

        if (bt3 != null) {
            bt3.setEnabled(false);
        }

        if (bt4 != null) {
            bt4.setEnabled(false);
        }
    }

    private void initButton() {
        if (bt1 != null) {
            bt1.setEnabled(true);
        }

        if (bt2 != null) {
            bt2.setEnabled(true);
        }

        if (bt3 != null) {
            bt3.setEnabled(true);
        }

        if (bt4 != null) {
            bt4.setEnabled(true);
        }
    }

    /**
     * Empties both the parsed bean's list and the accumulated dataList. It then notifies the
     * current adapter so the grid shows nothing while the next request runs.
     */
    private void clearDatas() {
        if (miaoShaBean != null && miaoShaBean.getData() != null && miaoShaBean.getData().size() > 0) {
            miaoShaBean.getData().clear();
        }

        if (dataList != null) {
            dataList.clear();
        }
        // Another slot or a reload starts again at its first page.
        currentPage = 1;
        selection = 0;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends an asynchronous request; Retrofit on Android delivers the callback on the main thread.
     * The parameters shadow the fields of the same names.
     */
    private void getData(String startTime, String endTime, int currentPage) {
        application.apiService.queryMiaoSha(currentPage, startTime, endTime).enqueue(new Callback<MiaoShaUtils>() {
            @Override
            public void onResponse(Call<MiaoShaUtils> call, Response<MiaoShaUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    MiaoShaUtils MiaoShaUtils = response.body();
                    if (MiaoShaUtils.result == 200) {
                        // The seckill member is turned back into a JSON string and parsed a second
                        // time into MiaoShaBean.
                        miaoShaBean = gson.fromJson(MiaoShaUtils.seckill.toString(), MiaoShaBean.class);
                        // For a pull-up page, moves selection to the first row of the page just
                        // received, so the rebuilt grid stays in place.
                        if (loadMore) {
                            loadMore = false;
                            selection = selection + miaoShaBean.page_size;
                        }
                        pageSize = miaoShaBean.page_size;
                        totalRows = miaoShaBean.total_rows;
                        List<MiaoShaInfo> list = miaoShaBean.getData();
                        initAdapter(list);
                        initButton();
                    } else {
                        cancelLoadMore();
                        initButton();
                        toastMessage(MiaoShaUtils.usermessge);
                    }
                    // Stops the pull indicator whichever branch ran.
                    mGridView.onRefreshComplete();
                } else {
                    cancelLoadMore();
                    mGridView.onRefreshComplete();
                    initButton();
                }
            }

            @Override
            public void onFailure(Call<MiaoShaUtils> call, Throwable t) {
                cancelLoadMore();
                mGridView.onRefreshComplete();
                initButton();
            }
        });
    }

    /**
     * Undoes the currentPage++ made before a pull-up request, so the next pull-up asks for the
     * same page again. Outside a pull-up it does nothing.
     */
    private void cancelLoadMore() {
        if (loadMore) {
            loadMore = false;
            currentPage--;
        }
    }

    /**
     * Appends the page to dataList, builds a fresh adapter over the whole list and jumps to
     * selection. A null list leaves the grid unchanged. Item taps open GoodsInfoActivity with the
     * tapped row's cg_id under the key "cg_id".
     */
    private void initAdapter(List<MiaoShaInfo> list) {
        if (dataList != null && list != null) {
            dataList.addAll(list);
            adapter = new MiaoShaAdapter(this, dataList, application);
            mGridView.setAdapter(adapter);
            mGridView.setSelection(selection);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dataList.get(position).getCode();
                    dataList.get(position).getId();
                    String cg_id = dataList.get(position).getCg_id();
                    toActivity(GoodsInfoActivity.class, "cg_id", cg_id);
                }
            });
        }
    }

    private void initPullRefresh() {
        // BOTH enables pull-down to reload and pull-up for the next page; isLoadMore below tells
        // them apart.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(
                        OneKillActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mGridView.refreshDrawableState();
                // Pull-up asks for another page only while the rows already requested fall short
                // of totalRows. With pageSize 10 and totalRows 25, page 2 gives 20 < 25, so page 3
                // is requested. After that, 30 is not below 25 and the all-loaded toast appears.
                if (mGridView.isLoadMore()) {
                    if (NetIsOK(OneKillActivity.this)) {
                        if ((currentPage * pageSize) < totalRows) {
                            currentPage++;
                            loadMore = true;
                            getData(startTime, endTime, currentPage);
                        } else {
                            toastMessage("已经是全部商品");
                            mGridView.onRefreshComplete();
                        }
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {
                    // Pull-down drops every loaded row and reloads page 1 of the same slot; the
                    // slot buttons are not disabled on this path.
                    if (NetIsOK(OneKillActivity.this)) {
                        clearDatas();
                        currentPage = 1;
                        getData(startTime, endTime, currentPage);
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }
}
