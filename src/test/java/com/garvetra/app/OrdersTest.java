/*
 * Checks the orders tab: three status lists (all, unpaid and completed) under one OrderFragment,
 * paging of the all list, and marking of the order code handed over by jumpOrder. openOrders
 * stores the OrderFragment in orders. list and count then search that fragment's children by their
 * status argument, so openOrders must run before either of them.
 */
package com.garvetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvetra.app.base.MainActivity;
import com.garvetra.app.base.OrderFragment;
import com.garvetra.app.order.OrderListFragment;
import com.garvetra.app.order.StatisticsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class OrdersTest extends AppTestCase {

    private androidx.fragment.app.Fragment orders;

    private MainActivity openOrders(String code) throws Exception {
        signIn();
        MainActivity activity = open(MainActivity.class);
        activity.jumpOrder(code);
        idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                orders = fragment;
            }
        }
        // Pages hold at most 10 rows: 10, 3 and 10 are the first loads of the all, unpaid and
        // completed lists.
        waitFor(() -> orders.getChildFragmentManager().getFragments().size() == 3 && count("") == 10 && count("待缴费") == 3 && count("已完成") == 10);
        return activity;
    }

    private OrderListFragment list(String status) {
        for (androidx.fragment.app.Fragment fragment : orders.getChildFragmentManager().getFragments()) {
            // The empty status is the all list.
            if (status.equals(fragment.getArguments().getString("status"))) {
                return (OrderListFragment) fragment;
            }
        }
        return null;
    }

    private int count(String status) {
        return list(status).adapter.getItemCount();
    }

    @Test
    public void listsByStatusPagedFromUnpaid() throws Exception {
        MainActivity activity = openOrders("");
        // Item 1 is the unpaid tab, where an empty code lands.
        assertEquals(1, activity.<ViewPager>findViewById(R.id.viewPage).getCurrentItem());
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("待缴费", tabs.getTitleView(1).getText().toString());
        SmartRefreshLayout all = list("").getView().findViewById(R.id.refreshLayout);
        all.autoLoadMore();
        // The second page adds 4 rows: 10 + 4 = 14.
        waitFor(() -> count("") == 14);
        assertFalse(all.autoLoadMore());
        all.autoRefresh();
        // Refreshing reloads page one only, so the count drops back to 10.
        waitFor(() -> count("") == 10);
        click(activity.findViewById(R.id.tv_statistics));
        // The statistics screen gets the same order count that MainActivity keeps in its static
        // field.
        assertEquals(MainActivity.orderCount, follow(activity, StatisticsActivity.class).getIntent().getStringExtra("orderCount"));
    }

    @Test
    public void handedOverCodeIsMarkedUntilHidden() throws Exception {
        MainActivity activity = openOrders("P20261210001");
        RecyclerView.Adapter adapter = list("待缴费").adapter;
        // One holder is rebound for the first three unpaid rows, reading each background; the row
        // whose code matches gets color_mark.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            adapter.onBindViewHolder(holder, i);
            colors[i] = ((ColorDrawable) holder.itemView.getBackground()).getColor();
        }
        assertEquals(activity.getColor(R.color.color_mark), colors[0]);
        assertEquals(activity.getColor(R.color.white), colors[1]);
        // Switching to the home tab clears the static code, so the same row is drawn white on its
        // next bind.
        click(activity.findViewById(R.id.tv_check1));
        assertEquals("", OrderFragment.code);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(activity.getColor(R.color.white), ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }
}
