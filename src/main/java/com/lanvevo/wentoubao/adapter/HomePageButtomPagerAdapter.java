/*
 * Supplies a ViewPager with two fixed pages built from the same
 * AssetDetailsForQRcodeActivityBean.DataBean. The constructor creates both fragments once, and
 * getItem hands back those same instances by position. Page 0 is the HomePageButtomFragment and
 * page 1 is the photo fragment.
 */
package com.lanvevo.wentoubao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;
import com.lanvevo.wentoubao.fragment.HomePageButtomFragment;
import com.lanvevo.wentoubao.fragment.HomePageButtomPhotoFragment;

public class HomePageButtomPagerAdapter extends FragmentPagerAdapter {
	private HomePageButtomPhotoFragment photoFragment = null; // 每个Fragment对应一个Page
	private HomePageButtomFragment homePageButtomFragment = null; // 每个Fragment对应一个Page
	private AssetDetailsForQRcodeActivityBean.DataBean bean;

	public HomePageButtomPagerAdapter(FragmentManager fm, AssetDetailsForQRcodeActivityBean.DataBean bean) {
		super(fm); 
		this.bean = bean;

		// The fields start as null, so both checks pass on every construction, and each adapter
		// gets its own pair of fragments.
		if (photoFragment == null) {
			photoFragment = new HomePageButtomPhotoFragment(bean);
		}
		if (homePageButtomFragment == null) {
			homePageButtomFragment = new HomePageButtomFragment(bean);
		}

	}
	@Override
	public Object instantiateItem(ViewGroup container,int position) {
		return super.instantiateItem(container, position);
	}
	/**  
	 * 销毁position位置的界面  
	 */
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// FragmentPagerAdapter detaches the fragment rather than removing it, so a later
		// instantiateItem for that position can reattach it.
		super.destroyItem(container, position, object);
	}


	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// FragmentPagerAdapter calls getItem only when no fragment is already attached under that
		// position's tag. Any position other than 0 or 1 gives null.
		switch (position) {
		case 0:
			fragment = homePageButtomFragment;
			break;
		case 1:
			fragment = photoFragment;
			break;
		default:
			fragment = null;
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the two cases in getItem's switch.
		return 2;
	}


}
