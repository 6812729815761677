/*
 * The base for screens. onCreate sets the layout, binds views with ButterKnife, registers with
 * EventBus when the subclass asks, adds the activity to ActivityManager, and then runs initView
 * and initData in that order. onDestroy undoes the registration, the binding and the stack entry.
 * readyGo starts another activity with optional extras, and readyGoThenKill also finishes this
 * one.
 */
package com.garvetra.baselibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvetra.baselibrary.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {

    protected Context context;
    protected SpUtils spUtils;
    private Unbinder unbinder;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract boolean isBindEventBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        spUtils = new SpUtils(this);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(setLayout());
        unbinder = ButterKnife.bind(this);
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        ActivityManager.getActivityManager().addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isBindEventBus is asked again here, so it must return the same value as in onCreate, or
        // register and unregister fall out of step.
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        ActivityManager.getActivityManager().removeActivity(this);
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }
}
