/*
 * Lists vouchers that could apply to an order and decides, row by row, whether each use button is
 * active. A voucher is usable when its minimum amount does not exceed the order amount given to
 * the constructor. Usable vouchers whose code is already in the voucher_code array show as used
 * and have no click action. Other usable rows report their position, and whether their sid is "0",
 * to the BtnClickInterface set through itemBtnClick. The order amount and selected codes are read
 * only from the constructor; the class has no setters for them.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.info.PayActivityVoucherInfo;

import java.util.List;

public class CouponWindowListViewAdapter extends BaseAdapter {

    private Context context;
    private List<PayActivityVoucherInfo> voucher;
    private String[] voucher_code;      //已选择
    private float money;  //订单价格
    /**
     * Must be set through itemBtnClick before a usable, unselected button is tapped, because the
     * click handler calls it without a check.
     */
    private BtnClickInterface btnClickInterface;
    private int shopPosition;                //商铺位置
    private boolean sidState = false;        //商铺状态  ：true 平台   false 店铺

    /**
     * voucher_code must be non-null, since isVoucherCode loops over it for every usable row; an
     * empty array means nothing is selected yet.
     */
    public CouponWindowListViewAdapter(Context context, List<PayActivityVoucherInfo> voucher,
                                       float money, String[] voucher_code, int shopPosition) {

        this.context = context;
        this.voucher = voucher;
        this.money = money;
        this.voucher_code = voucher_code;      //已选择的券码
        this.shopPosition = shopPosition;
    }


    public void itemBtnClick(BtnClickInterface btnClickInterface){
        this.btnClickInterface=btnClickInterface;
    }

    @Override
    public int getCount() {
        if (voucher==null){
            return 0;
        }
        return voucher.size();
    }

    @Override
    public Object getItem(int i) {
        return voucher.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view ==null){

            holder = new ViewHolder();
            view = View.inflate(context,R.layout.item_coupon_window_listview,null);
            holder.item_cwl_num_txt = (TextView) view.findViewById(R.id.item_cwl_num_txt);
            holder.item_cwl_full_txt = (TextView) view.findViewById(R.id.item_cwl_full_txt);
            holder.item_cwl_time_txt = (TextView) view.findViewById(R.id.item_cwl_time_txt);
            holder.item_cwl_txt= (TextView) view.findViewById(R.id.item_cwl_txt);
            holder.item_cwl_btn = (Button) view.findViewById(R.id.item_cwl_btn);
            holder.couponName = (TextView) view.findViewById(R.id.couponName);
            holder.listViewSegement = view.findViewById(R.id.listViewSegement);

            view.setTag(holder);
        }else {

            holder = (ViewHolder) view.getTag();
        }


        // Only the first row shows the separator, and other rows hide it explicitly because a
        // recycled first row would otherwise keep it visible.
        if (i==0){
            holder.listViewSegement.setVisibility(View.VISIBLE);
        }else {
            holder.listViewSegement.setVisibility(View.GONE);
        }

        // A sid of "0" labels the voucher as platform and anything else as shop; the click handler
        // later recomputes the flag from the tapped row.
        if (voucher.get(i).getSid().equals("0")){   //是否是平台的  0

            sidState = true;                       //0 平台
            holder.item_cwl_txt.setText("平台");
        }else {
            holder.item_cwl_txt.setText("店铺");
        }

        holder.couponName.setText(voucher.get(i).getTitle());
        holder.item_cwl_num_txt.setText(BaseActivity.setFloatNoZero(voucher.get(i).getMoney()));
        // The minimum amount is concatenated as returned, while the money above goes through
        // setFloatNoZero.
        holder.item_cwl_full_txt.setText("订单满"+voucher.get(i).getMin_amount()+"元可用");
        holder.item_cwl_time_txt.setText(voucher.get(i).getDatetime()+"有效");

        voucherState(i,holder);

        return view;
    }

    /**
     * 根据券的状态进行 UI的适配
     * @param i 位置
     * @param holder ViewHolder
     */
    private void voucherState(final int i, final ViewHolder holder) {

        // The comparison is inclusive: with a minimum of 50, an order of 50 is usable and an order
        // of 49.5 is not.
        if (voucher.get(i).getMin_amount()<=money ){      //如果满足使用规则

            // Enabled state, text, colour and background are all reset here because a recycled
            // button may still carry another row's disabled or used styling.
            holder.item_cwl_btn.setEnabled(true);
            holder.item_cwl_btn.setText("使用");
            holder.item_cwl_btn.setTextColor(context.getResources().getColor(R.color.color_f9be00));
            holder.item_cwl_btn.setBackgroundResource(R.drawable.coupon_use_btn_shape);

            // A voucher already selected gets a colour instead of the button shape, and its
            // listener is cleared so it cannot be chosen again.
            if (isVoucherCode(i)){     //是否已选择  将按钮改为  已使用
                holder.item_cwl_btn.setBackgroundColor(context.getResources().getColor(R.color.color_00000000));
                holder.item_cwl_btn.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.item_cwl_btn.setText("已使用");
                holder.item_cwl_btn.setOnClickListener(null);

            }else {                     //未使用

                holder.item_cwl_btn.setText("使用");
                holder.item_cwl_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recomputed from the tapped row, so the flag passed always matches this
                        // voucher's sid.
                        sidState = voucher.get(i).getSid().equals("0");
                        btnClickInterface.setItemBtn(i,sidState);


                    }
                });
            }

        }else {
            holder.item_cwl_btn.setText("使用");
            // A disabled button does not deliver clicks, so a listener left from an earlier bind
            // of this recycled row cannot fire.
            holder.item_cwl_btn.setEnabled(false);
            holder.item_cwl_btn.setTextColor(context.getResources().getColor(R.color.color_grey));
            holder.item_cwl_btn.setBackgroundResource(R.drawable.coupon_unuse_btn_shape);
        }
    }

    /**
     * 是否已选择
     * @param i 位置
     * @return true 已经选择    false 没有选择
     */
    private boolean isVoucherCode(int i){

        // Scans the selected codes linearly and compares each to this row's voucher code with
        // equals, returning on the first match.
        for (int a = 0 ;a<voucher_code.length;a++){
            if (voucher_code[a].equals(voucher.get(i).getVoucher_code()) ){

                return true;
            }
        }
        return false;
    }


    public class ViewHolder {
        private TextView item_cwl_num_txt,item_cwl_full_txt,item_cwl_time_txt,item_cwl_txt,couponName;     //金额，满减，时间，是否平台券
        private View listViewSegement;
        private Button item_cwl_btn;         //使用按钮
    }

    /**
     * The host receives the row position and true when that voucher's sid is "0".
     */
    public interface BtnClickInterface{
       void  setItemBtn(int position,boolean sidState);         //修改按钮的状态
    }
}
