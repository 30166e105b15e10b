/*
 * Hosts a single refund fragment inside refound_view_content, under the title 退款/退货 with a back
 * button. showFragment hides any existing fragment, then shows the cached one or creates and adds
 * it on first use.
 */
package com.lanvevo.wentoubao.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.fragment.OrderRefoundFragment;

public class OrderRefoundActivity extends BaseActivity implements View.OnClickListener {

    public static boolean isback = false;

    private OrderRefoundFragment orderRefoundFragment;

    private FragmentManager fm;

    private int currentIndex = 1;

    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refound);
        this.application.addGoodsListActivity(this);
        state = getIntent().getExtras().getString("state", "");

        initRefoundViews();
    }

	/* 初始化数据 */

    void initRefoundViews() {
        setMyTitle("退款/退货");
        setMyBtnBack();

        // This is the platform android.app FragmentManager, so the fragment it hosts is a platform
        // Fragment.
        fm = getFragmentManager();
        showFragment(currentIndex);
    }

	/* Fragment管理 */

    public void showFragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        // Only index 1 is handled; any other index just hides the fragment and commits.
        switch (index) {
            case 1:
                currentIndex = 1;
                if (orderRefoundFragment != null) {
                    ft.show(orderRefoundFragment);
                } else {
                    orderRefoundFragment = new OrderRefoundFragment();
                    ft.add(R.id.refound_view_content, orderRefoundFragment);
                }
                break;
        }
        // commitAllowingStateLoss applies the transaction even after the activity's state has been
        // saved, but then the change is not kept in that saved state.
        ft.commitAllowingStateLoss();
    }

    public void hideFragments(FragmentTransaction ft) {
        if (orderRefoundFragment != null) {
            ft.hide(orderRefoundFragment);
        }
    }

    @Override
    public void onClick(View v) {
    }

}
