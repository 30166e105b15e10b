/*
 * Declares a support-library fragment with fields for a list view, a MyCollectGoodsListViewAdapter
 * and a root view.
 */
package com.lanvevo.wentoubao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvevo.wentoubao.adapter.MyCollectGoodsListViewAdapter;

public class MyCollectGoodFragment extends Fragment {
    private ListView goodListView;
    private MyCollectGoodsListViewAdapter goodsAdapter;
    private View view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view field as it stands. Nothing in this class assigns it, so the result is
        // null and Android treats the fragment as having no view.
        return view;
    }


}
