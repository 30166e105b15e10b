/*
 * Declares a two-page ViewPager adapter on FragmentPagerAdapter. It builds a MyCollectGoodFragment
 * and a MyCollectShopFragment once, when constructed. getCount reports the fixed PAGER_COUNT, and
 * instantiateItem and destroyItem pass straight through to the superclass.
 */
package com.lanvevo.wentoubao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanvevo.wentoubao.fragment.MyCollectGoodFragment;
import com.lanvevo.wentoubao.fragment.MyCollectShopFragment;

public class MyCollectFragmentViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count getCount returns, so ViewPager asks only for positions 0 and 1.
     */
    private final int PAGER_COUNT = 2;
    private MyCollectGoodFragment myCollectGoodFragment;
    private MyCollectShopFragment myCollectShopFragment;

    public MyCollectFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
        myCollectGoodFragment = new MyCollectGoodFragment();
        myCollectShopFragment = new MyCollectShopFragment();
    }

    @Override
    public Fragment getItem(int position) {

        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
