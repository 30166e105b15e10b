/*
 * Implements pull-down-to-refresh on a LinearLayout. init inflates a header and adds it with a
 * negative top margin equal to its height, so it sits hidden above the content.
 * onInterceptTouchEvent claims a downward drag only when refresh is enabled, none is running and
 * the content child is at its top; onTouchEvent then moves the header by changing that margin
 * through doMovement. On release, fling either starts refresh or scrolls the header back, and both
 * animate the margin through the Scroller, which computeScroll applies frame by frame. After
 * onRefresh, finishRefresh must be called to hide the header and clear isRefreshing, or no later
 * pull is intercepted.
 */
package com.lanvevo.wentoubao.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;

public class ShopCartRefreshableView extends LinearLayout {

    /**
     * Static, so it is shared by every instance, and each init overwrites it with the newest
     * instance's indicator.
     */
    public static ImageView refreshIndicatorView;     //刷新指示图片
    private RefreshListener refreshListener;

    private LinearLayout item_refresh_ly;            //刷新的layout
    /**
     * Static; it stays null until some instance's refresh assigns the indicator's drawable.
     */
    public static AnimationDrawable homeLoadDraw;   //加载动画
    private TextView refresh_title;                    //第一行提示文字
    private TextView refresh_txt;                //第二行提示文字
    private Scroller scroller;                    //移动器
    private View refreshView;                    //刷新的layout项的视图
    private static final String TAG = "LILITH";

    private int lastX;                //最后一个X
    private int lastY;                //最后一个Y
    /**
     * The initial -160 is replaced in init; from then on this is the header height, and its
     * negative is the lowest top margin, meaning fully hidden.
     */
    private int refreshTargetTop = -160;        //刷新视图的高度
    private Long refreshTime = null;                //刷新时间

    private Context mContext;

    public ShopCartRefreshableView(Context context, int h) {
        super(context);
        mContext = context;
        init();
    }

