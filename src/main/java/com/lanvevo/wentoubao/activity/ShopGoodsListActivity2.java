/*
 * Shows a store's goods in a pull-to-refresh grid that can be reordered by sort, sales, price or
 * brand. Each filter tap nulls the other query values and sets the page to 1. It then clears
 * dataList and bumps queryGeneration before getData calls initJson. Responses whose generation no
 * longer matches are dropped, and the rest are appended to dataList through initAdapter. The first
 * successful response also supplies the label texts and brand data. One dropdown, listViewSort,
 * holds either the sort choices or the brand choices, and showTag records which.
 */
package com.lanvevo.wentoubao.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.GoodsListSortAdapter;
import com.lanvevo.wentoubao.adapter.ShopGoodsGridViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopGoodsListDataInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.BrandsUtils;
import com.lanvevo.wentoubao.utils.ShopGoodsListUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShopGoodsListActivity2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout relative, reLativeBrand, shop_goods_q_rl, relativeSalesVolum, relativePrice, relativeComment;
    private ImageView imgSort, imgBrand, glass_img, imgBack;
    private TextView textSalesVolume, textSort, textBrand, textPrice;
    private ListView listViewSort;
    private PullToRefreshGridView mGridView;
    private List<String> listNames = new ArrayList<>();/*排序(品牌)名称*/
    private List<String> listCode = new ArrayList<>();/*排序(品牌)ID*/
    private String showTag = "";/*标记当前显示的是排序列表还是品牌列表*/
    private LayoutAnimationController lac;
    private BrandsUtils barndsBean;//品牌
    private int sortPosition = 0;//sort点击位置position
    private int brandPosition = 0;//品牌点击位置position
    private int column_id = 0;
    /**
     * When a flag is true, the next tap on that label turns its ordering on (sales descending,
     * price ascending); when false, the next tap clears it. Price and sales taps reset each
     * other's flag, and opening the brand or sort list resets both.
     */
    private boolean flagSales = true, flagPrice = true;
    private int curreantPage = 1, pageSize = 0;//当前页，网络返回的分页
    private JsonObject jsonObject;
    private int totalRows = 0;
    private Gson gson = new Gson();//用于解析品牌数据
    public Gson actionGson = new Gson();
    private String stateId, storeId;
    private ShopGoodsGridViewAdapter adapter;
    private GoodsListSortAdapter sortAdapter;//排序适配器
    /**
     * These are the query values handed to queryShopGoodsList. Each tap sets at most one of them
     * and nulls the rest, so filters never combine: picking a brand drops any price or sales
     * order.
     */
    private String seqValue = null, priceValue = null, commentValue = null, barndsValue = null;
    /**
     * Label texts taken from the first successful response. strComment is written back to textSort
     * whenever another label is tapped, which hides any sort choice shown there.
     */
    private String strComment = "", strSeq = "", strPrice = "", strBrands = "";
    private String keyword = null;
    private String title;
    private boolean ifKeyBroad = false;
    private boolean ifFirstGetData = true;
    @Bind(R.id.back2)
    ImageView back2;
    @Bind(R.id.title2)
    TextView title2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_list3);
        ButterKnife.bind(this);
        // Reads the store, state and title passed in the intent extras, falling back to an empty
        // string when a key is absent.
        stateId = getIntent().getExtras().getString("stateId", "");
        storeId = getIntent().getExtras().getString("storeId", "");
        title = getIntent().getExtras().getString("title", "");
        title2.setText(title);
        Log.i("title", "onCreate: ----" + title);
        application.addGoodsListActivity(this);
        // The dropdown replays this layout animation each time it opens; ORDER_NORMAL animates its
        // rows from top to bottom.
        lac = AnimationUtils.loadLayoutAnimation(this, R.anim.list_anim_layout);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        initView();


    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        relativeComment = (RelativeLayout) findViewById(R.id.Relativecomment);
        reLativeBrand = (RelativeLayout) findViewById(R.id.reLativeBrand);
        relative = (RelativeLayout) findViewById(R.id.relative);
        relativeSalesVolum = (RelativeLayout) findViewById(R.id.relativeSalesVolum);
        relativePrice = (RelativeLayout) findViewById(R.id.relativePrice);
        mGridView = (PullToRefreshGridView) findViewById(R.id.shop_goodslist_gridview);
        listViewSort = (ListView) findViewById(R.id.listViewSort);
        imgSort = (ImageView) findViewById(R.id.imgSort);
        imgBrand = (ImageView) findViewById(R.id.imgBrand);
        textSalesVolume = (TextView) findViewById(R.id.textSalesVolume);
        textSort = (TextView) findViewById(R.id.textViewSort);
        textPrice = (TextView) findViewById(R.id.textPrice);
        textBrand = (TextView) findViewById(R.id.textViewBrand);
        glass_img = (ImageView) findViewById(R.id.glass_img);
        initViewAction();

    }

    /**
     * Disables the four labels. The click handlers read barndsBean and strComment, which only the
     * first successful response sets, and initTextData re-enables the labels at that point.
     */
    private void clearButton() {
        textBrand.setEnabled(false);
        textPrice.setEnabled(false);
        textSalesVolume.setEnabled(false);
        textSort.setEnabled(false);
    }

    /**
     * Called once, from the first successful response, after initTextData has filled and enabled
     * the labels.
     */
    private void initButton() {
        textBrand.setOnClickListener(this);
        textPrice.setOnClickListener(this);
        textSalesVolume.setOnClickListener(this);
        textSort.setOnClickListener(this);
    }

    /**
     * Sets up the filter widgets and listeners, then starts the first page request, guarded only
     * by the network check. The labels stay disabled until a response arrives.
     */
    private void initViewAction() {
        clearButton();
        relativeComment.setOnClickListener(this);
        reLativeBrand.setOnClickListener(this);
        imgSort.setBackgroundResource(R.mipmap.spinnerdown);
        imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
        sortAdapter = new GoodsListSortAdapter(this);
        listViewSort.setAdapter(sortAdapter);
        listViewSort.setOnItemClickListener(this);
        textSort.setOnClickListener(this);
        textBrand.setOnClickListener(this);
        relativeSalesVolum.setOnClickListener(this);
        relativePrice.setOnClickListener(this);
        if (NetIsOK(this)) {
            getData();
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
        mGridView = (PullToRefreshGridView) findViewById(R.id.shop_goodslist_gridview);
        // BOTH allows pull-down and pull-up; isLoadMore tells the two apart inside onRefresh.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String update = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(update);
                mGridView.refreshDrawableState();
                if (mGridView.isLoadMore()) {
                    if (NetIsOK(ShopGoodsListActivity2.this)) {
                        // A further page exists while the rows already covered are fewer than the
                        // total. Example: page 2 with pageSize 10 and totalRows 25 gives 20 < 25,
                        // so page 3 is requested. On page 3, 30 < 25 is false and the "loaded"
                        // toast shows instead.
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage++;
                            initJson(storeId, curreantPage);
                            // The indicator is closed right after the request is queued, before
                            // its data has arrived.
                            mGridView.onRefreshComplete();
                        } else {
                            mGridView.onRefreshComplete();
                            toastMessage("数据加载完成");
                        }
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {
                    // Pull-down keeps the current filter values but empties the list. It bumps the
                    // generation so any in-flight page is ignored, then restarts at page 1 with
                    // the scroll target back at 0.
                    if (NetIsOK(ShopGoodsListActivity2.this)) {
                        if (dataList != null) {
                            dataList.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        queryGeneration++;
                        curreantPage = 1;
                        selection = 0;
                        initJson(storeId, curreantPage);
                        mGridView.onRefreshComplete();
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textPrice:
                selection = 0;
                ifKeyBroad = false;
                flagSales = true;// 重置销量排序标记状态
                textSalesVolume.setTextColor(getResources().getColor(R.color.color_666666));
                textBrand.setTextColor(getResources().getColor(R.color.color_666666));
                imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
                textSort.setTextColor(getResources().getColor(R.color.color_666666));
                imgSort.setBackgroundResource(R.mipmap.spinnerdown);
                listViewSort.setEnabled(false);
                listViewSort.setVisibility(View.GONE);
                // Restores the brand label to the text from the first response, replacing any
                // brand name left by an earlier pick.
                textBrand.setText(barndsBean.getBrands());
                textSort.setText(strComment);
                // The first tap requests ascending price. The next tap clears every filter and
                // reloads the unfiltered first page.
                if (flagPrice) {
                    flagPrice = false;// 点击后置为false
                    textPrice.setTextColor(getResources().getColor(R.color.theme_color));
                    if (NetIsOK(this)) {
                        seqValue = null;
                        priceValue = "asc";
                        commentValue = null;
                        barndsValue = null;
                        curreantPage = 1;
                        keyword = null;
                        // The list is cleared before getData, so the new page 1 replaces the old
                        // rows instead of being appended after them. Bumping the generation also
                        // makes responses to earlier requests be ignored.
                        clearGoodsGridViewAdapterData();
                        getData();
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                } else {
                    flagPrice = true;// 再次点击后恢复为true
                    textPrice.setTextColor(getResources().getColor(R.color.color_666666));
                    if (NetIsOK(this)) {
                        commentValue = null;
                        seqValue = null;
                        priceValue = null;
                        barndsValue = null;
                        curreantPage = 1;
                        keyword = null;
                        clearGoodsGridViewAdapterData();
                        getData();
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                }

                break;

            case R.id.textSalesVolume:
                selection = 0;
                ifKeyBroad = false;
                flagPrice = true;// 重置价格排序标记状态
                textBrand.setText(barndsBean.getBrands());
                textSort.setText(strComment);
                textPrice.setTextColor(getResources().getColor(R.color.color_666666));
                textBrand.setTextColor(getResources().getColor(R.color.color_666666));
                imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
                textSort.setTextColor(getResources().getColor(R.color.color_666666));
                imgSort.setBackgroundResource(R.mipmap.spinnerdown);
                listViewSort.setEnabled(false);
                listViewSort.setVisibility(View.GONE);
                // Works the same way as the price toggle, but with seqValue set to "desc".
                if (flagSales) {
                    flagSales = false;// 点击后置为false
                    textSalesVolume.setTextColor(getResources().getColor(R.color.theme_color));
                    if (NetIsOK(this)) {
                        seqValue = "desc";
                        priceValue = null;
                        commentValue = null;
                        barndsValue = null;
                        keyword = null;
                        curreantPage = 1;
                        clearGoodsGridViewAdapterData();
                        getData();
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                } else {
                    flagSales = true;// 再次点击后恢复为true
                    textSalesVolume.setTextColor(getResources().getColor(R.color.color_666666));
                    if (NetIsOK(this)) {
                        commentValue = null;
                        seqValue = null;
                        priceValue = null;
                        barndsValue = null;
                        keyword = null;
                        curreantPage = 1;
                        clearGoodsGridViewAdapterData();
                        getData();
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                }

                break;

            case R.id.textViewBrand:
                selection = 0;
                ifKeyBroad = false;
                textSalesVolume.setTextColor(getResources().getColor(R.color.color_666666));
                textPrice.setTextColor(getResources().getColor(R.color.color_666666));
                textSort.setTextColor(getResources().getColor(R.color.color_666666));
                imgSort.setBackgroundResource(R.mipmap.spinnerdown);
                textSort.setText(strComment);
                // A second tap while the brand list is open closes it, clears all filters and
                // reloads page 1.
                if (listViewSort.getVisibility() == View.VISIBLE && showTag.equals("brand")) {
                    textBrand.setText(barndsBean.getBrands());
                    imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
                    listViewSort.setVisibility(View.GONE);
                    textBrand.setTextColor(getResources().getColor(R.color.color_666666));
                    commentValue = null;
                    seqValue = null;
                    priceValue = null;
                    barndsValue = null;
                    curreantPage = 1;
                    keyword = null;
                    clearGoodsGridViewAdapterData();
                    getData();
                } else {
                    flagSales = true;
                    flagPrice = true;
                    // When the first response carried no brand list, the dropdown stays closed and
                    // a toast is shown.
                    if (barndsBean.getData() != null) {
                        textBrand.setTextColor(getResources().getColor(R.color.theme_color));
                        listViewSort.setEnabled(true);
                        showTag = "brand";
                        if (listNames != null) {
                            listNames.clear();
                        }
                        if (listCode != null) {
                            listCode.clear();
                        }
                        // listNames and listCode are filled in step, so index i names the brand
                        // whose id onItemClick sends for row i.
                        for (int i = 0; i < barndsBean.getData().size(); i++) {
                            listNames.add(barndsBean.getData().get(i).getTitle());
                            listCode.add(barndsBean.getData().get(i).getId());
                        }
                        listViewSort.setVisibility(View.VISIBLE);
                        listViewSort.setLayoutAnimation(lac);
                        lac.start();
                        // Highlights the brand picked last time; the value starts at 0.
                        sortAdapter.setPosition(brandPosition);
                        sortAdapter.setStrNames(listNames);
                        sortAdapter.notifyDataSetChanged();
                        imgBrand.setBackgroundResource(R.mipmap.spinnerup);
                    } else {
                        listViewSort.setVisibility(View.GONE);
                        listViewSort.setEnabled(false);
                        toastMessage("没有品牌数据");

                    }
                }
                break;
            case R.id.textViewSort:
                selection = 0;
                ifKeyBroad = false;
                textBrand.setText(barndsBean.getBrands());
                textSalesVolume.setTextColor(getResources().getColor(R.color.color_666666));
                textPrice.setTextColor(getResources().getColor(R.color.color_666666));
                textBrand.setTextColor(getResources().getColor(R.color.color_666666));
                imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
                // A second tap while the sort list is open closes it, restores the default sort
                // text and reloads with no filters.
                if (listViewSort.getVisibility() == View.VISIBLE && showTag.equals("sort")) {
                    imgSort.setBackgroundResource(R.mipmap.spinnerdown);
                    listViewSort.setVisibility(View.GONE);
                    textSort.setTextColor(getResources().getColor(R.color.color_666666));
                    if (NetIsOK(this)) {
                        textSort.setText(strComment);
                        commentValue = null;
                        seqValue = null;
                        priceValue = null;
                        barndsValue = null;
                        keyword = null;
                        curreantPage = 1;
                        clearGoodsGridViewAdapterData();
                        getData();
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                } else {
                    flagSales = true;
                    flagPrice = true;
                    try {

                        textSort.setTextColor(getResources().getColor(R.color.theme_color));
                        listViewSort.setEnabled(true);
                        showTag = "sort";
                        if (listNames != null) {
                            listNames.clear();
                        }
                        // The three fixed entries that onItemClick maps to commentValue by their
                        // text.
                        listNames.add("综合");
                        listNames.add("新品");
                        listNames.add("评论");
                        listViewSort.setVisibility(View.VISIBLE);
                        listViewSort.setLayoutAnimation(lac);
                        lac.start();
                        sortAdapter.setPosition(sortPosition);
                        sortAdapter.setStrNames(listNames);
                        sortAdapter.notifyDataSetChanged();
                        imgSort.setBackgroundResource(R.mipmap.spinnerup);
                    } catch (Exception E) {

                    }

                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        if (showTag.equals("sort")) {
            sortPosition = position;
            sortAdapter.setPosition(position);
            textSort.setText(listNames.get(position));
            imgSort.setBackgroundResource(R.mipmap.spinnerdown);
            if (NetIsOK(this)) {


                // The value is chosen from the label text just set, not from the position.
                // Example: tapping row 1 sets "新品", which gives "news". An unmatched text falls
                // back to an empty string.
                String sort = textSort.getText().toString();
                if (sort.equals("综合")) {
                    commentValue = "";
                } else if (sort.equals("新品")) {
                    commentValue = "news";
                } else if (sort.equals("评论")) {
                    commentValue = "comment";
                } else {
                    commentValue = "";
                }
                seqValue = null;
                priceValue = null;
                barndsValue = null;
                curreantPage = 1;
                keyword = null;
                clearGoodsGridViewAdapterData();
                getData();
            } else {
                toastMessage("当前网络不可用,请稍后重试");
            }
        } else {
            brandPosition = position;
            sortAdapter.setPosition(position);
            textBrand.setText(listNames.get(position));
            imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
            seqValue = null;
            priceValue = null;
            // Uses the id at the same index as the tapped name. Example: position 2 sends the
            // third brand's id from listCode.
            barndsValue = listCode.get(position);
            commentValue = null;
            curreantPage = 1;
            keyword = null;
            clearGoodsGridViewAdapterData();
            getData();
        }
        sortAdapter.notifyDataSetChanged();
        listViewSort.setVisibility(View.GONE);
        listViewSort.setEnabled(false);
    }

    /**
     * 初始化标签（综合、销量等name）
     */
    private void initTextData(String comment, String strSeq, String strPrice, String strBrands) {
        textSort.setText(comment);
        textSalesVolume.setText(strSeq);
        textPrice.setText(strPrice);
        textBrand.setText(strBrands);
        // Re-enables the labels that clearButton disabled.
        textSort.setEnabled(true);
        textSalesVolume.setEnabled(true);
        textPrice.setEnabled(true);
        textBrand.setEnabled(true);
        relativePrice.setEnabled(true);
        relativeSalesVolum.setEnabled(true);
    }

    /**
     * 网络请求
     */
    private void initJson(String storeId, final int curreantPage) {
        // Captures the generation at request time. Any later clear or pull-down changes
        // queryGeneration, and both callbacks then return without touching the list.
        final int generation = queryGeneration;
        MyApplication.apiService.queryShopGoodsList(storeId, stateId, curreantPage, commentValue, seqValue, priceValue, barndsValue)

                .enqueue(new retrofit2.Callback<ShopGoodsListUtils<List<ShopGoodsListDataInfo>>>() {
                    @Override
                    public void onResponse(Call<ShopGoodsListUtils<List<ShopGoodsListDataInfo>>> call, Response<ShopGoodsListUtils<List<ShopGoodsListDataInfo>>> response) {
                        if (generation != queryGeneration) {
                            return;
                        }
                        if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                            if (response.body().result == 200) {
                                // Only the first successful response sets brand data and label
                                // texts. Paging totals follow every response, so a filter's own
                                // total decides when its pages end.
                                if (ifFirstGetData) {
                                    ifFirstGetData = false;
                                    barndsBean = gson.fromJson(response.body().brands, BrandsUtils.class);
                                    strComment = response.body().comment;
                                    strSeq = response.body().seq;
                                    strPrice = response.body().price;
                                    strBrands = barndsBean.getBrands();
                                    initTextData(strComment, strSeq, strPrice, strBrands);
                                    pageNum = response.body().page_count;
                                    //监听
                                    initButton();
                                }
                                // These come from every response, so the load-more check in
                                // onRefresh always uses the current filter's totals.
                                pageSize = response.body().page_size;
                                totalRows = response.body().total_rows;
                                List<ShopGoodsListDataInfo> data = response.body().data;
                                    /*初始化适配器*/
                                initAdapter(data);

                            } else {
                                toastMessage(response.body().usermessge);
                            }
                        }
                    }

                    // A failed call leaves the list as it is, so the same page can be requested again.
                    @Override
                    public void onFailure(Call<ShopGoodsListUtils<List<ShopGoodsListDataInfo>>> call, Throwable t) {
                        if (generation != queryGeneration) {
                            return;
                        }
                        // Rolls the page back only if it has not changed since this request.
                        // Example: a pull-up moves from page 2 to 3, the call fails, and the field
                        // returns to 2, so the next pull-up requests 3 again. Page 1 is never
                        // rolled back.
                        if (curreantPage > 1 && ShopGoodsListActivity2.this.curreantPage == curreantPage) {
                            ShopGoodsListActivity2.this.curreantPage = curreantPage - 1;
                        }
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Clearing here also bumps the generation, so callbacks that arrive after destruction
        // return early.
        super.onDestroy();
        clearGoodsGridViewAdapterData();

    }

    /**
     * Empties the shared list the adapter displays and invalidates every request still in flight
     * by bumping the generation.
     */
    private void clearGoodsGridViewAdapterData() {
        queryGeneration++;
        if (dataList != null) {
            dataList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //点击完成刷新页面的数据
    private void getData() {
        initJson(storeId, curreantPage);
    }

    /**
     * The list the adapter was built on. initAdapter appends to it, and filter changes and
     * pull-down clear it.
     */
    private List<ShopGoodsListDataInfo> dataList = new ArrayList<>();
    /**
     * Grid position to scroll to on the next append. Each append adds pageSize, and a filter
     * change or pull-down sets it back to 0.
     */
    private int selection = 0;
    /**
     * Incremented on every clear or pull-down. A response is applied only if this still matches
     * the value captured in initJson.
     */
    private int queryGeneration = 0;

    /**
     * Appends one page to dataList. A null page skips everything, including scrolling and the
     * click listener. The first call builds the adapter over dataList and shows the grid; later
     * calls pass dataList to addData.
     */
    private void initAdapter(List<ShopGoodsListDataInfo> shopGoodsGridViewDatas) {

        if (dataList != null && shopGoodsGridViewDatas != null) {
            dataList.addAll(shopGoodsGridViewDatas);
            if (dataList != null) {
                if (ifFirstGetGoodsData) {
                    ifFirstGetGoodsData = false;
                    adapter = new ShopGoodsGridViewAdapter(this, application, dataList);
                    mGridView.setAdapter(adapter);
                    mGridView.setVisibility(View.VISIBLE);
                } else {
                    adapter.addData(dataList);
                }
            }
            // Example: with pageSize 10, the first page scrolls to 0 and the second to 10, the
            // first newly added row.
            mGridView.setSelection(selection);
            selection = selection + pageSize;
            adapter.notifyDataSetChanged();

            // The listener is replaced on every append. It looks up the tapped row in dataList by
            // position and opens GoodsInfoActivity with that row's cg_id.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    String id = dataList.get(arg2).getCode();
                    String cg_id = dataList.get(arg2).getCg_id();
                    toActivity(GoodsInfoActivity.class, "cg_id", cg_id);

                }
            });

        }
    }

    /**
     * Never set back to true, so the adapter is built once and reused after every clear.
     */
    private boolean ifFirstGetGoodsData = true;
    private int pageNum = 4;


    /**
     * Bound to the back2 view through the view binder's debounced click listener; it finishes the
     * activity.
     */
    @OnClick(R.id.back2)
    public void onViewClicked() {
        finish();
    }
}
