/*
 * Groups a CycleViewPager, an initially empty ImageView list, a HomeWapSlideBean and a Context,
 * and declares only these fields.
 */
package com.lanvevo.wentoubao.base;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevo.wentoubao.bean.HomeWapSlideBean;
import com.lanvevo.wentoubao.widget.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeWapslide {
	private CycleViewPager cycleViewPager;
	private List<ImageView> views = new ArrayList<ImageView>();
	private HomeWapSlideBean bean;//图片实体类
	private Context context;//上下文

}
