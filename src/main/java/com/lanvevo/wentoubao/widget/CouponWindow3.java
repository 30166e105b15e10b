/*
 * Half-screen popup for store vouchers, backed by a StoreCouponWindowListViewAdapter made from the
 * constructor arguments. The host window fades to 85% opacity when the popup is built and back to
 * full on dismissal. A button press in the adapter reaches setItemBtn through the listener
 * registered in initView. setItemBtn relays the position and flag to the
 * CouponStorePositionInterface set with couponStorePosition, then closes the popup.
 */
package com.lanvevo.wentoubao.widget;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.StoreCouponWindowListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.PayStoreVoucherInfo;
import com.lanvevo.wentoubao.utils.DisplayUtil;

import java.util.List;

/**
 * 店铺券
 */
public class CouponWindow3 extends PopupWindow implements StoreCouponWindowListViewAdapter.BtnClickInterface {
    private View mMenuView;
    private WindowManager.LayoutParams lp;
    private Context context;
    private ListView listview;
    private Window window;
    private MyApplication myApplication;
    private List<PayStoreVoucherInfo> voucher;//优惠券
    private float goodsAllMoeny;//点击条目时价格
    private String[] voucher_code;//choose_voucher中的voucher_code
    private int shopPosition;//点击条目是第几个条目
    private TextView coupon_window_txt;

    /**
     * Fields are filled before initView, which reads them to build the store adapter. application
     * must be a MyApplication because of the cast.
     */
    public CouponWindow3(FragmentActivity context, Window window, Application application, List<PayStoreVoucherInfo> voucher, float goodsAllMoeny, String[] voucher_code, int shopPosition) {
        super(context);
        this.context = context;
        this.window = window;
        myApplication = (MyApplication) application;
        this.voucher = voucher;
        this.goodsAllMoeny = goodsAllMoeny;
        this.voucher_code = voucher_code;
        this.shopPosition = shopPosition;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = layoutInflater.inflate(
                R.layout.item_coupon_window, null);
        listview = (ListView) mMenuView.findViewById(R.id.coupon_window_listview);
        coupon_window_txt = (TextView) mMenuView.findViewById(R.id.coupon_window_txt);
        // The adapter gets the store vouchers, amount, codes and shop index unchanged.
        StoreCouponWindowListViewAdapter adapter = new StoreCouponWindowListViewAdapter(context,voucher,goodsAllMoeny,voucher_code,shopPosition);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Registers this window for the adapter's button presses, which arrive in setItemBtn.
        adapter.itemBtnClick(this);
        // 设置弹出窗口特征
        // 设置弹出窗口的宽和高
        this.setAnimationStyle(R.style.my_popwindow_anim);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half of DisplayUtil.getMobileHeight, truncated: 2000 gives a 1000-pixel popup.
        this.setHeight((int) (DisplayUtil.getMobileHeight(context) * 0.5));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Transparent background; older Android releases need a background for outside taps and
        // the back key to dismiss a PopupWindow.
        ColorDrawable dw = new ColorDrawable(0x0000000000);
        this.setBackgroundDrawable(dw);
        // The host window's attribute object, shared by both fades and written back on every
        // frame.
        lp = window.getAttributes();
        changeLight2Show();
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    /**
     * Returns the host alpha from 0.85 to 1.0 over 300 ms, started by the dismiss listener.
     */
    public void changeLight2close() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.85f, 1.0f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Dims the host from 1.0 to 0.85 over 300 ms, starting at construction because initView calls
     * it.
     */
    public void changeLight2Show() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.85f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    @Override
    public void setItemBtn(int position, boolean isShow) {
        // Forwards the choice before dismissing, so the listener acts before the brightness
        // restore begins.
        couponStorePositionInterface.setStoreCouponPosition(position, isShow);
        dismiss();
    }
    /**
     * Set by couponStorePosition and used without a null check, so it must be registered before a
     * button can be pressed.
     */
    private CouponStorePositionInterface couponStorePositionInterface;
    public void couponStorePosition(CouponStorePositionInterface couponStorePositionInterface) {
        this.couponStorePositionInterface = couponStorePositionInterface;
    }

    public interface CouponStorePositionInterface {
        /**
         * Receives the position and isShow flag exactly as the store adapter reported them.
         */
        void setStoreCouponPosition(int position, boolean isShow);
    }
}
