/*
 * Shows the user's coupons as rows with amount, minimum spend, validity, a status label, a title
 * and an image loaded through Universal Image Loader. A single status string drives both the
 * label, via couponState, and the row's background and colours. "0" and "1" each get their own
 * background, and any other value gets the greyed styling. When a row is first inflated, the
 * holder captures the layout's original amount and currency colours. Every bind restores them
 * before the status branch may grey them out.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.CouponDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 优惠券 适配器
 */
public class CouponListviewAdapter extends BaseAdapter {
    private Context context;
    private List<CouponDataInfo> data;
    private MyApplication myApplication;

    /**
     * The Application argument is cast to MyApplication, so passing any other Application subclass
     * throws ClassCastException here.
     */
    public CouponListviewAdapter(Context context, List<CouponDataInfo> data, Application application) {
        this.context = context;
        this.data = data;
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {

        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int i) {

        return data.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_coupon_listview, null);
            holder.item_coupon_ll = (RelativeLayout) view.findViewById(R.id.item_coupon_ll);
            holder.item_coupon_money_txt = (TextView) view.findViewById(R.id.item_coupon_money_txt);
            holder.item_coupon_full_txt = (TextView) view.findViewById(R.id.item_coupon_full_txt);
            holder.item_coupon_img = (ImageView) view.findViewById(R.id.item_coupon_img);
            holder.item_coupon_time_txt = (TextView) view.findViewById(R.id.item_coupon_time_txt);
            holder.item_isused_txt = (TextView) view.findViewById(R.id.item_isused_txt);
            holder.item_coupon_rmb_txt = (TextView) view.findViewById(R.id.item_coupon_rmb_txt);
            holder.textTitle = (TextView) view.findViewById(R.id.textTitle);
            // Captured once per inflated row, before any bind changes them, so later binds can put
            // the layout's own colours back.
            holder.money_colors = holder.item_coupon_money_txt.getTextColors();
            holder.rmb_colors = holder.item_coupon_rmb_txt.getTextColors();

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.item_coupon_money_txt.setText(BaseActivity.setFloatNoZero(
                data.get(i).getMoney()));

        holder.item_coupon_full_txt.setText("满" +
                BaseActivity.setFloatNoZero(data.get(i).getMin_amount()) + "元可用");

        holder.item_coupon_time_txt.setText("使用期限" + data.get(i).getDatetime());

        // Read once and used for both the label and the styling branch, so the text and colours
        // always describe the same status.
        String state = data.get(i).getStatus();
        holder.item_isused_txt.setText(couponState(state));
        holder.textTitle.setText(data.get(i).getTitle());

        // The bean's image path is appended to a fixed base address and loaded asynchronously with
        // the shared display options held in MyApplication.
        ImageLoader.getInstance().displayImage("http://img-bucket.example/" + data.get(i).getVoucher_img(),
                holder.item_coupon_img, MyApplication.options);

        //使用状态
        holder.item_coupon_money_txt.setTextColor(holder.money_colors);
        // Together with the amount reset above, this undoes the grey an expired coupon may have
        // left on a recycled row; only these two views are greyed, so only they need restoring.
        holder.item_coupon_rmb_txt.setTextColor(holder.rmb_colors);
        // Only "0" and "1" match exactly; any other status, such as "2", takes the expired
        // styling, matching couponState's fallback.
        if (state.equals("0")) {
            holder.item_coupon_ll.setBackgroundResource(R.mipmap.coupon_unused);             //未使用
            holder.textTitle.setTextColor(context.getResources().getColor(R.color.color_bd0c4b));
            holder.item_coupon_full_txt.setTextColor(view.getResources().getColor(R.color.color_white));
        } else if (state.equals("1")) {
            holder.item_coupon_ll.setBackgroundResource(R.mipmap.coupon_used);                 //已使用
            holder.textTitle.setTextColor(context.getResources().getColor(R.color.color_713e03));
            holder.item_coupon_full_txt.setTextColor(view.getResources().getColor(R.color.color_white));
        } else {
            // Expired rows also grey the amount, currency and minimum-spend text, while the other
            // branches set the title and minimum-spend colours explicitly.
            holder.textTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.item_coupon_ll.setBackgroundResource(R.mipmap.coupon_past);
            holder.item_coupon_rmb_txt.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.item_coupon_money_txt.setTextColor(view.getResources().getColor(R.color.color_999999));
            holder.item_coupon_full_txt.setTextColor(view.getResources().getColor(R.color.color_999999));
        }

        return view;
    }

    /**
     * Uses the same fallback as getView: anything other than "0" or "1" reads as expired.
     */
    private String couponState(String s) {

        if (s.equals("0")) {
            return "未使用";
        } else if (s.equals("1")) {
            return "已使用";
        } else {
            return "已过期";
        }

    }

    private class ViewHolder {
        private TextView item_coupon_money_txt, item_coupon_full_txt, item_coupon_time_txt, item_isused_txt, item_coupon_rmb_txt, textTitle;    //金额，满减 ，有效时间，是否使用,RMB,标题
        private ImageView item_coupon_img;    //背景图
        private RelativeLayout item_coupon_ll;  //边框
        /**
         * Default colour lists read from the layout when the row is inflated.
         */
        private ColorStateList money_colors, rmb_colors;
    }

}
