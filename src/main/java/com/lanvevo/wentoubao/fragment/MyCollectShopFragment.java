/*
 * Shows collected shops: onCreateView inflates fragment_collect_shop, then initView finds the list
 * in that layout and attaches a new MyCollectShopListViewAdapter that is built from the activity
 * alone.
 */
package com.lanvevo.wentoubao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyCollectShopListViewAdapter;

public class MyCollectShopFragment extends Fragment {

    private View view;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = View.inflate(getActivity(), R.layout.fragment_collect_shop, null);
        // initView reads the view field, so it must run after the inflate above.
        initView();
        return view;
    }

    private void initView() {
        // The layout must contain collect_shop_listview, or setAdapter throws on a null list.
        ListView listView = (ListView) view.findViewById(R.id.collect_shop_listview);
        MyCollectShopListViewAdapter shopAdapter = new MyCollectShopListViewAdapter(getActivity());
        listView.setAdapter(shopAdapter);
    }
}
