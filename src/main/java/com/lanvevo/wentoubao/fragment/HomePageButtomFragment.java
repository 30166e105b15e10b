/*
 * Shows two product lists from a DataBean passed through the constructor. lvDanpin is a flat list
 * fed by getCanshu().getDanpin(). evSonGoods is an expandable list fed by getTaopin(); all its
 * groups are expanded, and its header and spacer are hidden when it is empty. Views are bound in
 * onCreateView and filled in onViewCreated, so the data setup always runs after binding.
 */
package com.lanvevo.wentoubao.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.SpecialGoodsAdapterHomePage;
import com.lanvevo.wentoubao.adapter.SpecialGoodsSonAdapterHomePage;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;
import com.lanvevo.wentoubao.widget.MyExpandableListView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The lint check is suppressed because of the constructor that takes arguments. If the system
 * recreates the fragment, it uses the empty constructor, so bean is null and onViewCreated skips
 * initData.
 */
@SuppressLint("ValidFragment")
public class HomePageButtomFragment extends Fragment {


    @Bind(R.id.avLoadIndictor)
    AVLoadingIndicatorView avLoadIndictor;
    @Bind(R.id.avLoadingTv)
    TextView avLoadingTv;
    @Bind(R.id.relativeLayoutLoading)
    RelativeLayout relativeLayoutLoading;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.lv_danpin)
    ListView lvDanpin;
    @Bind(R.id.rl_title_son)
    RelativeLayout rlTitleSon;
    @Bind(R.id.ev_son_goods)
    MyExpandableListView evSonGoods;
    @Bind(R.id.rl_main_goods)
    RelativeLayout rlMainGoods;
    @Bind(R.id.view_blank)
    View viewBlank;

    private SpecialGoodsAdapterHomePage specialGoodsAdapter;
    private SpecialGoodsSonAdapterHomePage specialGoodsSonAdapter;

    private MyApplication application;

    private String TAG = "HomePageButtomFragment";

    private View view;
    private AssetDetailsForQRcodeActivityBean.DataBean bean;

    //传递从活动传递过来的bean数据

    public HomePageButtomFragment() {
    }

    /**
     * bean and its goods must be non-null, because the log line reads through them before the
     * field is set.
     */
    public HomePageButtomFragment(AssetDetailsForQRcodeActivityBean.DataBean bean) {
        Log.i(TAG, "bean:---- " + bean.getGoods().getIs_self());
        this.bean = bean;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.homepagebuttomfragment, null);
        ButterKnife.bind(this, view);
        // Both adapters receive application in initData, so it must be set here, before
        // onViewCreated runs.
        application = ((MyApplication) getActivity().getApplication());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (bean != null) {
            initData();
        }

    }


    private void initData() {


        //单品的适配器
        specialGoodsAdapter = new SpecialGoodsAdapterHomePage(getActivity(), bean.getCanshu().getDanpin(), application);
        lvDanpin.setAdapter(specialGoodsAdapter);
        // Passing null removes the line drawn between rows.
        lvDanpin.setDivider(null);


        //套品的适配器
        specialGoodsSonAdapter = new SpecialGoodsSonAdapterHomePage(getActivity(), bean.getCanshu().getTaopin(), application);
        evSonGoods.setAdapter(specialGoodsSonAdapter);
        // Passing null removes the expand/collapse arrow on each group.
        evSonGoods.setGroupIndicator(null);

        //展开组列表
        int groupCount = evSonGoods.getCount();
        for (int i = 0; i < groupCount; i++) {

            evSonGoods.expandGroup(i);

        }
        // getTaopin() must be non-null here. An empty list hides rlTitleSon and viewBlank
        // together, and any other size shows both.
        if (bean.getCanshu().getTaopin().size() != 0) {
            rlTitleSon.setVisibility(View.VISIBLE);
            viewBlank.setVisibility(View.VISIBLE);
        } else {
            rlTitleSon.setVisibility(View.GONE); //若套品的商品组的个数为0，则隐藏
            viewBlank.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the nine bound fields, so they stay unusable until the next onCreateView.
        ButterKnife.unbind(this);
    }


}
