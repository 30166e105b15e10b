/*
 * Lists the vouchers that can be applied to an order and decides, row by row, whether each one can
 * be used. A voucher is usable when its minimum amount is at most the order total held in money. A
 * usable voucher whose code already appears in voucher_code is shown as used. Any other usable
 * voucher gets a click that reports its position, and whether it is a platform voucher, to the
 * listener set through itemBtnClick. Rows whose minimum is not reached get a disabled button.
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
import com.lanvevo.wentoubao.info.PayStoreVoucherInfo;

import java.util.List;

public class StoreCouponWindowListViewAdapter extends BaseAdapter {
    private List<PayStoreVoucherInfo> voucher;
    /**
     * The order amount that each voucher's minimum is compared against.
     */
    private float money;
    private Context context;
    private boolean sidState = false;
    /**
     * Codes of vouchers already applied to the order. It must be non-null with non-null entries,
     * since isVoucherCode calls equals on each entry.
     */
    private String[] voucher_code;
    private int shopPosition;

    public StoreCouponWindowListViewAdapter(Context context, List<PayStoreVoucherInfo> voucher, float money, String[] voucher_code, int shopPosition) {

        this.context = context;
        this.voucher = voucher;
        this.money = money;
        this.voucher_code = voucher_code;
        this.shopPosition = shopPosition;
    }

    /**
     * Must be set through itemBtnClick before any enabled use button is tapped, because the click
     * handler calls it without a null check.
     */
    private BtnClickInterface btnClickInterface;

    /**
     * Receives the row position, and true when that voucher's sid is "0".
     */
    public interface BtnClickInterface {
        void setItemBtn(int position, boolean sidState);
    }

    public void itemBtnClick(BtnClickInterface btnClickInterface) {
        this.btnClickInterface = btnClickInterface;
    }

    @Override
    public int getCount() {
        if (voucher == null) {
            return 0;
        } else {
            return voucher.size();

        }
    }

    @Override
    public Object getItem(int position) {
        return voucher.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            //实例化ViewHolder和引用其内部所有控件
            convertView = View.inflate(context, R.layout.item_coupon_window_listview, null);
            holder.item_cwl_num_txt = (TextView) convertView.findViewById(R.id.item_cwl_num_txt);
            holder.item_cwl_full_txt = (TextView) convertView.findViewById(R.id.item_cwl_full_txt);
            holder.item_cwl_time_txt = (TextView) convertView.findViewById(R.id.item_cwl_time_txt);
            holder.item_cwl_txt = (TextView) convertView.findViewById(R.id.item_cwl_txt);
            holder.item_cwl_btn = (Button) convertView.findViewById(R.id.item_cwl_btn);
            holder.couponName = (TextView) convertView.findViewById(R.id.couponName);
            holder.listViewSegement = convertView.findViewById(R.id.listViewSegement);
            //将此类视为tag
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Only the first row shows the separator view. The else branch is needed because a
        // recycled row may still have the separator visible.
        if (position == 0) {
            holder.listViewSegement.setVisibility(View.VISIBLE);
        } else {
            holder.listViewSegement.setVisibility(View.GONE);
        }
        // A sid of "0" marks a platform voucher, labelled 平台. Any other sid marks a shop voucher,
        // labelled 店铺.
        if (voucher.get(position).getSid().equals("0")) {
            sidState = true;
            holder.item_cwl_txt.setText("平台");
        } else {
            holder.item_cwl_txt.setText("店铺");
        }
        holder.couponName.setText(voucher.get(position).getTitle());
        holder.item_cwl_num_txt.setText(BaseActivity.setFloatNoZero(voucher.get(position).getMoney()));
        // For a minimum amount of 100 this reads 订单满100元可用.
        holder.item_cwl_full_txt.setText("订单满" + voucher.get(position).getMin_amount() + "元可用");
        holder.item_cwl_time_txt.setText(voucher.get(position).getDatetime() + "有效");
        // Button state is set last, from the same position as the texts above.
        voucherState(position, holder);


        return convertView;

    }

    /**
     * 优惠券状态
     *
     * @param position 位置
     * @param holder   视图控件
     */
    private void voucherState(final int position, final ViewHolder holder) {

        //判断订单金额是否达到优惠券的使用门槛
        if (voucher.get(position).getMin_amount() <= money) {
            // This branch runs when the minimum is at most money. With money at 120, a minimum of
            // 100 enables the button; with money at 99.5, the same voucher falls to the disabled
            // branch.
            holder.item_cwl_btn.setEnabled(true);
            holder.item_cwl_btn.setText("使用");
            holder.item_cwl_btn.setTextColor(context.getResources().getColor(R.color.color_f9be00));
            holder.item_cwl_btn.setBackgroundResource(R.drawable.coupon_use_btn_shape);

            //voucher_code 为订单中已使用的优惠券
            if (isVoucherCode(position)) {

                // An already applied voucher is drawn as plain text on a transparent background.
                // Its click listener is cleared so that a button recycled from a usable row cannot
                // fire.
                holder.item_cwl_btn.setBackgroundColor(context.getResources().getColor(R.color.color_00000000));
                holder.item_cwl_btn.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.item_cwl_btn.setText("已使用");
                holder.item_cwl_btn.setOnClickListener(null);

            } else {
                holder.item_cwl_btn.setText("使用");
                holder.item_cwl_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sidState is recomputed at click time from this row's voucher, so the
                        // value passed on always matches the tapped row.
                        sidState = voucher.get(position).getSid().equals("0");
                        btnClickInterface.setItemBtn(position, sidState);
                    }
                });

            }

        } else {
            holder.item_cwl_btn.setText("使用");
            // Disabling the button also stops any listener left over from a recycled row from
            // firing.
            holder.item_cwl_btn.setEnabled(false);
            holder.item_cwl_btn.setTextColor(context.getResources().getColor(R.color.color_grey));
            holder.item_cwl_btn.setBackgroundResource(R.drawable.coupon_unuse_btn_shape);
        }

    }

    /**
     * 是否是已使用的优惠券
     *
     * @param position 位置
     * @return 该优惠券是否已使用
     */
    private boolean isVoucherCode(int position) {

        // A linear scan that compares each applied code with this voucher's code. An empty array
        // means no voucher is applied, so the method returns false.
        for (int i = 0; i < voucher_code.length; i++) {

            if (voucher_code[i].equals(voucher.get(position).getVoucher_code())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the views of a row. The separator is a plain View because only its visibility
     * changes.
     */
    public class ViewHolder {
        private TextView item_cwl_num_txt;
        private TextView item_cwl_full_txt;
        private TextView item_cwl_time_txt;
        private TextView item_cwl_txt;
        private Button item_cwl_btn;
        private TextView couponName;
        private View listViewSegement;

    }
}
