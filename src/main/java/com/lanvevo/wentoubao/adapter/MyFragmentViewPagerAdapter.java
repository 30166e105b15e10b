/*
 * Supplies a ViewPager with fragment pages for one product: photos and reviews always, plus a
 * contract page unless isSelf is "0". The constructor creates the fragment instances and sets the
 * page count, and getItem maps each position to one of them. The contract page receives the goods
 * id as an argument. The FragmentPagerAdapter base decides when getItem runs; instantiateItem and
 * destroyItem here only delegate to it. reviewFragment is public, so callers can reach the review
 * page directly.
 */
package com.lanvevo.wentoubao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanvevo.wentoubao.fragment.ContractFragment;
import com.lanvevo.wentoubao.fragment.PhotoFragment;
import com.lanvevo.wentoubao.fragment.ReviewFragment;

public class MyFragmentViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Defaults to three pages and is lowered to two when isSelf is "0". getCount returns it, so
     * getItem only ever sees positions below it.
     */
    private int PAGER_COUNT=3;
    private PhotoFragment photoFragment = null;
    private ContractFragment contractFragment = null;
    public ReviewFragment reviewFragment = null;
    private String isSelf ;
    private String goodsId;


    public MyFragmentViewPagerAdapter(FragmentManager fm,String isSelf,String goodsId) {
        super(fm);
        this.isSelf = isSelf;
        this.goodsId = goodsId;
        // Only the exact string "0" selects the two-page layout. A null or any other value keeps
        // three pages.
        if ("0".equals(isSelf)){
            PAGER_COUNT = 2;
            photoFragment = new PhotoFragment();
            reviewFragment = new ReviewFragment();
        }
        photoFragment = new PhotoFragment();
        contractFragment = new ContractFragment();
        reviewFragment = new ReviewFragment();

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
    public Fragment getItem(int arg0) {
        Fragment fragment = null;
        // For example, with isSelf "0", position 1 returns the review fragment. With isSelf "1",
        // position 1 returns the contract fragment and position 2 the review fragment. Any
        // unmatched position returns null.
        if ("0".equals(isSelf)) {
            switch (arg0) {
            /**
             * 滑动切换Fragment
             */
                case 0:
                    fragment = photoFragment;
                    break;
                case 1:
                    fragment = reviewFragment;
                    break;
                default:
                    break;
            }
        }else{
            switch (arg0) {
                /**
                 * 滑动切换Fragment
                 */
                case 0:
                    fragment = photoFragment;
                    break;
                case 1:
                    fragment = contractFragment;
                    // The contract fragment reads the goods id under the key "goods_id". The
                    // Bundle is set whenever the base adapter asks for this position.
                    Bundle data = new Bundle();
                    data.putString("goods_id",goodsId);
                    fragment.setArguments(data);
                    break;
                case 2:
                    fragment = reviewFragment;
                    break;
                default:
                    break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

}
