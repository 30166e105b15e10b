/*
 * Shows the store's classify tab by inflating fragment_shop_classify on the first onCreateView and
 * returning that same view on later calls. It loads no data and sets no listeners.
 */
package com.lanvevo.wentoubao.shopFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevo.wentoubao.R;

/**
 * 描述：商铺的分类Fragment
 */

public class ShopClassifyFragment extends Fragment {


    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null){
            view = inflater.inflate(R.layout.fragment_shop_classify, null);
        }
        return view;
    }

}
