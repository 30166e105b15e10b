/*
 * Inflates the fragment_recommend layout without a parent, so the root's XML layout parameters are
 * not applied, and returns it with no further behaviour.
 */
package com.lanvevo.wentoubao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevo.wentoubao.R;

public class ClassifyFragment_recommend extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommend, null);
        return view;
    }

}
