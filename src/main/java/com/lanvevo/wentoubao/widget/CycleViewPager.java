package com.lanvevo.wentoubao.widget;

/**
 * The home screen's banner carousel. It is the same carousel as {@link ShopCycleViewPager}
 * (same data, dots, cycling and automatic paging), including its ImageCycleViewListener.
 */
public class CycleViewPager extends ShopCycleViewPager {
}
