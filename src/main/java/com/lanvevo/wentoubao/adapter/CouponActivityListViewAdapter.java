/*
 * Binds a list of claimable activity coupons to rows showing amount, title, minimum spend and
 * validity, and turns each row's claim area into a trigger. A row whose can flag is "yes" hands
 * its position to the GetCouponInterface callback registered through setGetCoupon. Any other row
 * shows a short toast through one Toast shared by every instance of the class. A null list is
 * shown as zero rows.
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
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.CouponActivityBean;

import java.util.List;

public class CouponActivityListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CouponActivityBean> data;
    /**
     * Static, so all instances share one Toast, and a new message replaces the text of the toast
     * already on screen instead of queuing another.
     */
    private static Toast toast;
    /**
     * Must be set through setGetCoupon before a claimable row is tapped, because the click handler
     * calls it directly.
     */
    private GetCouponInterface getCouponInterface;


    public CouponActivityListViewAdapter(Context context, List<CouponActivityBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception from size().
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
        // The position doubles as the id, so ids follow positions and change when items are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows get the same
        // references back from the ViewHolder stored in the tag.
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

        final CouponActivityBean bean = data.get(i);
        holder.item_ac_money_txt.setText(BaseActivity.setFloatNoZero(bean.getMoney()));
        holder.item_ac_money_txt.setIncludeFontPadding(false);                  //设置自适应没有间距
        holder.item_ac_coupon_txt.setText(bean.getTitle());
        // The threshold goes through the same formatting as the amount, so a threshold formatted
        // as 100 reads 满100元使用.
        holder.item_ac_full_txt.setText("满"+BaseActivity.setFloatNoZero(bean.getMin_amout())+"元使用");
        holder.item_ac_user_txt.setText("使用期限"+bean.getDatetime());

        // A fresh listener is attached on every bind, capturing this bind's bean and position, so
        // a recycled row never fires for the item it showed before.
        holder.item_ac_take_now_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "yes" lets the row claim; "no" or any other value shows
                // the already-claimed toast instead.
                if (bean.getCan().equals("yes")){

                    getCouponInterface.getCoupon(i);
                }else {
                    toastMessage("已领取,不能重读领取");
                }
            }
        });


        // Both known states set all three views because rows are recycled; a can value other than
        // "yes" or "no" keeps whatever visibility the reused row last had.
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
        // The first call builds the Toast from the application context; every later call only
        // changes its text and shows it again.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }




    /**
     * 领取活动优惠券
     */
    public interface GetCouponInterface{
        /**
         * Receives the adapter position of the tapped row, which indexes the list passed to the
         * constructor.
         */
        void getCoupon(int p);
    }

}
