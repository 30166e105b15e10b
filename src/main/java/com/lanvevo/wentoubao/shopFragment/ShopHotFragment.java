/*
 * Shows a store's hot-selling goods as a paged grid, using the same queryShopShow request as the
 * all-goods tab with order "hot" and no keywords. Page 1 is fetched when the view is first
 * created. Pulling up fetches the next page while curreantPage times page_size is below
 * total_rows. Each page with result 200 is appended to the grid adapter and to dataList, and item
 * clicks read dataList to open GoodsInfoActivity. The host activity's search box and glass icon
 * open ShopSerchListActivity with the trimmed search text.
 */
package com.lanvevo.wentoubao.shopFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.ShopSerchListActivity;
import com.lanvevo.wentoubao.adapter.ShopHotGridViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.base.ShopBaseFragment;
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo;
import com.lanvevo.wentoubao.utils.ShopShowUtils;
import com.grumoon.pulllistview.PullGridView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：商铺的 "热销单品"Fragment
 */

public class ShopHotFragment extends ShopBaseFragment {
    /**
     * Inflated only once and reused by later onCreateView calls, keeping the grid and its adapter.
     */
    private View view;
    private PullGridView mGridView;
    private ShopHotGridViewAdapter shopHotGridViewAdapter;
    /**
     * A 1-based page number. The get-more listener advances it before each request, and onFailure
     * steps it back.
     */
    private int curreantPage = 1;
    private String storeId;
    private MyApplication myApplication;
    private EditText editTextView;
    private ImageView glass_img;
    /**
     * Page size and total rows from the last page with result 200. Both stay 0 until then, which
     * makes the get-more test 0 < 0 report that nothing more is left.
     */
    private int pageSize = 0;
    private int totalRows = 0;
    /**
     * Goods in the adapter's order, read by item clicks by position.
     */
    private List<ShopShowGoodsDataInfo> dataList = new ArrayList<>();
    /**
     * Cleared only by the first page with result 200. Until then, each onCreateView asks for page
     * 1 again.
     */
    private boolean ifFirstGetData = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.shop_hot_fragment, null);
        }
        myApplication = (MyApplication) getActivity().getApplication();
        storeId = getActivity().getIntent().getStringExtra("storeId");
        initViews();
        if (ifFirstGetData) {
            initJsonAdapter(storeId,1,"hot","");
        }
        initPullRefresh();
        return view;
    }

    private void initViews() {
        mGridView = (PullGridView) view.findViewById(R.id.shop_hot_goods_gridview);
        editTextView =  (EditText) getActivity().findViewById(R.id.editTextView);
        glass_img =  (ImageView) getActivity().findViewById(R.id.glass_img);
        // setOnClickListener replaces any earlier listener on this activity-level view, so
        // whichever fragment registers last handles the clicks.
        glass_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetIsOK(getActivity())){
                    if (!editTextView.getText().toString().trim().isEmpty()){
                        Intent intent = new Intent(getActivity(),ShopSerchListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("storeId",storeId);
                        bundle.putString("editview",editTextView.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(),"请输入您要搜索的商品",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(),"当前网络不可用,请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Unlike the glass icon, the keyboard search action opens the search list without calling
        // NetIsOK first.
        editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!editTextView.getText().toString().trim().isEmpty()){
                            Intent intent = new Intent(getActivity(),ShopSerchListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("storeId",storeId);
                            bundle.putString("editview",editTextView.getText().toString().trim());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(),"请输入您要搜索的商品",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning false leaves the action unconsumed, so default handling still runs.
                return false;
            }
        });
    }

    private void initPullRefresh() {
        mGridView.setOnGetMoreListener(new PullGridView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                if (NetIsOK(getActivity())){
                    // Example: with pageSize 20 and totalRows 45, 20 < 45 fetches page 2 and 40 <
                    // 45 fetches page 3. At page 3, 60 is not below 45, so loading is reported as
                    // finished.
                    if (curreantPage * pageSize < totalRows){
                        curreantPage += 1;
                        getData();
                    } else {
                        // No request follows, so the indicators are ended here.
                        toastMessage("数据加载完成");
                        mGridView.refreshComplete();
                        mGridView.getMoreComplete();
                    }
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                    mGridView.refreshComplete();
                    mGridView.getMoreComplete();
                }
            }
        });
    }

    private void getData() {
        initJsonAdapter(storeId,curreantPage,"hot","");

    }
    /**
     * Runs after each page with result 200. It appends that page's items to dataList and sets the
     * click listener again; a null list does neither.
     */
    private void initAdapter(List<ShopShowGoodsDataInfo> list) {

        if (dataList == null || list == null) {
            return;
        }
        dataList.addAll(list);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as a dataList index, so dataList must match the
                // adapter's order.
                String cg_good_id = dataList.get(position).getCode();
                String cg_id = dataList.get(position).getCg_id();
                Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                intent.putExtra("state", "shop");
                intent.putExtra("cg_id", cg_id);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            }
        });

    }

    /**
     * curreantPage here is the parameter, which shadows the field. onFailure reaches the field
     * through ShopHotFragment.this.
     */
    private void initJsonAdapter(String store_id, int curreantPage, String order, String key_words) {
        Call<ShopShowUtils<List<ShopShowGoodsDataInfo>>> call = MyApplication.apiService
                .queryShopShow(store_id, curreantPage, order, key_words);
        // Asynchronous call; with Retrofit on Android the callbacks run on the main thread.
        call.enqueue(new Callback<ShopShowUtils<List<ShopShowGoodsDataInfo>>>() {
            @Override
            public void onResponse(Call<ShopShowUtils<List<ShopShowGoodsDataInfo>>> call, Response<ShopShowUtils<List<ShopShowGoodsDataInfo>>> response) {

                // An HTTP error or error body ends only the get-more indicator. pageSize,
                // totalRows and curreantPage keep their values.
                if (!response.isSuccessful() || response.errorBody() != null) {
                    mGridView.getMoreComplete();
                    return;
                }
                // Only result 200 updates the counts and the grid.
                if ( response.body().result == 200){
                    ShopShowUtils<List<ShopShowGoodsDataInfo>> utils = response.body();
                    pageSize = utils.page_size;
                    totalRows = utils.total_rows;
                    final List<ShopShowGoodsDataInfo> list = response.body().getData();
                    // The first successful page creates and attaches the adapter, and later pages
                    // are appended through addData.
                    if (ifFirstGetData) {
                        ifFirstGetData = false;
                        shopHotGridViewAdapter = new ShopHotGridViewAdapter(getActivity(), list, myApplication);
                        mGridView.setAdapter(shopHotGridViewAdapter);
                    } else {
                        shopHotGridViewAdapter.addData(list);
                    }
                    shopHotGridViewAdapter.notifyDataSetChanged();
                    mGridView.getMoreComplete();
                    mGridView.getMoreComplete();
                    // The same list goes into dataList so click positions line up with the
                    // adapter.
                    initAdapter(list);
                } else {
                    // Any other result shows the server's usermessge text and leaves the grid and
                    // the counts unchanged.
                    toastMessage(response.body().usermessge);
                    mGridView.getMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<ShopShowUtils<List<ShopShowGoodsDataInfo>>> call, Throwable t) {
                // Steps the page back, but never below 1, so the next get-more asks for the same
                // page again. Example: after get-more moved it to 3, a failed request returns it
                // to 2.
                if (ShopHotFragment.this.curreantPage > 1) {
                    ShopHotFragment.this.curreantPage -= 1;
                }
                mGridView.getMoreComplete();
                mGridView.getMoreComplete();
            }
        });

    }
    }
