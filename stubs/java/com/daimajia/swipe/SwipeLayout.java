/*
 * Stand-in for the daimajia AndroidSwipeLayout library's com.daimajia.swipe.SwipeLayout (not
 * served by Maven Central): a row whose last child (the surface) is dragged left to reveal its
 * first child (the bottom view), which sits at the right edge under the surface.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one arrangement is supported here: the surface slides left to uncover a bottom view that
 * stays fixed at the right edge, whereas the library's SwipeLayout also offers other drag edges
 * and a mode where the bottom view is pulled out alongside the surface.
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private final List<SimpleSwipeListener> listeners = new ArrayList<SimpleSwipeListener>();
    private final int touchSlop;
    /** The surface's offset from its resting place: 0 closed, -(bottom view width) open. */
    private int surfaceOffset;
    /** Set by open(false) before the first layout, when the bottom view's width is not known. */
    private boolean openOnLayout;
    private boolean open;
    private float downX;
    private float downY;
    /** Moves a sliding surface on by one animation frame until it comes to rest. */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeLayout.this, this);
            }
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addSwipeListener(SimpleSwipeListener listener) {
        listeners.add(listener);
    }

    /** Opens the row, sliding when smooth, else at once; listeners hear onOpen when it settles. */
    public void open(boolean smooth) {
        if (bottomWidth() == 0) {
            openOnLayout = surfaceView() != null;
            return;
        }
        moveSurfaceTo(-bottomWidth(), smooth);
    }

    /** Closes the row, sliding when smooth, else at once; listeners hear onClose when it settles. */
    public void close(boolean smooth) {
        openOnLayout = false;
        moveSurfaceTo(0, smooth);
    }

    private View surfaceView() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottomView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private int bottomWidth() {
        View bottom = bottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private void moveSurfaceTo(int offset, boolean smooth) {
        View surface = surfaceView();
        if (surface == null) {
            return;
        }
        int left = getPaddingLeft() + offset;
        if (smooth && isAttachedToWindow()) {
            if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
                ViewCompat.postOnAnimation(this, settleStep);
                return;
            }
        } else {
            dragHelper.abort();
            surface.offsetLeftAndRight(left - surface.getLeft());
            surfaceOffset = offset;
        }
        settled();
    }

    /** Tells the listeners when the surface has come to rest in a new state. */
    private void settled() {
        // Listeners hear only the settled open and close states; the library's swipe listener also
        // gets start-open, start-close, per-frame update and hand-release events, which this stub
        // never sends.
        int width = bottomWidth();
        if (width > 0 && surfaceOffset <= -width && !open) {
            open = true;
            for (SimpleSwipeListener l : new ArrayList<SimpleSwipeListener>(listeners)) {
                l.onOpen(this);
            }
        } else if (surfaceOffset >= 0 && open) {
            open = false;
            for (SimpleSwipeListener l : new ArrayList<SimpleSwipeListener>(listeners)) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = surfaceView();
        if (surface == null) {
            return;
        }
        View under = bottomView();
        int end = right - left - getPaddingRight();
        under.layout(end - under.getMeasuredWidth(), under.getTop(), end, under.getBottom());
        int width = under.getWidth();
        if (openOnLayout) {
            openOnLayout = false;
            surfaceOffset = -width;
        }
        surfaceOffset = Math.max(-width, Math.min(0, surfaceOffset));
        surface.offsetLeftAndRight(getPaddingLeft() + surfaceOffset - surface.getLeft());
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            settled();
        }
    }

    private boolean sideways(MotionEvent ev) {
        return Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (surfaceView() == null || !isEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Vertical moves stay with the list; a sideways move past the slop starts a drag.
        if (action == MotionEvent.ACTION_MOVE && !sideways(ev)) {
            return false;
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (surfaceView() == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            dragHelper.processTouchEvent(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (sideways(event) && dragHelper.shouldInterceptTouchEvent(event)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                tapped();
            }
        } else {
            dragHelper.shouldInterceptTouchEvent(event);
        }
        return true;
    }

    /** A tap closes an open row; on a closed row it is the list's item click. */
    private void tapped() {
        if (open || surfaceOffset < 0) {
            close(true);
            return;
        }
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == surfaceView();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Only horizontal drags of up to the bottom view's width are allowed, since the stub
            // has no top or bottom drag edges, unlike the library.
            return Math.max(getPaddingLeft() - bottomWidth(), Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return bottomWidth();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left - getPaddingLeft();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = bottomWidth();
            float minFling = dragHelper.getMinVelocity();
            boolean toOpen;
            if (xvel < -minFling) {
                toOpen = true;
            } else if (xvel > minFling) {
                toOpen = false;
            } else {
                toOpen = surfaceOffset < -width / 2;
            }
            if (dragHelper.settleCapturedViewAt(getPaddingLeft() + (toOpen ? -width : 0), releasedChild.getTop())) {
                ViewCompat.postOnAnimation(SwipeLayout.this, settleStep);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }
    }
}
