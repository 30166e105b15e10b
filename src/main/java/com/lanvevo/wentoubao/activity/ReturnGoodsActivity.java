/*
 * Reads the order id, the rec_ids already returned and refund_type from the extras, and titles the
 * screen by refund_type. It then loads the order detail and fills ReturnGoodsListViewAdapter with
 * its goods. The adapter reports each tick back through collectCheckBox, which marks the item's
 * choosed flag. On commit, chosenGoodsIds collects the eligible ticked goods ids and subRefund
 * sends them; result 200 sets Utils.ifRefreshMyMain and closes the screen.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ReturnGoodsListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyOrderInfoBean;
import com.lanvevo.wentoubao.bean.PenaltyBean;
import com.lanvevo.wentoubao.info.MyOrderInfoGoodsInfo;
import com.lanvevo.wentoubao.utils.MyOrderInfoUtils;
import com.lanvevo.wentoubao.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 退货申请: lists the order's goods (orderDetail), the user ticks the goods to return, and the
 * request goes out through sub_refund with their goods ids joined by ",".
 * Extras: orderId; refund_goods (rec_ids already returned, may be absent); refund_type "40"
 * (退货并违约) or "50" (退货并解约) for contract orders. isSelf is sent too but not needed here.
 */
public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener,
        ReturnGoodsListViewAdapter.CheckBoxInterface {
    private ListView return_goods_listview;
    private Button return_goods_commit_btn;

    private String orderId;
    /**
     * This may be null when the extra is absent; chosenGoodsIds treats null as nothing returned.
     */
    private String[] refund_goods;
    private String refund_type;
    /**
     * goods is null until the order detail loads, and chosenGoodsIds then returns "".
     */
    private List<MyOrderInfoGoodsInfo> goods;
    private ReturnGoodsListViewAdapter adapter;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_page);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId", "");
            refund_goods = extras.getStringArray("refund_goods");
            refund_type = extras.getString("refund_type");
        } else {
            // refund_goods and refund_type then stay null, so the title falls back to "申请退货".
            orderId = "";
        }

        // Calling equals on the literal keeps a null refund_type from throwing.
        if ("40".equals(refund_type)) {
            setMyTitle("退货并违约");
        } else if ("50".equals(refund_type)) {
            setMyTitle("退货并解约");
        } else {
            setMyTitle("申请退货");
        }
        setMyBtnBack();

        return_goods_listview = (ListView) findViewById(R.id.return_goods_listview);
        return_goods_commit_btn = (Button) findViewById(R.id.return_goods_commit_btn);
        return_goods_commit_btn.setOnClickListener(this);

        // Without network nothing loads, so a commit later finds no ticked goods and asks the user
        // to choose.
        if (NetIsOK(this)) {
            initUserToken();
            initJsonData(userId, userToken, orderId);
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    /**
     * 订单商品
     */
    private void initJsonData(String user_id, String user_token, String order_id) {
        MyApplication.apiService.queryMyOrderInfo(user_id, user_token, order_id).enqueue(new Callback<MyOrderInfoUtils>() {
            @Override
            public void onResponse(Call<MyOrderInfoUtils> call, Response<MyOrderInfoUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    MyOrderInfoUtils body = response.body();
                    if (body.result == 200 && body.data != null) {
                        MyOrderInfoBean bean = gson.fromJson(body.data.toString(), MyOrderInfoBean.class);
                        // An order with no goods list gets an empty list, so the adapter and
                        // chosenGoodsIds see no rows.
                        goods = bean.getGoods() != null ? bean.getGoods() : new ArrayList<MyOrderInfoGoodsInfo>();
                        adapter = new ReturnGoodsListViewAdapter(ReturnGoodsActivity.this, goods,
                                refund_goods, getApplication());
                        // The tick listener is set before the adapter goes on the list, so ticks
                        // on the first rows shown already reach collectCheckBox.
                        adapter.checkBoxState(ReturnGoodsActivity.this);
                        return_goods_listview.setAdapter(adapter);
                    } else if (body.result == Utils.str261 || body.result == Utils.str262) {
                        goLogin();
                    } else {
                        toastMessage(body.usermessge);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyOrderInfoUtils> call, Throwable t) {
                // The failure toast shows the throwable's toString text.
                Toast.makeText(ReturnGoodsActivity.this, "" + t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void collectCheckBox(int position, boolean isChoosed, List<MyOrderInfoGoodsInfo> mainList_item, boolean isSelected) {
        // Only isChoosed is stored, on the item at position in the list the adapter passes.
        mainList_item.get(position).setChoosed(isChoosed);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_goods_commit_btn) {
            String goodsIds = chosenGoodsIds();
            if (goodsIds.isEmpty()) {
                toastMessage("请选择要退货的商品");
            } else if (NetIsOK(this)) {
                subRefund(orderId, userId, goodsIds);
            } else {
                toastMessage("当前网络不可用,请稍后重试");
            }
        }
    }

    /** The goods ids of the ticked rows that can still be returned, joined by ",". */
    private String chosenGoodsIds() {
        StringBuilder sb = new StringBuilder();
        if (goods == null) {
            return "";
        }
        // Arrays.asList gives contains() over the rec_ids that were already returned.
        List<String> returned = refund_goods == null ? new ArrayList<String>() : Arrays.asList(refund_goods);
        for (MyOrderInfoGoodsInfo info : goods) {
            // A row counts only if it is ticked, its is_refund is "0" and its rec_id is not
            // already returned. For example, with goods 11 and 15 both eligible and ticked the
            // result is "11,15", and a ticked row whose rec_id is in refund_goods is skipped.
            if (info.isChoosed() && "0".equals(info.getIs_refund()) && !returned.contains(info.getRec_id())) {
                // A comma goes only between ids, never first or last.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(info.getGoods_id());
            }
        }
        return sb.toString();
    }

    /**
     * 提交退货申请
     */
    private void subRefund(String order_id, String user_id, String goods_id) {
        // The button stays disabled while the request runs to block a second submission. Both
        // callbacks enable it again.
        return_goods_commit_btn.setEnabled(false);
        MyApplication.apiService.subRefund(order_id, user_id, goods_id).enqueue(new Callback<PenaltyBean>() {
            @Override
            public void onResponse(Call<PenaltyBean> call, Response<PenaltyBean> response) {
                return_goods_commit_btn.setEnabled(true);
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    // Any non-200 result shows the same generic failure toast; the backend's
                    // message is not shown here.
                    if (response.body().getResult() == 200) {
                        toastMessage("退货申请已提交");
                        Utils.ifRefreshMyMain = true;
                        finish();
                    } else {
                        toastMessage("退货申请失败,请稍后重试");
                    }
                } else {
                    toastMessage("退货申请失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<PenaltyBean> call, Throwable t) {
                return_goods_commit_btn.setEnabled(true);
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }
}
