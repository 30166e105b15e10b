/*
 * Shows one contract's details for a goods item. onCreateView inflates and binds the layout, reads
 * the goods ID from the arguments and the user's token data from the application, then starts an
 * asynchronous Retrofit request. When the reply passes its checks, the callback fills two time
 * labels, two rule lists and three text fields; otherwise it shows a toast. The views are bound
 * only between onCreateView and onDestroyView, while the reply can arrive at either time.
 */
package com.lanvevo.wentoubao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ContractInfoBaoZangAdapter;
import com.lanvevo.wentoubao.adapter.ContractInfoWeiYueAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.ContractInfoBean;
import com.lanvevo.wentoubao.utils.MyListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractFragment extends Fragment {


    /**
     * Read from the arguments under key goods_id; it stays null if the key is absent, and that
     * null is then sent in the request.
     */
    public String mGoodId;
    private MyApplication application;
    @Bind(R.id.lv_treasure_rule)
    MyListView lvTreasureRule;

    public String mUserToken;
    public String mUserId;
    public String mUserTel;

    @Bind(R.id.tv_begin_time)
    TextView mTvBeginTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.lv_penalty_rule)
    MyListView mLvPenaltyRule;
    @Bind(R.id.tv_security)
    TextView mTvSecurity;
    @Bind(R.id.tv_principal)
    TextView mTvPrincipal;
    @Bind(R.id.tv_principal_two)
    TextView mTvPrincipalTwo;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.frm_contract_info, null);
        ButterKnife.bind(this, view);

        // application must be set before getUserToken and getJsonData, which both read from it.
        application = ((MyApplication) getActivity().getApplication());

        getGoodIdFromGoodsInfoActivity();
        getUserToken();
        getJsonData();

        return view;
    }

    private void getGoodIdFromGoodsInfoActivity() {
        // getArguments() must be non-null, so the fragment needs an arguments bundle before it is
        // shown.
        mGoodId = getArguments().getString("goods_id");
    }

    public void getUserToken() {
        mUserToken = application.getUserToken().getUserToken();
        mUserId = application.getUserToken().getUserId();
        mUserTel = application.getUserToken().getUserTel();
    }

    private void getJsonData() {


        // enqueue returns at once and the callback runs later, so onCreateView returns before any
        // contract data is on screen.
        application.apiService.queryContractInfo(mGoodId).enqueue(new Callback<ContractInfoBean>() {
            @Override
            public void onResponse(Call<ContractInfoBean> call, Response<ContractInfoBean> response) {
                // All four checks must pass: an HTTP 2xx status, no error body, a parsed body, and
                // result 200 inside it. For example, an HTTP 200 reply whose body carries result
                // 500 goes to the toast branch.
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null && response.body().getResult() == 200) {

                    ContractInfoBean.DataBean dataBean = response.body().getData();
                    setViewInfo(dataBean);

                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "获取合约详细信息失败", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<ContractInfoBean> call, Throwable t) {
                // A network or parse failure is only logged, and the user sees nothing.
                Log.e("", t + "");
            }
        });


    }

    private void setViewInfo(ContractInfoBean.DataBean dataBean) {

        // If the reply arrives after onDestroyView, unbind has already nulled the view fields. The
        // first setText then throws NullPointerException, which is logged here instead of crashing
        // the app.
        try {
            mTvBeginTime.setText("开始时间" + dataBean.getContract_start());
            mTvEndTime.setText("结束时间" + dataBean.getContract_end());

            List<ContractInfoBean.DataBean.BaozangBean> lv = dataBean.getBaozang();
            ContractInfoBaoZangAdapter adapter = new ContractInfoBaoZangAdapter(getContext(), lv);
            lvTreasureRule.setAdapter(adapter);   //宝藏

            List<ContractInfoBean.DataBean.WeiyueBean> lvWeiyue = dataBean.getWeiyue();
            ContractInfoWeiYueAdapter adapterWeiyue = new ContractInfoWeiYueAdapter(getContext(), lvWeiyue);
            mLvPenaltyRule.setAdapter(adapterWeiyue);  //违约规则

            mTvSecurity.setText(dataBean.getStore_name());  //质保
            mTvPrincipal.setText(dataBean.getEntrust()); //委托
            mTvPrincipalTwo.setText(dataBean.getContract());  //主体
        } catch (Exception e) {
            Log.i("ContractFragment", "setViewInfo: "+e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Setting them again needs a new onCreateView.
        ButterKnife.unbind(this);
    }
}
