/*
 * Builds the image list for a shop carousel from slide info and hands it to a ShopCycleViewPager,
 * which it sets to cycle, auto-advance every 2000 ms, and center its indicator. The data list must
 * not be empty, because its first and last items are read directly.
 */
package com.lanvevo.wentoubao.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvevo.wentoubao.info.HomeWapSlideInfo;
import com.lanvevo.wentoubao.utils.CarouselImageFactory;
import com.lanvevo.wentoubao.widget.ShopCycleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商场轮播图
 */
public class ShopWapslide {
    private Context context;
    private ShopCycleViewPager cycleViewPagers;
    private List<HomeWapSlideInfo> data;
    private List<ImageView> views = new ArrayList<ImageView>();
    private ShopCycleViewPager.ImageCycleViewListener mAdCycleViewListener = new ShopCycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(HomeWapSlideInfo info, int postion, View imageView) {
            // The index message is shown only while the pager is in cycle mode.
            if (cycleViewPagers.isCycle()) {

                Toast.makeText(context, "" + (postion - 1), Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * 初始化
     * @param context
     *@param cycleViewPagerFragment
     * @param data
     */
    @SuppressLint("NewApi")
    public ShopWapslide(Context context, ShopCycleViewPager cycleViewPagerFragment, List<HomeWapSlideInfo> data) {

        this.context = context;
        this.data = data;
        this.cycleViewPagers = cycleViewPagerFragment;


  // Sets the pager layout to full screen width and a height of two fifth-width units, through
  // ShopBaseFragment.setViewSize.
  cycleViewPagerFragment.getViewPagerFragmentLayout().setLayoutParams(new ShopBaseFragment().setViewSize(2));
        // Each image URL is a fixed prefix plus the slide's img value. The list gets a copy of the
        // last slide at the front and of the first at the end; example: slides A, B, C give views
        // C, A, B, C, A.
        views.add(CarouselImageFactory.getImageView(context,  "http://images.example/" +data.get(data.size()-1).getImg()));//添加最后一张图
        for (int i = 0; i < data.size(); i++) {
            views.add(CarouselImageFactory.getImageView(context,"http://images.example/" + data.get(i).getImg()));
        }
        views.add(CarouselImageFactory.getImageView(context, "http://images.example/" +data.get(0).getImg()));
        //设置是否是自循环
        cycleViewPagers.setCycle(true);

        //设置数据
     cycleViewPagers.setData(views, null, mAdCycleViewListener);
        //设置轮播
        cycleViewPagers.setWheel(true);
        //设置轮播间隔时间
        cycleViewPagers.setTime(2000);
        //设置指示器居中
        cycleViewPagers.setIndicatorCenter();

    }

}
