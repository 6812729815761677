/*
 * Shows the map_fragment layout and does no view setup, data loading or event-bus binding.
 * newInstance stores the given type string under the "type" argument, which nothing here reads.
 */
package com.garvetra.app.base;

import android.os.Bundle;

import com.garvetra.app.R;
import com.garvetra.baselibrary.base.BaseFragment;

/**
 * 地图：附近停车场（no map SDK is part of the app）
 **/
public class MapFragment extends BaseFragment {

    public static MapFragment newInstance(String type) {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.map_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
