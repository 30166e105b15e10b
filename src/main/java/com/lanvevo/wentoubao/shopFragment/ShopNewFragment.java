/*
 * Lists a store's newest goods in a grid that loads more on pull, grouped under header keys, and
 * handles the search box held in the host activity. Pages are fetched through queryShopNew by
 * storeId and page number, and each response map is turned into a list of entries. When the first
 * group of a new page has the same key as the last group already shown, their items are merged so
 * a heading is not repeated. initAdapter appends to dataMapList, the list of every page loaded,
 * and keeps a single adapter over it. curreantPage advances before each load and loadFailed rolls
 * it back, while pageSize and totalRows from the latest response decide whether more pages remain.
 */
package com.lanvevo.wentoubao.shopFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.activity.ShopSerchListActivity;
import com.lanvevo.wentoubao.adapter.ShopNewListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.base.ShopBaseFragment;
import com.lanvevo.wentoubao.info.ShopNewDataInfo;
import com.lanvevo.wentoubao.utils.ShopNewUtils;
import com.grumoon.pulllistview.PullGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopNewFragment extends ShopBaseFragment {
    private View view;
    private PullGridView mGridView;
    private MyApplication myApplication;

    /**
     * curreantPage starts at 1; pageSize and totalRows stay 0 until a response arrives, so before
     * that 1*0 < 0 is false and load-more reports that everything is loaded.
     */
    private int curreantPage = 1;
    private int pageSize = 0;
    private int totalRows = 0;
    private List<Map.Entry<String, List<ShopNewDataInfo>>> dataMapList =new ArrayList<>();
    private ShopNewListViewAdapter shopNewListViewAdapter;
    private String storeId;
    private EditText editTextView;
    private  ImageView glass_img;
    private boolean ifFirstGetData=true;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is created again.
        if(view==null){
            view = View.inflate(getActivity(), R.layout.fragment_shop_new, null);
        }
        myApplication = (MyApplication) getActivity().getApplication();
        storeId = getActivity().getIntent().getStringExtra("storeId");

        initViews();
        // Only an empty dataMapList triggers the page-1 request, so a recreated view keeps the
        // pages already loaded.
        if(dataMapList.isEmpty()){
            initJson(storeId,1);
        }
        initPullRefresh();
        return view;
    }

    private void initViews() {
        mGridView = (PullGridView) view.findViewById(R.id.shop_new_listview);
        // The search box and magnifier are looked up in the activity's layout, not the fragment's,
        // so the host activity must contain both.
        editTextView = (EditText) getActivity().findViewById(R.id.editTextView);
        glass_img = (ImageView) getActivity().findViewById(R.id.glass_img);

        // The magnifier checks the network first, then opens ShopSerchListActivity with storeId
        // and the trimmed text under "editview"; empty text only shows a toast.
        glass_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetIsOK(getActivity())){
                    if(!editTextView.getText().toString().trim().isEmpty()){
                        Intent intent =new Intent(getActivity(),ShopSerchListActivity.class);
                        Bundle bundle =new Bundle();
                        bundle.putString("storeId",storeId);
                        bundle.putString("editview",editTextView.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(), "请输入您要搜索的商品", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "当前网络不可用,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The keyboard search action does the same search without the network check and returns
        // false, leaving the event unconsumed.
        editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    if(!editTextView.getText().toString().trim().isEmpty()){
                        Intent intent =new Intent(getActivity(),ShopSerchListActivity.class);
                        Bundle bundle =new Bundle();
                        bundle.putString("storeId",storeId);
                        bundle.putString("editview",editTextView.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(), "请输入您要搜索的商品", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }

    private void initPullRefresh() {
        mGridView.setOnGetMoreListener(new PullGridView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                if(NetIsOK(getActivity())){
                    // With pageSize 10 and totalRows 25, page 2 gives 20 < 25 and page 3 is
                    // requested; at page 3, 30 is not below 25, so the loaders stop with a done
                    // toast.
                    if(curreantPage*pageSize<totalRows){
                        curreantPage++;
                        getData();
                    }else {
                        toastMessage("数据加载完成");
                        mGridView.refreshComplete();
                        mGridView.getMoreComplete();
                    }
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                    mGridView.refreshComplete();
                    mGridView.getMoreComplete();
                }
            }
        });
    }

    private void getData() {
        initJson(storeId,curreantPage);
    }

    /**
     * The page is rolled back only when the failed page is still the current one and above 1, so a
     * failed first load stays on page 1.
     */
    private void loadFailed(int page) {
        if(page>1&&page==curreantPage){
            curreantPage--;
        }
        mGridView.refreshComplete();
        mGridView.getMoreComplete();
    }

    /**
     * Receives the entries of one page, already merged with the last shown group when their keys
     * match.
     */
    private void initAdapter(List<Map.Entry<String, List<ShopNewDataInfo>>> dataList) {
            if (dataMapList != null && dataList != null) {
                // dataMapList accumulates every page, and one adapter is kept over the whole
                // list.
                dataMapList.addAll(dataList);
                if(shopNewListViewAdapter==null){
                    shopNewListViewAdapter = new ShopNewListViewAdapter(getActivity(), dataMapList, getActivity().getApplication());
                    mGridView.setAdapter(shopNewListViewAdapter);
                }else{
                    // The adapter keeps its own copy; a group merged across pages is already
                    // updated in place, so only the groups after it are handed on.
                    shopNewListViewAdapter.addData(new ArrayList<>(dataMapList.subList(shopNewListViewAdapter.getCount(), dataMapList.size())));
                }
                shopNewListViewAdapter.notifyDataSetChanged();
            }
        // Set on every call, replacing the earlier listener; a tap opens GoodsInfoActivity with
        // state "shop", the goods' cg_id and storeId.
        shopNewListViewAdapter.setGoToGoodsInfo(new ShopNewListViewAdapter.GoToGoodsInfoInterface() {
            @Override
            public void goToGoodsInfo(String cg_id) {
                Intent intent =new Intent(getActivity(),GoodsInfoActivity.class);
                intent.putExtra("state","shop");
                intent.putExtra("cg_id",cg_id);
                intent.putExtra("storeId",storeId);
                startActivity(intent);
            }
        });
    }


    /**
     * i is the page requested, kept final so the callbacks can pass it to loadFailed.
     */
    private void initJson(String storeId, final int i) {
        MyApplication.apiService.queryShopNew(storeId,i).enqueue(new Callback<ShopNewUtils<List<ShopNewDataInfo>>>() {
            @Override
            public void onResponse( Call<ShopNewUtils<List<ShopNewDataInfo>>> call, Response<ShopNewUtils<List<ShopNewDataInfo>>> response) {
                // The callback can arrive after the fragment is detached; without an activity
                // there is nothing to update.
                if(getActivity()==null){
                    return;
                }
                if(response.isSuccessful()&&response.errorBody()==null){
                    if(response.body().result ==200){
                        ShopNewUtils jsonUtils = response.body();
                        // Each successful response overwrites pageSize and totalRows, which the
                        // load-more check reads.
                        pageSize = jsonUtils.page_size;
                        totalRows = jsonUtils.total_rows;
                        Map<String, List<ShopNewDataInfo>> map = jsonUtils.getData();
                        List<Map.Entry<String, List<ShopNewDataInfo>>> dataList = new ArrayList<>();

                        List<Map.Entry<String, List<ShopNewDataInfo>>> newMapList =new ArrayList<>();
                        // Entries are taken in the map's own iteration order, which sets the order
                        // of groups on screen.
                        for(Map.Entry<String, List<ShopNewDataInfo>> entry:map.entrySet()){
                            newMapList.add(entry);
                        }
                        // An empty page leaves dataList empty, and the adapter is refreshed with
                        // nothing added.
                        if(newMapList.size()!=0){
                            List<String> keyList = new ArrayList<>();
                                for (int j =0;j<newMapList.size();j++){
                                keyList.add(newMapList.get(j).getKey());
                            }

                            List<ShopNewDataInfo> oldList1 = new ArrayList<>();
                            List<ShopNewDataInfo> newList2 = new ArrayList<>();
                            String oldTitle="";//表头
                            String newTitle="";
                            // On the first load the page's last key is compared with its first,
                            // and newList2 stays empty, so a match there adds nothing.
                            if(dataMapList.size()==0){//第一次添加时，取新数据的最后一条作为比较对象
                                oldTitle =newMapList.get(newMapList.size()-1).getKey();
                                oldList1=newMapList.get(newMapList.size()-1).getValue();
                            }else{//非第一次添加时，取已有数据的最后一条与新数据的第一条进行合并
                                oldTitle=dataMapList.get(dataMapList.size()-1).getKey();
                                oldList1=dataMapList.get(dataMapList.size()-1).getValue();
                                newList2=newMapList.get(0).getValue();//取newData的第一条数据
                            }
                            newTitle =newMapList.get(0).getKey();

                            if(newTitle.equals(oldTitle)){//第一条数据相同，添加newData的第一条数据的集合对象来合并老数据的集合对象
                                // oldList1 is the list already held by the shown group, so the new
                                // items are appended to it in place.
                                oldList1.addAll(newList2);

                                if(dataMapList.size()!=0){//dataMapList  size为0的时候，不需要删除数据
                                    // The shown group's entry is dropped because the merged group
                                    // is added again through the map; shown [A, B] plus a page [B,
                                    // C] ends as [A, B, C] with B's items merged.
                                    dataMapList.remove(dataMapList.size()-1);//移除最后一条数据
                                }

                                // Putting the merged list under the first key makes the entrySet
                                // read next carry the merged items.
                                map.put(newMapList.get(0).getKey(),oldList1);//更新map中的数据
                                //map转集合
                                List<Map.Entry<String, List<ShopNewDataInfo>>> lastList = new ArrayList<>();
                                for(Map.Entry<String, List<ShopNewDataInfo>> entry:map.entrySet()){
                                    lastList.add(entry);
                                }
                                dataList = lastList;

                            }else{//第一条数据不同，直接map转集合
                                List<Map.Entry<String, List<ShopNewDataInfo>>> lastList = new ArrayList<>();
                                for(Map.Entry<String, List<ShopNewDataInfo>> entry:map.entrySet()){
                                    lastList.add(entry);
                                }
                                dataList = lastList;
                            }
                        }
                        // Both pull indicators stop before the grid is updated, whether or not
                        // this page added groups.
                        mGridView.refreshComplete();
                        mGridView.getMoreComplete();
                        initAdapter(dataList);
                    }else{
                        // A non-200 result shows the server's usermessge and rolls the page
                        // counter back like any other failure.
                        toastMessage(response.body().usermessge);
                        loadFailed(i);
                    }
                }else{
                    loadFailed(i);
                }
            }

            @Override
            public void onFailure( Call<ShopNewUtils<List<ShopNewDataInfo>>> call, Throwable t) {
                // Network failures are only logged; loadFailed then resets the page counter and
                // the indicators.
                Log.v("Throwable",t.toString());
                loadFailed(i);
            }
        });
    }
}
