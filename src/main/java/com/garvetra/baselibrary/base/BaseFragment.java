/*
 * The base for fragments. onCreateView inflates setLayout, keeps the host activity as context,
 * binds views with ButterKnife, registers with EventBus when asked, then runs initView and
 * initData before returning the view. onDestroyView undoes the EventBus registration and the
 * binding. readyGo starts an activity from the host context.
 */
package com.garvetra.baselibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvetra.baselibrary.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected SpUtils spUtils;
    private Unbinder unbinder;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract boolean isBindEventBus();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        // context is the host activity; subclasses such as OrderListFragment use it in
        // onViewCreated, which runs after this method.
        context = getActivity();
        spUtils = new SpUtils(context);
        unbinder = ButterKnife.bind(this, view);
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        // These run before onViewCreated, so any field a subclass sets there is still null inside
        // them.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
