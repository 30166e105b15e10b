/*
 * Shows a store's goods categories as two lists: a category list on the left, the selected
 * category's child entries on the right, and a banner image above them. onCreate reads storeId
 * from the intent and, when the network is up, requests the data with an empty category id. Each
 * tap on a category requests again with that category's id. Each successful response with result
 * 200 replaces bean, redraws the banner and rebuilds both adapters, with the highlighted row taken
 * from the response's son id. The shop_classify_ll layout holds the content, and shop_classify_rl
 * replaces it when the device is offline.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ShopClassifyListViewAdapter;
import com.lanvevo.wentoubao.adapter.ShopRecommendListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.ShopGoodsClassifyBean;
import com.lanvevo.wentoubao.info.ShopClassifyWapbannerInfo;
import com.lanvevo.wentoubao.info.ShopGoodsClassifyDataInfo;
import com.lanvevo.wentoubao.info.ShopGoodsClassifySonInfo;
import com.lanvevo.wentoubao.utils.ShopGoodsClassifyUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopGoodsClassifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView shop_classify_listview, shop_classify_fragment_listview;
    private Gson gson = new Gson();
    private ShopClassifyListViewAdapter classifyListViewAdapter;
    /**
     * Latest parsed response, null until the first successful load; onFailure uses that null to
     * choose the fallback layout, and onItemClick reads categories from it.
     */
    private ShopGoodsClassifyBean bean;
    private ImageView shop_classify_top_img;
    /**
     * Row last tapped in the category list, -1 until the first tap; it is handed to every rebuilt
     * adapter through getPosition.
     */
    private int classifyPosition = -1;
    /**
     * Overwritten by initDefaultPosition on every successful load.
     */
    private int defaultPosition = 0;
    private String storeId;
    private LinearLayout shop_classify_ll;
    private RelativeLayout shop_classify_rl;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_classify);
        button = (Button) findViewById(R.id.button);
        button.setVisibility(View.GONE);
        // The launching intent must carry an extras bundle; a missing storeId key falls back to an
        // empty string, which is then sent with every request.
        storeId = getIntent().getExtras().getString("storeId", "");
        application.addGoodsListActivity(this);
        setMyBtnBack();
        setMyTitle("宝贝分类");
        initViews();
        // The network check here only decides the first request; the empty classifyId is used for
        // the initial load, and the son id in the response then picks the highlighted row.
        if (NetIsOK(ShopGoodsClassifyActivity.this)) {
            shop_classify_ll.setVisibility(View.VISIBLE);
            shop_classify_rl.setVisibility(View.GONE);
            initJson("", storeId);
        } else {
            shop_classify_ll.setVisibility(View.GONE);
            shop_classify_rl.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        shop_classify_ll = (LinearLayout) findViewById(R.id.shop_classify_ll);
        shop_classify_rl = (RelativeLayout) findViewById(R.id.shop_classify_rl);
        shop_classify_listview = (ListView) findViewById(R.id.shop_classify_listview);
        shop_classify_listview.setOnItemClickListener(this);
        shop_classify_top_img = (ImageView) findViewById(R.id.shop_classify_top_img);
        shop_classify_fragment_listview = (ListView) findViewById(R.id.shop_classify_fragment_listview);
    }

    /**
     * A fresh adapter is built on every successful load; it receives the response-based
     * defaultPosition and, through getPosition, the last tapped row (or -1 before any tap).
     */
    private void initClassifyAdapter(List<ShopGoodsClassifyDataInfo> list, int defaultPosition) {
        classifyListViewAdapter = new ShopClassifyListViewAdapter(
                ShopGoodsClassifyActivity.this, list, defaultPosition);
        shop_classify_listview.setAdapter(classifyListViewAdapter);
        classifyListViewAdapter.getPosition(classifyPosition);
        classifyListViewAdapter.notifyDataSetChanged();
    }

    /**
     * The right-hand list gets the child entries in the order they were copied out of the response
     * map, plus storeId for its own use.
     */
    private void initFragmentAdapter(List<Map.Entry<String, ShopGoodsClassifySonInfo>> sonList) {
        ShopRecommendListViewAdapter adapter = new ShopRecommendListViewAdapter(sonList, ShopGoodsClassifyActivity.this, getApplication(),storeId);
        shop_classify_fragment_listview.setAdapter(adapter);
    }

    /**
     * The request runs asynchronously; all view updates happen in the callbacks, so nothing on
     * screen changes until a response or failure arrives.
     */
    private void initJson(String classifyId, String storeId) {
        try {
            application.apiService.queryShopGoodsClassify(classifyId, storeId)
                    .enqueue(new Callback<ShopGoodsClassifyUtils>() {
                        @Override
                        public void onResponse(Call<ShopGoodsClassifyUtils> call, Response<ShopGoodsClassifyUtils> response) {
                            // The network is checked again when the response arrives; if it is
                            // down at that point, the content layout is hidden even when a valid
                            // body came back.
                            if (NetIsOK(ShopGoodsClassifyActivity.this)) {
                                // An unsuccessful or bodyless response leaves the layouts and
                                // lists exactly as they were.
                                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                                    shop_classify_ll.setVisibility(View.VISIBLE);
                                    shop_classify_rl.setVisibility(View.GONE);
                                    // A result other than 200 still switches to the content layout
                                    // but keeps the previous lists.
                                    if (response.body().result == 200) {
                                        ShopGoodsClassifyUtils utils = response.body();
                                        // The generic data field is turned back into text with
                                        // toString and parsed a second time by Gson into the typed
                                        // bean.
                                        bean = gson.fromJson(utils.data.toString(), ShopGoodsClassifyBean.class);
                                        List<ShopGoodsClassifyDataInfo> categoryInfoList = bean.getCategory();
                                        // The banner carries its own result code; anything but 200
                                        // shows the bundled placeholder image instead.
                                        if (bean.getWapbanner().getResult() == 200) {
                                            initWapbanner(bean);
                                        } else {
                                            shop_classify_top_img.setImageResource(R.mipmap.morentu1bi5);
                                        }
                                        List<Map.Entry<String, ShopGoodsClassifySonInfo>> sonEntries = new ArrayList<Map.Entry<String, ShopGoodsClassifySonInfo>>();
                                        Map<String, ShopGoodsClassifySonInfo> map = bean.getSon().getSon();
                                        // A null son map leaves sonEntries empty, so the
                                        // right-hand list is cleared rather than kept.
                                        if (map != null) {
                                            Iterator iterator = map.entrySet().iterator();
                                            while (iterator.hasNext()) {
                                                Map.Entry<String, ShopGoodsClassifySonInfo> entry = (Map.Entry<String, ShopGoodsClassifySonInfo>) iterator.next();
                                                sonEntries.add(entry);
                                            }
                                        }
                                        // bean must be assigned before this call, because
                                        // initDefaultPosition reads the category list and son id
                                        // from it.
                                        defaultPosition = initDefaultPosition();
                                        initClassifyAdapter(categoryInfoList, defaultPosition);
                                        initFragmentAdapter(sonEntries);
                                    }
                                }
                            } else {
                                shop_classify_ll.setVisibility(View.GONE);
                                shop_classify_rl.setVisibility(View.VISIBLE);
                            }
                        }

                        // Failures show a message. The previous lists stay, or the shop_classify_rl
                        // layout is shown when nothing has loaded yet.
                        @Override
                        public void onFailure(Call<ShopGoodsClassifyUtils> call, Throwable t) {
                            toastMessage("服务器错误");
                            if (bean == null) {
                                shop_classify_ll.setVisibility(View.GONE);
                                shop_classify_rl.setVisibility(View.VISIBLE);
                            }

                        }
                    });
        } catch (Exception e) {
            toastMessage("服务器错误");
        }
    }

    /**
     * Uses only the first banner entry. An exception, such as an empty data list, is caught and
     * logged, so the click listener from an earlier load can remain on the image.
     */
    private void initWapbanner(ShopGoodsClassifyBean bean) {
        try {
            final ShopClassifyWapbannerInfo info = bean.getWapbanner().getData().get(0);
            ImageLoader.getInstance().displayImage("http://img.example/" + info.getImg(), shop_classify_top_img, application.options);
            Log.i("tupian", "initWapbanner: ----http://img.example/" + info.getImg());

            // An adv_type of "1" opens the goods list with url_r as column_id; any other value
            // opens goods details with url_r as cg_id.
            if (info.getAdv_type().equals("1")) {
                shop_classify_top_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(GoodsListActivity.class, "column_id", info.getUrl_r());
                    }
                });
            } else {
                shop_classify_top_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        application.addGoodsListActivity(ShopGoodsClassifyActivity.this);
                        toActivity(GoodsInfoActivity.class, "cg_id", info.getUrl_r());
                    }
                });
            }
        } catch (Exception e) {
            Log.i("tupian", "Exception: ");
        }
    }

    /**
     * Scans every category and keeps the last index whose id equals the son id; with no match it
     * returns 0. Example: ids [5, 8, 12] with son id 8 give 1, and son id 99 gives 0.
     */
    private int initDefaultPosition() {
        int position = 0;
        for (int i = 0; i < bean.getCategory().size(); i++) {
            if (bean.getCategory().get(i).getId().equals(bean.getSon().getId())) {
                position = i;
            }
        }
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows only exist after a successful load has set bean, and the adapter is rebuilt from
        // the same category list, so position indexes bean's categories directly.
        classifyPosition = position;
        initJson(bean.getCategory().get(position).getId(), storeId);
    }
}
