package com.lanvevo.wentoubao.widget;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.HomeWapSlideInfo;
import com.lanvevo.wentoubao.utils.CycleViewPagerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel fragment: a ViewPager of the given image views with a row of dots over its
 * bottom edge, optional endless cycling and optional automatic paging.
 * <p>
 * In cycle mode the caller passes one extra view at each end ([C, A, B, C, A] for slides A, B, C);
 * landing on an end copy jumps silently to its real twin, and the dots count only real slides.
 * Clicks report the pager position (so 1 is the first slide in cycle mode).
 */
public class ShopCycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    private static final int MSG_WHEEL = 100;

    private FrameLayout viewPagerFragmentLayout;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> indicators = new ArrayList<ImageView>();

    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<HomeWapSlideInfo> infos;
    private ImageCycleViewListener listener;

    private boolean isCycle = false;
    private boolean isWheel = false;
    private int time = 5000;
    private int currentPosition = 0;
    private boolean isScrolling = false;
    private long releaseTime = 0;
    private int indicatorGravity = Gravity.BOTTOM | Gravity.RIGHT;
    private CycleViewPagerHandler handler;

    /**
     * Click on a slide: its data (null when no data list was given), the pager position and the
     * image view.
     */
    public interface ImageCycleViewListener {
        void onImageClick(HomeWapSlideInfo info, int postion, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new CycleViewPagerHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_WHEEL) {
                    wheelStep();
                }
            }
        };
        viewPagerFragmentLayout = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        viewPagerFragmentLayout.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dip(8);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        viewPagerFragmentLayout.addView(indicatorLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, indicatorGravity));
        viewPager.addOnPageChangeListener(this);
        if (!imageViews.isEmpty()) {
            bindData();
        }
        return viewPagerFragmentLayout;
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeMessages(MSG_WHEEL);
        }
        super.onDestroyView();
    }

    /** The fragment's root view (null before the view is created). */
    public View getViewPagerFragmentLayout() {
        return viewPagerFragmentLayout;
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * @param views    the slide views (with the two end copies in cycle mode)
     * @param list     the slide data, in the order of the real slides; may be null
     * @param listener slide click callback; may be null
     */
    public void setData(List<ImageView> views, List<HomeWapSlideInfo> list, ImageCycleViewListener listener) {
        this.imageViews = views != null ? views : new ArrayList<ImageView>();
        this.infos = list;
        this.listener = listener;
        if (viewPager != null) {
            bindData();
        }
    }

    /** Turns automatic paging on or off. */
    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        scheduleWheel();
    }

    /** Time between automatic page turns, in ms. */
    public void setTime(int time) {
        this.time = time;
        scheduleWheel();
    }

    /** Puts the dots in the bottom centre instead of the bottom right. */
    public void setIndicatorCenter() {
        indicatorGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (indicatorLayout != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
            lp.gravity = indicatorGravity;
            indicatorLayout.setLayoutParams(lp);
        }
    }

    private void bindData() {
        indicators.clear();
        indicatorLayout.removeAllViews();
        int dots = realCount();
        for (int i = 0; i < dots; i++) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dip(3), 0, dip(3), 0);
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }
        // A single slide needs no dots.
        indicatorLayout.setVisibility(dots > 1 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < imageViews.size(); i++) {
            final int position = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int index = realIndex(position);
                        HomeWapSlideInfo info = infos != null && index >= 0 && index < infos.size()
                                ? infos.get(index) : null;
                        listener.onImageClick(info, position, v);
                    }
                }
            });
        }

        viewPager.setAdapter(new CyclePagerAdapter());
        int start = isCycle && imageViews.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(start, false);
        currentPosition = start;
        setIndicator(realIndex(start));
        scheduleWheel();
    }

    private int realCount() {
        int size = imageViews.size();
        return isCycle && size > 2 ? size - 2 : size;
    }

    /** Dot index of a pager position. */
    private int realIndex(int position) {
        int count = realCount();
        if (count == 0) {
            return -1;
        }
        if (isCycle && imageViews.size() > 2) {
            return (position - 1 + count) % count;
        }
        return position;
    }

    private void setIndicator(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setBackgroundResource(i == selected
                    ? R.drawable.view_pager_select_after : R.drawable.view_pager_select_before);
        }
    }

    private void scheduleWheel() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(MSG_WHEEL);
        if (isWheel && imageViews.size() > 1 && viewPager != null && viewPager.getAdapter() != null) {
            handler.sendEmptyMessageDelayed(MSG_WHEEL, time);
        }
    }

    private void wheelStep() {
        if (!isWheel || viewPager == null || imageViews.size() <= 1) {
            return;
        }
        // Wait a full interval after the user lets go, and never move while a drag is on.
        long sinceRelease = SystemClock.uptimeMillis() - releaseTime;
        if (!isScrolling && sinceRelease >= time - 20) {
            int next = currentPosition + 1;
            if (next >= imageViews.size()) {
                next = isCycle && imageViews.size() > 2 ? 1 : 0;
                viewPager.setCurrentItem(next, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
        }
        handler.sendEmptyMessageDelayed(MSG_WHEEL, time);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        setIndicator(realIndex(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling = true;
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (isScrolling) {
                releaseTime = SystemClock.uptimeMillis();
            }
            isScrolling = false;
            int size = imageViews.size();
            if (isCycle && size > 2) {
                // On an end copy: jump to the real slide it shows.
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(size - 2, false);
                } else if (currentPosition == size - 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        }
    }

    private int dip(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = imageViews.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
