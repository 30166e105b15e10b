/*
 * Shows one store's goods as a paged grid, with the store id taken from the host activity's
 * intent. Page 1 is fetched with order "all" when the view is first created. Pulling up for more
 * fetches the next page while curreantPage times the server's page_size is below its total_rows.
 * Each page with result 200 goes both into the grid adapter and into dataList, and item clicks
 * read dataList to open GoodsInfoActivity. A failed page request rolls curreantPage back through
 * onPageFailed. Text typed in the host activity's search box opens ShopSerchListActivity from the
 * glass icon or the keyboard search key.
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
import com.lanvevo.wentoubao.adapter.ShopShowAllGoodsGridViewAdapter;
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
 * 描述：商铺的 "全部宝贝"Fragment
 */

public class ShopAllGoodsFragment extends ShopBaseFragment {

    /**
     * Root view, inflated only on the first onCreateView call and returned again on later calls,
     * so the grid and its adapter stay in place while this fragment instance lives.
     */
    private View view;
    private PullGridView mGridView;
    private ShopShowAllGoodsGridViewAdapter adapter;
    /**
     * Pages are 1-based. The number is advanced only by the get-more listener, before that page is
     * requested, and stepped back if that request does not succeed.
     */
    private int curreantPage = 1;
    private String storeId;
    private MyApplication myApplication;
    /**
     * The search box and the glass icon are looked up in the host activity's layout, not in this
     * fragment's view.
     */
    private EditText editTextView;
    /**
     * Page size and total row count come from the last page received with result 200. Both stay 0
     * until then, so the get-more test is 0 < 0 and reports that everything is loaded.
     */
    private int pageSize = 0;
    private int totalRows = 0;
    /**
     * Stays true until the first page with result 200 arrives. That page creates the adapter, and
     * later pages are appended to it.
     */
    private boolean ifFirstGetData = true;
    /**
     * Every goods item received, in the same order the adapter got them. Item clicks use the grid
     * position as an index into this list.
     */
    private List<ShopShowGoodsDataInfo> dataList = new ArrayList<>();
    private ImageView glass_img;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null){
            view = View.inflate(getActivity(), R.layout.fragment_shop_all_goods, null);
        }
        myApplication = (MyApplication) getActivity().getApplication();
        // Read again on each onCreateView, so storeId follows whatever intent the host activity
        // holds at that moment.
        storeId = getActivity().getIntent().getStringExtra("storeId");
        // Must run after the inflation above, because initViews looks up the grid inside view.
        initViews();
        // Loads page 1 with order "all" and no keywords, until a first page has been received.
        if (ifFirstGetData) {
            initJsonData(storeId,1,"all","");
        }
        initPullRefresh();
        return view;
    }

    private void initViews() {
        glass_img =  (ImageView) getActivity().findViewById(R.id.glass_img);
        mGridView = (PullGridView) view.findViewById(R.id.shop_all_goods_gridview);
        editTextView =  (EditText) getActivity().findViewById(R.id.editTextView);
        // setOnClickListener replaces any earlier listener. If another fragment in the same
        // activity also registers on glass_img, the one registered last handles the clicks.
        glass_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetIsOK(getActivity())){
                    // The text is trimmed, so input made only of spaces counts as empty and shows
                    // a prompt instead of opening the search list.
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
        // Same search as the glass icon, started from the keyboard's search action; other editor
        // actions are ignored.
        editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (NetIsOK(getActivity())){
                            if (!editTextView.getText().toString().trim().isEmpty()){
                                Intent intent = new Intent(getActivity(),ShopSerchListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("storeId",storeId);
                                bundle.putString("editview",editTextView.getText().toString().trim());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "请输入您要搜索的商品", Toast.LENGTH_SHORT).show();
                            }
                        }  else {
                            Toast.makeText(getActivity(),"当前网络不可用,请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning false leaves the action unconsumed even after a search was started, so
                // the system's default handling still runs.
                return false;
            }
        });
    }

    private void initPullRefresh() {
        mGridView.setOnGetMoreListener(new PullGridView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                if (NetIsOK(getActivity())){
                    // Example: with pageSize 10 and totalRows 25, page 1 gives 10 < 25 and page 2
                    // is fetched. Then 20 < 25 fetches page 3, and at 30 the loading is reported
                    // as finished.
                    if (curreantPage * pageSize < totalRows){
                        curreantPage += 1;
                        getData();
                    } else {
                        // No request is made on this path, so the refresh and get-more indicators
                        // are ended here.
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
        initJsonData(storeId,curreantPage,"all","");
    }

    /**
     * Called after each page with result 200, with that page's list. A null list adds nothing and
     * sets no click listener.
     */
    private void initAdapter(List<ShopShowGoodsDataInfo> list) {

        if (dataList == null || list == null){
            return;
        }
            dataList.addAll(list);
            // The listener is set again for every page. Each new one reads the same dataList, so
            // the click behaviour does not change.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes dataList directly, which relies on dataList holding items
                    // in the adapter's order.
                    String cg_good_id = dataList.get(position).getCode();
                    String cg_id = dataList.get(position).getCg_id();
                    Intent intent = new Intent(getActivity(),GoodsInfoActivity.class);
                    intent.putExtra("state","shop");
                    intent.putExtra("cg_id",cg_id);
                    intent.putExtra("storeId",storeId);
                    startActivity(intent);
                }
            });

    }

    /**
     * Steps back only if no later get-more has moved the field on. Example: get-more moves 2 to 3,
     * the page-3 request fails, the field still equals 3 and becomes 2, so the next get-more asks
     * for page 3 again. A failed page 1 leaves the page at 1.
     */
    private void onPageFailed(int page) {
        if (page > 1 && curreantPage == page) {
            curreantPage = page - 1;
        }
        mGridView.refreshComplete();
        mGridView.getMoreComplete();
    }

    /**
     * The page parameter is final because the callback reads it to know which page failed. It
     * shadows the field of the same name, which is why onPageFailed compares the two.
     */
    private void initJsonData(String store_id,final int curreantPage,String order,String key_words) {

        Call<ShopShowUtils<List<ShopShowGoodsDataInfo>>> call = MyApplication.apiService
                .queryShopShow(store_id, curreantPage, order, key_words);
        // enqueue sends the request asynchronously. With Retrofit on Android the callbacks run on
        // the main thread, so they can update the grid directly.
        call.enqueue(new Callback<ShopShowUtils<List<ShopShowGoodsDataInfo>>>() {
            @Override
            public void onResponse(Call<ShopShowUtils<List<ShopShowGoodsDataInfo>>> call, Response<ShopShowUtils<List<ShopShowGoodsDataInfo>>> response) {
                // An HTTP error status or an error body counts as a failed page.
                if (!response.isSuccessful() || response.errorBody() != null) {
                    onPageFailed(curreantPage);
                    return;
                }
                // Only result 200 is applied. Any other code leaves the grid, pageSize, totalRows
                // and dataList unchanged.
                if ( response.body().result == 200){
                    ShopShowUtils<List<ShopShowGoodsDataInfo>> utils = response.body();
                    // These counts drive the get-more test for the next pull.
                    pageSize = utils.page_size;
                    totalRows = utils.total_rows;
                    final List<ShopShowGoodsDataInfo> list = response.body().getData();
                    if (ifFirstGetData) {
                        ifFirstGetData = false;
                        adapter = new ShopShowAllGoodsGridViewAdapter(getActivity(), list, myApplication);
                        mGridView.setAdapter(adapter);
                    } else {
                        adapter.addData(list);
                    }
                    adapter.notifyDataSetChanged();
                    // Passing the same list keeps dataList growing in step with the adapter.
                    initAdapter(list);
                    mGridView.refreshComplete();
                    mGridView.getMoreComplete();
                } else {
                    onPageFailed(curreantPage);
                }
            }
            @Override
            public void onFailure(Call<ShopShowUtils<List<ShopShowGoodsDataInfo>>> call, Throwable t) {
                // A network or conversion failure is handled the same way as an error response.
                onPageFailed(curreantPage);
            }
        });
    }

}
