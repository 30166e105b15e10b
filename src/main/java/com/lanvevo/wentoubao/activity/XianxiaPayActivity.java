/*
 * XianxiaPayActivity is the offline-payment screen. It sets its title, wires the back button, and
 * requests the physical store list for the current user. After a successful reply with result 200,
 * an empty list hides the store list, its heading and a divider, while a non-empty list shows
 * them. The data then goes into a StorelistAdapter on a vertical RecyclerView.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.StorelistAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.getSroreBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XianxiaPayActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.my_title_name)
    TextView myTitleName;
    @Bind(R.id.public_my_title_edit_txt)
    TextView publicMyTitleEditTxt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.tv_store)
    TextView tvStore;
    @Bind(R.id.stroe_recycler_view)
    RecyclerView stroeRecyclerView;
    @Bind(R.id.tv_yuanchengpay)
    TextView tvYuanchengpay;

    /**
     * Divider between sections; shown or hidden together with the store list and its heading.
     */
    @Bind(R.id.view_1)
    View view1;
    private StorelistAdapter adapter;
    private LinearLayoutManager layoutmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianxia_pay);
        // Fields annotated with Bind stay null until this call, so every view access must come
        // after it.
        ButterKnife.bind(this);

        myTitleName.setText("线下支付");

        myBackBtn.setOnClickListener(this);

        getPhysicalStore();

    }

    private void getPhysicalStore() {
        // userId and userToken come from BaseActivity. The reply arrives asynchronously and is
        // handled on the main thread by Retrofit's Android callback executor.
        MyApplication.apiService.getPhysicalStore(userId, userToken).enqueue(new Callback<getSroreBean>() {
            @Override
            public void onResponse(Call<getSroreBean> call, Response<getSroreBean> response) {
                if (response.isSuccessful()&&response.errorBody()==null) {
                    getSroreBean roreBean = response.body();
                    if (roreBean !=null){
                        if (roreBean.getResult() == 200){
                            // Visibility is decided by list size: 0 hides the list, heading and
                            // divider, and any other size shows all three.
                            if (response.body().getData().size() ==0){
                                stroeRecyclerView.setVisibility(View.GONE);
                                tvStore.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                            }else {
                                stroeRecyclerView.setVisibility(View.VISIBLE);
                                tvStore.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                            }
                            // The adapter is built even for an empty list, which gives the
                            // RecyclerView an adapter with nothing to show.
                            initStore(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<getSroreBean> call, Throwable t) {
                // Failures are only logged, so the views keep their layout visibility.
                Log.i("", "onFailure: "+t);
            }
        });
    }

    private void initStore(getSroreBean body) {
        // Each call creates a new adapter and layout manager; item_store is the row layout handed
        // to StorelistAdapter.
        adapter = new StorelistAdapter(R.layout.item_store,body.getData());
        layoutmanager = new LinearLayoutManager(this);
        //设置布局管理器
        stroeRecyclerView.setLayoutManager(layoutmanager);
        //设置适配器
        stroeRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_back_btn:
                finish();
                break;
        }
    }
}
