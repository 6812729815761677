/*
 * Loads the orders of one status from the server, page by page, into a RecyclerView inside a
 * SmartRefreshLayout. onViewCreated builds the adapter over orderList and asks for page 1;
 * pull-to-refresh asks for page 1 again, and load-more asks for the page after the last one that
 * loaded. On success getOrderList replaces the list for page 1 or appends to it otherwise, then
 * sets the highlight from OrderFragment.code, which also redraws. A 401 failure opens login and
 * closes all tracked activities.
 */
package com.garvetra.app.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetra.app.R;
import com.garvetra.app.base.OrderFragment;
import com.garvetra.app.login_register.LoginRegisterActivity;
import com.garvetra.baselibrary.base.ActivityManager;
import com.garvetra.baselibrary.base.BaseFragment;
import com.garvetra.baselibrary.bean.OrderBean;
import com.garvetra.baselibrary.retrofit.RequestCallBack;
import com.garvetra.baselibrary.retrofit.RetrofitFactory;
import com.garvetra.baselibrary.retrofit.RxManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of one status ("" for all), a page at a time.
 */
public class OrderListFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    public OrderListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private final List<OrderBean.DataBean> orderList = new ArrayList<>();
    /**
     * The last page that loaded; it changes only in onSuccess, so a failed load-more retries the
     * same next page.
     */
    private int page = 1;

    /**
     * The status is kept in the arguments bundle so it survives the fragment being recreated;
     * getOrderList reads it on each call.
     */
    public static OrderListFragment newInstance(String status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.order_list_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrderListAdapter(context, orderList, "order");
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOrderList(page + 1);
            }
        });
        getOrderList(1);
    }

    private void getOrderList(int page) {
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getOrderList("", getArguments().getString("status"), "", page, "", ""),
                new RequestCallBack<OrderBean>(refreshLayout) {
            @Override
            protected void onSuccess(OrderBean data) {
                // The callback's page is the requested one. For example, a load-more for page 2
                // sets the field to 2 and appends to the ten rows already shown.
                OrderListFragment.this.page = page;
                if (page == 1) {
                    orderList.clear();
                }
                orderList.addAll(data.getData());
                // setCode calls notifyDataSetChanged, so this is also what redraws the rows just
                // added.
                adapter.setCode(OrderFragment.code);
                // With PAGE_SIZE 10, a page of 7 orders switches load-more off, while exactly 10
                // leaves it on, so the next pull may return an empty page.
                if (data.getData().size() < PAGE_SIZE) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            protected void onFailed(String msg) {
                refreshLayout.finishLoadMore();
                // Only a 401 message sends the user to log in; any other failure just stops the
                // spinner.
                if (msg.equals("401")) {
                    // The login screen is started first, while this fragment's activity is still
                    // alive, and only then are the tracked activities finished.
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
