/*
 * Half-screen popup listing area entries under a title, with the host window dimmed to 85% opacity
 * from construction until dismissal. initView builds the list, the window settings and the dimming
 * in one pass. Taps on rows go, with their position and view, to the callback registered through
 * setAreaPosition.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.CAWListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ChooseAreaDataInfo;
import com.lanvevo.wentoubao.utils.DisplayUtil;

import java.util.List;

public class ChooseAddressWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private View mMenuView;
    private WindowManager.LayoutParams lp;
    private Context context;
    private ListView listview;
    private Window window;
    private MyApplication myApplication;
    private CAWListViewAdapter cawListViewAdapter;
    private List<ChooseAreaDataInfo> data;
    private TextView choose_window_txt;
    private String name;

    /**
     * The application must be a MyApplication because it is cast directly. data and name are
     * stored before initView, since the adapter and title read them there.
     */
    public ChooseAddressWindow(FragmentActivity context, Window window, Application application, List<ChooseAreaDataInfo> data, String name) {
        super(context);
        this.context = context;
        this.window = window;
        this.data = data;
        this.name = name;
        myApplication = (MyApplication) application;
        initView();
        // Runs after initView because the adapter is only created inside it.
        cawListViewAdapter.notifyDataSetChanged();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = layoutInflater.inflate(
                R.layout.item_choose_address_window, null);
        listview = (ListView) mMenuView.findViewById(R.id.choose_window_listview);
        choose_window_txt = (TextView) mMenuView.findViewById(R.id.choose_window_txt);
        choose_window_txt.setText(name);
        cawListViewAdapter = new CAWListViewAdapter(context, data,myApplication);
        listview.setAdapter(cawListViewAdapter);
        listview.setOnItemClickListener(this);
        // 设置弹出窗口特征
        // 设置弹出窗口的宽和高
        this.setAnimationStyle(R.style.my_popwindow_anim);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is half of DisplayUtil.getMobileHeight, truncated: 1920 gives 960.
        this.setHeight((int) (DisplayUtil.getMobileHeight(context) * 0.5));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Fully transparent background; on older Android releases PopupWindow needs a non-null
        // background to close on outside touches and the back key.
        ColorDrawable dw = new ColorDrawable(0x0000000000);
        this.setBackgroundDrawable(dw);
        // Holds the host window's own attribute object, so both fades can change its alpha and
        // write it back with setAttributes.
        lp = window.getAttributes();
        changeLight2Show();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    /**
     * Animates the host window alpha from 0.85 back to 1.0 over 300 ms, pushing each frame's value
     * to the window. The listener is attached right after start and receives the frame updates
     * that follow.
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
     * Fades the host from 1.0 to 0.85 over 300 ms. initView calls it, so dimming starts when the
     * popup is constructed rather than when it is shown.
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

    /**
     * Null until setAreaPosition is called. onItemClick uses it without a check, so register it
     * before any row can be tapped.
     */
    private AreaPositionInterface areaPositionInterface;

    //自定义接口
    public interface AreaPositionInterface {
        void getAreaPosition(int position, View v);
    }

    public void setAreaPosition(AreaPositionInterface areaPositionInterface) {
        this.areaPositionInterface = areaPositionInterface;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the row position and view straight through; the id is not forwarded, and the
        // window stays open.
        areaPositionInterface.getAreaPosition(position, view);
    }
}