    public ShopCartRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        scroller = new Scroller(mContext);//新建一个滚动器
        refreshView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_refresh, null);
        //找到刷新的视图页，与布局的线性布局
        item_refresh_ly = (LinearLayout) refreshView.findViewById(R.id.item_shopcart_refresh_ly);
        refreshIndicatorView = (ImageView) refreshView.findViewById(R.id.re_shopcart_img);
        refresh_title = (TextView) refreshView.findViewById(R.id.refresh_shopcart_title);
        refresh_txt = (TextView) refreshView.findViewById(R.id.refresh_shopcart_txt);

        DisplayMetrics metrics = new DisplayMetrics();
        // For example, a 1080 px wide screen gives a 270 px header with a starting top margin of
        // -270.
        refreshTargetTop = getResources().getDisplayMetrics().widthPixels / 4;//刷新的高度是 屏幕宽度的四分之一
        //新建一个线性布局的layoutParams，宽度是match_parent,高度是刷新高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                refreshTargetTop);
        params.topMargin = -(refreshTargetTop);//刷新视图上移自身高度，初始时隐藏
        params.gravity = Gravity.CENTER;//布局居中
        // addView appends, and this runs in the constructor before any layout children are added,
        // so the header becomes child 0 and the content is child 1, which canScroll relies on.
        addView(refreshView, params);//添加视图
    }

    /**
     * 处理下拉和松手
     */
    public boolean onTouchEvent(MotionEvent event) {

        // Raw screen Y stays stable while the header shifts this layout, and lastY is shared with
        // onInterceptTouchEvent, which already recorded the move that triggered interception.
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                // Positive means the finger moved down since the previous event.
                int m = y - lastY;
                //若滑动距离小于6像素，或未在拖动，继续执行移动操作
                if (m < 6 && m > -1 || !isDragging) {
                    doMovement(m);// 移动
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                fling();//执行刷新
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 松手后决定刷新或回弹
     */
    private void fling() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshView.getLayoutParams();
        Log.i(TAG, "fling()" + layoutParams.topMargin);
        // A margin above 0 means the whole header is in view; with a 270 px header, margin 10
        // refreshes and margin -5 springs back.
        if (layoutParams.topMargin > 0) {//刷新视图已完全拉出
            refresh();
        } else {
            returnInitState();
        }
    }

    /**
     * 将刷新视图收回
     */
    private void returnInitState() {
        int i = ((LinearLayout.LayoutParams) refreshView.getLayoutParams()).topMargin;
        // The target is the current margin minus the header height, so from -100 it aims at -370,
        // and computeScroll clamps it to -270.
        scroller.startScroll(0, i, 0, -refreshTargetTop);//滑动器每次动画滑动这一小段
        invalidate();//重绘视图
    }


    /**
     * 开始刷新
     */
    private void refresh() {
        int top = ((LinearLayout.LayoutParams) refreshView.getLayoutParams()).topMargin;
        //刷新时候的动画
        refreshIndicatorView.clearAnimation();
        refreshIndicatorView.setImageResource(R.drawable.home_mainloadinganimation);
        homeLoadDraw = (AnimationDrawable) refreshIndicatorView.getDrawable();
        homeLoadDraw.start();
        refresh_txt.setText("正在加载更多...");

        //滑动一小段
        scroller.startScroll(0, top, 0, 0 - top);
        //刷新
        invalidate();
        // isRefreshing is set only when a listener exists; without one the header rests at margin
        // 0.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);//执行监听数据刷新，相当于onRefresh.载入新数据
            isRefreshing = true;
        }
    }


    //SCROLLER会自动启动，一般不会像类一样调用。
    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            //设置置顶边距为Y
            int i = scroller.getCurrY();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshView.getLayoutParams();
            // Clamped so the header never goes above its hidden position.
            lp.topMargin = Math.max(i, -refreshTargetTop);
            refreshView.setLayoutParams(lp);//将layoutParams塞回View
            refreshView.invalidate();//刷新视图
            // Invalidating again makes the framework call computeScroll on the next frame until
            // the Scroller finishes.
            invalidate();
        }
    }

    private void setRefreshTime(Long refreshTime) {
    }


    /**
     * 滑动时移动刷新视图
     */
    private void doMovement(int moveY) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshView.getLayoutParams();
        // Downward moves always apply; upward moves apply only while the header is still partly
        // visible.
        if (moveY > 0 || lp.topMargin > -refreshTargetTop) {
            // The drag is damped: 100 px of finger movement moves the header 30 px. The fractional
            // part is carried to the next move, so slow drags still add up.
            float total = dragRemainder + moveY * 0.3f;
            // Casting truncates toward zero, so moves of 5 px give 1.5, a step of 1 and 0.5
            // carried, and the next 5 px give 2.0, a step of 2; upward -1.5 gives -1 with -0.5
            // carried.
            int step = (int) total;
            dragRemainder = total - step;
            lp.topMargin = Math.max(lp.topMargin + step, -refreshTargetTop);
            refreshView.setLayoutParams(lp);
            refreshView.invalidate();
            invalidate();
        }
        refresh_title.setVisibility(View.VISIBLE);
        refresh_txt.setVisibility(View.VISIBLE);
        if (this.refreshTime != null) {
            setRefreshTime(ShopCartRefreshableView.this.refreshTime);
        }
        refreshIndicatorView.setVisibility(View.VISIBLE);
        //最外层布局lp的top大于0，那就设置字
        if (lp.topMargin > 0) {
            refresh_txt.setText("松开后刷新");
        } else {
            refresh_txt.setText("下拉刷新");
        }
    }

    private void setRefreshText(String refreshText) {
    }


    private boolean isDragging = false;// 元素还没有被放手
    private boolean isRefreshing = false;// 元素正在刷新
    /**
     * Only checked in onInterceptTouchEvent, so disabling stops new pulls from being claimed.
     */
    private boolean isRefreshEnabled = true;
    /**
     * Fractional pixels of damped drag not yet applied to the margin.
     */
    private float dragRemainder = 0f;


    /**
     * 是否允许刷新
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.isRefreshEnabled = refreshEnabled;
    }

    /**
     * 设置刷新事件监听
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        int top = ((LinearLayout.LayoutParams) refreshView.getLayoutParams()).topMargin;
        refreshIndicatorView.setVisibility(View.VISIBLE);
        // After refresh the margin is 0, so this scrolls it back to -refreshTargetTop.
        scroller.startScroll(0, top, 0, -refreshTargetTop);
        invalidate();
        isRefreshing = false;// 只需要设置这个就ok
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int y = (int) e.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetY = y - lastY;

                // Updated before the check so that onTouchEvent measures its first delta from this
                // event.
                lastY = y;
                //当且仅当手指向下滑动且内容已在顶部时拦截，即下拉刷新
                if (isRefreshEnabled && !isRefreshing && offsetY > 6 && canScroll()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 是否可以滚动
     */
    private boolean canScroll() {
        // Child 0 is the header, so the content is expected at index 1; no content, or content
        // other than a ListView or ScrollView, gives false and blocks the pull.
        if (this.getChildCount() > 1) {
            View childView = this.getChildAt(1);
            if (childView instanceof ListView) {
                View firstChild = ((ListView) childView).getChildAt(0);
                //列表为空时视为已在顶部
                if (firstChild == null) {
                    return true;
                }
                int top = firstChild.getTop();
                //第一项的顶部与列表上内边距相差在3px以内
                int pTop = ((ListView) childView).getListPaddingTop();
                //且第一项可见，说明列表已在顶部
                if ((Math.abs(top - pTop) < 3) && ((ListView) childView).getFirstVisiblePosition() == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (childView instanceof ScrollView) {
                    if (((ScrollView) childView).getScrollY() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called from refresh when a release starts a refresh.
     */
    public interface RefreshListener {
        public void onRefresh(ShopCartRefreshableView view);//下拉刷新时回调
    }


}
