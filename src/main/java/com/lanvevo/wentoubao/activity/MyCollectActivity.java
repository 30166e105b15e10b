/*
 * Shows the signed-in user's collected goods in a pull-to-refresh grid. It loads pages from the
 * collect API, appends each page to dataList and rebuilds the adapter over the whole list.
 * onResume always restarts from page 1, and pulling from the end asks for the next page while
 * curreantPage times pageSize is below totalRows. An edit mode, tracked in the static
 * Utils.collectState, shows the bottom bar where items are chosen through the adapter's check box
 * callback or the select-all box; chosen ids are kept in collectCbSet in step with each item's
 * chosen flag. Deleting sends the chosen ids joined by "|" and then reloads page 1, and tapping an
 * item opens its goods detail.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyCollectGoodsListViewAdapter;
import com.lanvevo.wentoubao.info.MyCollectDataInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.MyCollectDeleteUtils;
import com.lanvevo.wentoubao.utils.MyCollectUtils;
import com.lanvevo.wentoubao.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener,MyCollectGoodsListViewAdapter.CheckBoxInterface, AdapterView.OnItemClickListener{

    private ImageView my_collect_back_btn;
    private TextView my_collect_edit_txt,my_collect_num_txt;
    /**
     * my_collect_q_rl is shown when a first-page request returns a non-200, non-login result;
     * my_collect_qnet_rl is shown when onResume finds no network.
     */
    private RelativeLayout my_collect_q_rl,my_collect_qnet_rl,my_collect_bottom_rl;
    private PullToRefreshGridView my_collect_listview;
    private MyCollectGoodsListViewAdapter goodsListViewAdapter;
    private CheckBox my_collect_allcheck_cb;
    private Button my_collect_delete_btn;
    /*收藏id集合*/
    private Set<String> collectCbSet = new HashSet<>();
    /*当前的页码*/
    private int curreantPage = 1;
    /*是否加载更多*/
    private boolean loadMore = false;
    /*listview的刷新位置*/
    private int selection  = 0;
    /*每一页的条数*/
    private int pageSize  = 0;
    /*总条数*/
    private int totalRows  = 0;
    /**
     * 显示数据的集合
     */
    private List<MyCollectDataInfo> dataList = new ArrayList<>();

    /**
     * Views and the pull listener are set up here, but the first load happens in onResume, which
     * runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initView();//控件初始化
        initPullRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initEvens appends to dataList, so the list is emptied before page 1 is reloaded; without
        // this, returning to the screen would show every item twice.
        if(dataList != null){
            dataList.clear();
        }
        if(goodsListViewAdapter != null){
            goodsListViewAdapter.notifyDataSetChanged();
        }
        //获取数据
        if(NetIsOK(this)){
            // Paging restarts here so a later load-more asks for page 2 and the scroll target
            // starts at the top.
            curreantPage = 1;
            selection = 0;
            initJsonData(userId,userToken,1);
            my_collect_qnet_rl.setVisibility(View.GONE);
            my_collect_q_rl.setVisibility(View.GONE);
            my_collect_listview.setVisibility(View.VISIBLE);
        }else {
            // With no network, the list and edit controls are hidden, the count is shown as zero
            // and the no-network panel appears.
            my_collect_qnet_rl.setVisibility(View.VISIBLE);
            my_collect_num_txt.setText("(0)");
            my_collect_allcheck_cb.setChecked(false);
            my_collect_bottom_rl.setVisibility(View.GONE);
            my_collect_edit_txt.setVisibility(View.GONE);
            my_collect_listview.setVisibility(View.GONE);
            my_collect_q_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view and sends clicks on the back, delete, edit and select-all controls to
     * onClick.
     */
    private void initView() {
        my_collect_bottom_rl = (RelativeLayout)findViewById(R.id.my_collect_bottom_rl);
        my_collect_num_txt = (TextView)findViewById(R.id.my_collect_num_txt);
        my_collect_edit_txt = (TextView)findViewById(R.id.my_collect_edit_txt);
        my_collect_back_btn = (ImageView) findViewById(R.id.my_collect_back_btn);
        my_collect_listview = (PullToRefreshGridView) findViewById(R.id.my_collect_listview);
        my_collect_allcheck_cb = (CheckBox) findViewById(R.id.my_collect_allcheck_cb);
        my_collect_delete_btn = (Button) findViewById(R.id.my_collect_delete_btn);
        my_collect_q_rl = (RelativeLayout)findViewById(R.id.my_collect_q_rl);
        my_collect_qnet_rl = (RelativeLayout)findViewById(R.id.my_collect_qnet_rl);

        // 设置监听
        my_collect_back_btn.setOnClickListener(this);
        my_collect_delete_btn.setOnClickListener(this);
        my_collect_edit_txt.setOnClickListener(this);
        my_collect_back_btn.setOnClickListener(this);
        my_collect_allcheck_cb.setOnClickListener(this);
    }


    /**
     * 刷新
     */
    private void initPullRefresh(){

        // Only a pull from the end of the grid fires onRefresh, so this listener serves load-more
        // rather than a refresh from the top.
        my_collect_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        my_collect_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // 上拉刷新时生成一个时间戳
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System
                                .currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 刷新后在更新一个时间戳
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                my_collect_listview.refreshDrawableState();
                if (my_collect_listview.isLoadMore()) {
                    /**
                     * 如果有网络
                     */
                    if (NetIsOK(MyCollectActivity.this)) {
                        // Example: with pageSize 10 and totalRows 25, on page 2 the test 20 < 25
                        // holds and page 3 is requested; on page 3 the test 30 < 25 fails and the
                        // end-of-list toast shows. Before any page has arrived both values are 0,
                        // so the test fails.
                        if (curreantPage * pageSize < totalRows) {
                            //如果当前的页面乘以每一页的条数小于总条数
                            curreantPage += 1;
                            // loadMore tells the response handler to move selection forward, and
                            // on a failure to step curreantPage back.
                            loadMore =true;
                            getData();//获取数据
                        }else {
                            //显示已经是全部商品
                            toastMessage("已经是全部商品");
                            // No request is sent on this path, so the pull indicator has to be
                            // closed here.
                            my_collect_listview.onRefreshComplete();
                        }
                    }else {
                        //如果没有网络
                        my_collect_listview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }

        });
    }

    /**
     * initUserToken runs before the request that reads userId and userToken, and the page asked
     * for is whatever curreantPage holds at that moment.
     */
    private void getData() {
        initUserToken();
        if(NetIsOK(this)){
            //获取我的收藏
            initJsonData(userId,userToken,curreantPage);
            my_collect_qnet_rl.setVisibility(View.GONE);
        }else {
            //显示没有网络
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    /**
     * Appends the page to dataList and builds a new adapter over the whole list, then registers
     * the item click and check box callbacks on that new adapter. Because the adapter is replaced,
     * setSelection(selection) is what brings the grid back to where the new page begins. Null data
     * leaves both the list and the adapter unchanged.
     */
    private void initEvens(List<MyCollectDataInfo> data) {
        if(dataList != null && data != null){
            dataList.addAll(data);
            goodsListViewAdapter = new MyCollectGoodsListViewAdapter(MyCollectActivity.this,dataList,getApplication());
            my_collect_listview.setAdapter(goodsListViewAdapter);
            my_collect_listview.setSelection(selection);
            my_collect_listview.setOnItemClickListener(MyCollectActivity.this);
            goodsListViewAdapter.checkBoxState(MyCollectActivity.this);//监听
            goodsListViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 网络请求---我的收藏
     * @param userId
     * @param userToken
     * @param page_index
     */
    private void initJsonData(String userId, String userToken,int page_index) {
        // Retrofit delivers these callbacks on the Android main thread by default, which is why
        // views are changed directly inside them.
        application.apiService.queryMyCollect(userId,userToken,page_index).enqueue(new Callback<MyCollectUtils<List<MyCollectDataInfo>>>() {
            @Override
            public void onResponse(Call<MyCollectUtils<List<MyCollectDataInfo>>> call, Response<MyCollectUtils<List<MyCollectDataInfo>>> response) {
                // A response that failed at the HTTP level or came back with a null body is
                // ignored.
                if(response.isSuccessful() && response.errorBody() == null){
                    if(response.body() != null){
                        if(response.body().result == 200){
                            MyCollectUtils<List<MyCollectDataInfo>> utils = response.body();
                            if(loadMore){
                                loadMore = false;
                                // Example: with page_size 10, once page 2 loads selection goes
                                // from 0 to 10, the first index of page 2; once page 3 loads it
                                // becomes 20.
                                selection = selection + utils.page_size;//加上当前页面的条数
                            }
                            pageSize = utils.page_size;//每页条数
                            totalRows = utils.total_rows;//商品总数
                            List<MyCollectDataInfo> data = utils.data;//返回数据
                            my_collect_num_txt.setText("("+totalRows+")");//收藏商品数目
                            my_collect_listview.setVisibility(View.VISIBLE);
                            my_collect_q_rl.setVisibility(View.GONE);
                            my_collect_edit_txt.setVisibility(View.VISIBLE);
                            my_collect_bottom_rl.setVisibility(View.GONE);
                            initEvens(data);//数据处理
                            my_collect_listview.onRefreshComplete();
                        }else {
                            // Results equal to Utils.str261 or Utils.str262 send the user to
                            // login. Any other non-200 result on a load-more keeps the loaded list;
                            // otherwise it is shown as an empty collection.
                            if(response.body().result == Utils.str261 || response.body().result == Utils.str262){
                                goLogin();//去登录
                            }else if(loadMore){
                                loadMore = false;
                                // The page number was raised before the request was sent, so it is
                                // put back and the next pull asks for the same page again.
                                curreantPage -= 1;
                                my_collect_listview.onRefreshComplete();
                            }else {
                                //已经没有
                                my_collect_num_txt.setText("(0)");
                                my_collect_allcheck_cb.setChecked(false);
                                my_collect_bottom_rl.setVisibility(View.GONE);
                                my_collect_edit_txt.setVisibility(View.GONE);
                                my_collect_listview.setVisibility(View.GONE);
                                my_collect_q_rl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyCollectUtils<List<MyCollectDataInfo>>> call, Throwable t) {
                // A failed load-more steps the page number back; a failed first load leaves the
                // screen as it was and only closes the indicator.
                if(loadMore){
                    loadMore = false;
                    curreantPage -= 1;
                }
                my_collect_listview.onRefreshComplete();
            }
        });
    }


    /**
     * Deletes the collect ids given in collectId, the "|"-joined string built by CollectId. On
     * result 200 it shows the server message, leaves edit mode, drops all choices and reloads page
     * 1. dataList is emptied first because initEvens appends to it. Other results are acted on
     * only when they require login.
     */
    private void deleteJsonData(String userId, String userToken, String collectId) {
        application.apiService.queryDeleteCollect(userId,userToken,collectId).enqueue(new Callback<MyCollectDeleteUtils>() {
            @Override
            public void onResponse(Call<MyCollectDeleteUtils> call, Response<MyCollectDeleteUtils> response) {
                if(response.isSuccessful() && response.errorBody() == null){
                    if(response.body() != null){
                        if(response.body().result == 200){
                            toastMessage(response.body().usermessge.toString());
                            dataList.clear();
                            my_collect_edit_txt.setText("编辑");
                            Utils.collectState = true;
                            for (int i = 0; i < dataList.size(); i++) {
                                dataList.get(i).setChoosed(false);
                            }
                            collectCbSet.clear();
                            my_collect_allcheck_cb.setChecked(false);
                            curreantPage = 1;
                            selection = 0;
                            // The fields are qualified with BaseActivity because this method's
                            // userId and userToken parameters hide the inherited static fields.
                            initJsonData(BaseActivity.userId,BaseActivity.userToken,1);
                        }else {
                            if(response.body().result == Utils.str261 || response.body().result == Utils.str262){
                                goLogin();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MyCollectDeleteUtils> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_collect_allcheck_cb://全选
                //全选、全不选
                allSelect(dataList);
                break;
            case R.id.my_collect_back_btn://返回
                finish();
                break;
            case R.id.my_collect_delete_btn://删除
                // Deletion goes ahead only when at least one item in dataList is chosen.
                if (!isGoodsChecked()) {
                    toastMessage("请选择要删除的收藏商品");
                } else {
                    deleteJsonData(userId,userToken,CollectId());//删除数据
                }
                break;
            case R.id.my_collect_edit_txt://编辑
                // collectState true means the screen is not in edit mode; entering edit mode shows
                // the bottom bar, changes the label to done and clears the flag.
                if(Utils.collectState == true){
                    my_collect_bottom_rl.setVisibility(View.VISIBLE);
                    my_collect_edit_txt.setText("完成");
                    Utils.collectState = false;
                    goodsListViewAdapter.notifyDataSetChanged();
                }else {
                    my_collect_bottom_rl.setVisibility(View.GONE);
                    my_collect_edit_txt.setText("编辑");
                    Utils.collectState = true;

                    // Leaving edit mode drops every choice, so no selection hidden from view
                    // carries over into a later delete.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setChoosed(false);
                    }
                    collectCbSet.clear();
                    my_collect_allcheck_cb.setChecked(false);
                    goodsListViewAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 判断cb，只要有一个没选中，全选的cb就不选中
     *
     * @return
     */
    private boolean isAllChecked() {
        // An empty list has nothing to fail the test and so returns true.
        for (MyCollectDataInfo cod : dataList) {
            if (!(cod.isChoosed())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有选中的cb，有一个或以上选中就返回true
     *
     * @return
     */
    private boolean isGoodsChecked() {
        for (MyCollectDataInfo cod : dataList) {
            if (cod.isChoosed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全选和反选
     *
     * @param list
     */
    private void allSelect(List<MyCollectDataInfo> list) {
        /*改变集合*/
        for (int i = 0; i < list.size(); i++) {
            // Each item takes the select-all box's new state; the box has already toggled itself
            // by the time onClick runs.
            list.get(i).setChoosed(my_collect_allcheck_cb.isChecked());
        }
        for (int i = 0; i < list.size(); i++) {
            // collectCbSet is then brought into line item by item, and each call also sets the
            // select-all box again.
            addIdToList(i, list);
        }
        goodsListViewAdapter.notifyDataSetChanged();//刷新适配器
    }


    /**
     * 监听
     * @param position
     * @param isChecked
     * @param list
     */
    @Override
    public void collectCheckBox(int position, boolean isChecked, List<MyCollectDataInfo> list) {
        // The adapter calls this through the checkBoxState registration. The item's chosen flag
        // must be set before addIdToList reads it.
        list.get(position).setChoosed(isChecked);//集合状态
        goodsListViewAdapter.notifyDataSetChanged();
        addIdToList(position, list);//添加id到集合中
    }


    /**
     * 添加id到指定集合中
     * @param position
     * @param list
     */
    private void addIdToList(int position, List<MyCollectDataInfo> list) {
        // Set add and remove ignore ids that are already present or absent, so repeating a call
        // for the same state changes nothing.
        if (list.get(position).isChoosed()) {
            String id = list.get(position).getId();
            collectCbSet.add(id);
        } else {
            String id = list.get(position).getId();
            collectCbSet.remove(id);
        }
        // The select-all box stays checked only while every item is chosen, so unchecking any
        // single item clears it.
        my_collect_allcheck_cb.setChecked(isAllChecked());
    }

    /**
     * 收藏id
     */
    private String CollectId() {
        String CCollect = "";
        if (collectCbSet == null || collectCbSet.isEmpty()) {
            return "请选择要删除的收藏商品";
        }
        for (Iterator<String> iterator = collectCbSet.iterator(); iterator.hasNext(); ) {
            String collectId = iterator.next();
            CCollect += collectId + "|";
        }
        // Example: ids 12 and 7 build "12|7|" and the trailing "|" is cut, giving "12|7". The
        // order follows HashSet iteration and is not fixed.
        return CCollect.substring(0, CCollect.length() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出的时候把标志设置成初始值
        Utils.collectState = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        application.addGoodsListActivity(MyCollectActivity.this);
        //获取数据
        String goods_id = dataList.get(position).getGoods_code();//商品id
        String store_id = dataList.get(position).getStore_id();//店铺id
        String itemId = dataList.get(position).getId();//收藏id
        String cg_id = dataList.get(position).getCg_id();

        // The detail page gets the store id, the goods code and cg_id; the collect id read above
        // is not passed on.
        toGoodsInfo(store_id,goods_id,cg_id);//跳转到商品详情
    }
}
