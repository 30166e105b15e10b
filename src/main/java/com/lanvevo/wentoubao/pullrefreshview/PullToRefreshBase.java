/*
 * The constructor stacks a zero-height header, the wrapped view with weight 1 and a zero-height
 * footer, so opening either edge only changes that layout's height. onInterceptTouchEvent claims a
 * gesture once the finger passes the touch slop, the mode allows that direction and the subclass
 * reports the view at that edge. onTouchEvent then turns each move into an open height through
 * pulledDistance. On release, a pull long enough, with a listener set, starts a refresh; a shorter
 * one closes again. While mRefreshing is set, every touch goes to the wrapped view until
 * onRefreshComplete.
 */
package com.lanvevo.wentoubao.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical wrapper around a scrollable view T: a header above it shows while the user pulls down
 * at the top, a footer below it while the user pulls up at the end. Releasing past the loading
 * height starts a refresh: the header or footer stays open and the listener is called, until
 * onRefreshComplete closes it. isLoadMore() tells whether that refresh came from the end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed; also the direction of the current pull. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * BOTH answers true here and in allowsEnd, so either direction may start a pull.
         */
        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so a 240 px drag opens the header 120 px.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final LoadingLayoutProxy mProxy;
    /**
     * Movement below this is left to the wrapped view, so taps and small scrolls are not taken as
     * pulls.
     */
    private final int mTouchSlop;
    /**
     * 60 dp in pixels, e.g. 180 px at density 3. It is the open height needed to refresh and the
     * height held while refreshing.
     */
    private final int mLoadingHeight;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Only ever PULL_FROM_START or PULL_FROM_END, never BOTH. It is the direction of the current
     * or last pull and picks the header or the footer.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mBeingDragged;
    private boolean mRefreshing;
    private float mInitialY, mLastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        mProxy = new LoadingLayoutProxy();
        // This runs before the subclass's field initializers and constructor body, so
        // implementations may use only static state and the arguments.
        mRefreshableView = createRefreshableView(context, attrs);

        // Zero height hides the header; the weight lets the wrapped view take the rest and shrink
        // as the header or footer opens.
        addViewInternal(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addViewInternal(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Builds the wrapped view; attrs are the wrapper's own XML attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first row at the very top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last row at the very bottom. */
    protected abstract boolean isReadyForPullEnd();

    protected T getRefreshableView() {
        return mRefreshableView;
    }

    private void addViewInternal(View child, LayoutParams params) {
        // Index -1 appends, so the children end up in the order header, wrapped view, footer.
        super.addView(child, -1, params);
    }

    public void setMode(Mode mode) {
        // A null or unchanged mode is ignored. During a refresh the direction is kept, so
        // isLoadMore still describes the running refresh; BOTH maps to PULL_FROM_START.
        if (mode != null && mode != mMode) {
            mMode = mode;
            if (!mRefreshing) {
                mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return mProxy;
    }

    /** True when the last refresh was started by pulling up at the end of the list. */
    public boolean isLoadMore() {
        return mCurrentMode == Mode.PULL_FROM_END;
    }

    /** Closes the open header or footer after a refresh. */
    public void onRefreshComplete() {
        // Also reached from release after a short pull, so both labels are reset and both edges
        // collapse in either case.
        mRefreshing = false;
        mBeingDragged = false;
        mHeader.reset();
        mFooter.reset();
        setOpenHeight(mHeader, 0);
        setOpenHeight(mFooter, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Nothing is intercepted while refreshing, so the list scrolls normally under the open
        // header or footer.
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so a slow drag adds up.
                // Example: slop 24, down at y=100, move to 130 gives dy 30, a pull from the start
                // if the view is at its top.
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true takes over the gesture: the wrapped view gets a cancel and the following
        // events come to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                // Claiming the down lets this view keep the gesture when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    // The flag is cleared first; release then decides from the last recorded move
                    // whether to refresh or close.
                    mBeingDragged = false;
                    release();
                    return true;
                }
                break;
        }
        return false;
    }

    private int pulledDistance() {
        // The sign is flipped for the footer so pulling up counts as positive; moving back past
        // the start clamps to 0. Example: start mode, down 100, last 340, gives (340-100)/2 = 120.
        float dy = mLastY - mInitialY;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            dy = -dy;
        }
        return Math.max(0, Math.round(dy / FRICTION));
    }

    private void pullEvent() {
        int distance = pulledDistance();
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        setOpenHeight(layout, distance);
        // The label switches once the open height reaches the loading height and goes back if the
        // finger returns below it.
        layout.setReleaseToRefresh(distance >= mLoadingHeight);
    }

    private void release() {
        // A pull of at least 2 × mLoadingHeight of finger travel is needed, e.g. 360 px for 180
        // px. Without a listener even a long pull just closes.
        if (pulledDistance() >= mLoadingHeight && mOnRefreshListener != null) {
            // The flag is set before the listener runs, so a listener that calls onRefreshComplete
            // at once closes the edge immediately.
            mRefreshing = true;
            LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
            layout.refreshing();
            // A pull past the loading height snaps back to exactly that height while loading.
            setOpenHeight(layout, mLoadingHeight);
            mOnRefreshListener.onRefresh(this);
        } else {
            onRefreshComplete();
        }
    }

    private void setOpenHeight(View layout, int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // Skipping equal heights avoids asking for a new layout on moves that do not change the
        // distance.
        if (lp != null && lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }

    /** Sets the "last updated" line on both the header and the footer. */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            mHeader.setLastUpdatedLabel(label);
            mFooter.setLastUpdatedLabel(label);
        }
    }

    /** The header or footer: a spinner, the state text and the last-updated line. */
    private static class LoadingLayout extends LinearLayout {
        /**
         * True for the header; it selects the pull-down texts instead of the pull-up ones.
         */
        private final boolean mStart;
        private final ProgressBar mProgress;
        private final TextView mLabel;
        private final TextView mSubLabel;

        LoadingLayout(Context context, boolean start) {
            super(context);
            mStart = start;
            setOrientation(HORIZONTAL);
            // The header opens from the list's top edge, the footer from its bottom edge.
            setGravity(Gravity.CENTER_HORIZONTAL | (start ? Gravity.BOTTOM : Gravity.TOP));
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            setPadding(pad, pad, pad, pad);

            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setVisibility(GONE);
            LayoutParams plp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            plp.gravity = Gravity.CENTER_VERTICAL;
            plp.rightMargin = pad;
            addView(mProgress, plp);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            mLabel = new TextView(context);
            mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            mSubLabel = new TextView(context);
            mSubLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mSubLabel.setVisibility(GONE);
            texts.addView(mLabel);
            texts.addView(mSubLabel);
            addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            reset();
        }

        void reset() {
            // Hides the spinner and restores the idle text; setReleaseToRefresh(false) reuses it.
            mProgress.setVisibility(GONE);
            mLabel.setText(mStart ? "下拉刷新" : "上拉加载更多");
        }

        void setReleaseToRefresh(boolean release) {
            if (release) {
                mLabel.setText(mStart ? "松开刷新" : "松开加载更多");
            } else {
                reset();
            }
        }

        void refreshing() {
            mProgress.setVisibility(VISIBLE);
            mLabel.setText("正在加载...");
        }

        void setLastUpdatedLabel(CharSequence label) {
            // Null or empty hides the line instead of showing the prefix alone.
            if (label == null || label.length() == 0) {
                mSubLabel.setVisibility(GONE);
            } else {
                mSubLabel.setText("最近更新：" + label);
                mSubLabel.setVisibility(VISIBLE);
            }
        }
    }
}
