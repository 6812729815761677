/*
 * Shows three order-list pages in a swipeable pager with a sliding tab strip, one
 * OrderListFragment per filter string, and opens a statistics screen with totals read from
 * MainActivity's static fields. initView builds the pages and the adapter, links the tabs and
 * selects page 1. Hiding the fragment resets the shared static code and each child list adapter's
 * code to "".
 */
package com.garvetra.app.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvetra.app.R;
import com.garvetra.app.order.OrderListFragment;
import com.garvetra.app.order.StatisticsActivity;
import com.garvetra.baselibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;

    private ViewPagerAdapter adapter;

    /**
     * Filled in initView; the adapter reads it on every call, so it must exist before the adapter
     * is attached.
     */
    private ArrayList<OrderListFragment> mFragments;
    /**
     * Static, so it is shared by every instance; onHiddenChanged resets it to "".
     */
    public static String code;

    public static OrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.order_fragment;
    }

    /**
     * Indexed by the same position as mFragments, so it must keep the same length and order; a
     * shorter array throws in getPageTitle.
     */
    private String[] mTitles = {"全部","待缴费","已完成"};

    private class ViewPagerAdapter extends FragmentPagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public OrderListFragment getItem(int position) {
            // Returns the list fragment already built in initView rather than creating a new one
            // per call.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        // Page 0 passes "" as its filter, while pages 1 and 2 pass strings equal to mTitles[1] and
        // mTitles[2].
        mFragments = new ArrayList<>();
        mFragments.add(OrderListFragment.newInstance(""));
        mFragments.add(OrderListFragment.newInstance("待缴费"));
        mFragments.add(OrderListFragment.newInstance("已完成"));
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPage.setAdapter(adapter);
        // A limit of 3, the page count, keeps every page attached when swiping, so the loop in
        // onHiddenChanged can reach all three lists.
        viewPage.setOffscreenPageLimit(mFragments.size());
        // Linked after setAdapter because the tab strip reads the page count and titles from the
        // pager's adapter.
        tabLayout.setViewPager(viewPage);
        // Opens on page 1, the second filter, not on the page 0 list.
        viewPage.setCurrentItem(1);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The child manager's list holds the pager's pages, and the instanceof check skips any
        // other fragment it holds.
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (hidden) {
            // Reset happens only on hiding; showing the fragment again leaves code and the
            // adapters as they are.
            code = "";
            for (Fragment fragment : fragments) {
                if (fragment instanceof OrderListFragment) {
                        ((OrderListFragment) fragment).adapter.setCode("");
                }
            }
        }
    }

    @OnClick(R.id.tv_statistics)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_statistics) {
            Bundle bundle = new Bundle();
            // The three values are read from MainActivity's statics at click time, so the
            // statistics screen gets whatever strings they hold at that moment.
            bundle.putString("moneyCount", MainActivity.moneyCount);
            bundle.putString("arrears", MainActivity.arrears);
            bundle.putString("orderCount", MainActivity.orderCount);
            readyGo(StatisticsActivity.class, bundle);
        }
    }

}
