/*
 * Runs the same row binding and claim flow as CouponActivityListViewAdapter, but over
 * TakeCouponInfo items. The amount and minimum spend are shown as the bean returns them, without
 * setFloatNoZero formatting. Tapping a row whose can flag is "yes" passes its position to the
 * callback set through setGetCoupon. Other values show a toast through a static Toast that is
 * separate from the other adapter's field.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.TakeCouponInfo;

import java.util.List;

public class CouponActivityListViewAdapter02 extends BaseAdapter {
    private Context context;
    private List<TakeCouponInfo> data;
    /**
     * Shared by every instance of this class; reusing it makes each new message replace the
     * current toast's text.
     */
    private static Toast toast;
    /**
     * Must be registered with setGetCoupon before a claimable row is tapped, since onClick calls
     * it without a check.
     */
    private GetCouponInterface getCouponInterface;


    public CouponActivityListViewAdapter02(Context context, List<TakeCouponInfo> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        // Treats a missing list as empty, so the view can be bound before any data is supplied.
        if (data==null){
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
        // Ids are just positions, so they are not stable once the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and findViewById happen only for new rows; a recycled view's tag already holds
        // its ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_coupon_activity_listview, null);
            holder.item_ac_money_txt = (TextView) view.findViewById(R.id.item_ac_money_txt);
            holder.item_ac_coupon_txt = (TextView) view.findViewById(R.id.item_ac_coupon_txt);
            holder.item_ac_full_txt = (TextView) view.findViewById(R.id.item_ac_full_txt);
            holder.item_ac_user_txt = (TextView) view.findViewById(R.id.item_ac_user_txt);
            holder.item_ac_take_now_rl = (RelativeLayout) view.findViewById(R.id.item_ac_take_now_rl);
            holder.xiajiantou = (ImageView) view.findViewById(R.id.xiajiantou);
            holder.txtImmeditily = (TextView) view.findViewById(R.id.txtImmeditily);
            holder.textHasImmeditily = (TextView) view.findViewById(R.id.textHasImmeditily);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TakeCouponInfo bean = data.get(i);
        // Shows getMoney exactly as returned, with no number formatting applied.
        holder.item_ac_money_txt.setText(bean.getMoney());
        holder.item_ac_money_txt.setIncludeFontPadding(false);                  //设置自适应没有间距
        holder.item_ac_coupon_txt.setText(bean.getTitle());
        // The minimum amount is concatenated as returned between the two fixed text parts.
        holder.item_ac_full_txt.setText("满"+bean.getMin_amount()+"元使用");
        holder.item_ac_user_txt.setText("使用期限"+bean.getDatetime());

        // The listener is replaced on each bind so it always refers to the bean and position bound
        // last.
        holder.item_ac_take_now_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact match on "yes" is required; every other value, including "no", falls to
                // the toast.
                if (bean.getCan().equals("yes")){

                    getCouponInterface.getCoupon(i);
                }else {
                    toastMessage("已领取,不能重读领取");
                }
            }
        });

        // Visibility is written for both states because recycled rows keep their previous
        // settings; unknown values leave them untouched.
        if (bean.getCan().equals("no")){             //不能领取
            holder.txtImmeditily.setVisibility(View.GONE);
            holder.xiajiantou.setVisibility(View.GONE);
            holder.textHasImmeditily.setVisibility(View.VISIBLE);
        }else if (bean.getCan().equals("yes")){        //能够领取
            holder.textHasImmeditily.setVisibility(View.GONE);
            holder.txtImmeditily.setVisibility(View.VISIBLE);
            holder.xiajiantou.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setGetCoupon(GetCouponInterface getCouponInterface){

        this.getCouponInterface = getCouponInterface;
    }



    private class ViewHolder {
        private TextView item_ac_money_txt, item_ac_coupon_txt, item_ac_full_txt, item_ac_user_txt,txtImmeditily,textHasImmeditily;             //金额,优惠券，满减信息,领取期限
        private RelativeLayout item_ac_take_now_rl;      //立即领取
        private ImageView xiajiantou;
    }


    /**
     * 吐丝
     * 短吐丝
     * @param s 需要吐丝的文字
     */
    public void toastMessage(String s) {
        // The application context backs the shared Toast; later calls reuse it, changing only the
        // text.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }




    public interface GetCouponInterface{
        /**
         * Called with the tapped row's position in the data list.
         */
        void getCoupon(int p);
    }

}
