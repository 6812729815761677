/*
 * Binds OrderFragment's tab strip and pager fields from its layout and sends clicks on the
 * statistics view to onClick through a debounced listener. unbind clears both fields, removes that
 * listener and throws if it is called a second time.
 */
package com.garvetra.app.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvetra.app.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * Kept only so unbind can remove the listener, since the fragment holds no field for this view.
   */
  private View tvStatisticsView;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    // The lookup fails with a message naming onClick if the layout lacks tv_statistics.
    view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'onClick'");
    tvStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else so that a repeated unbind hits the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;

    tvStatisticsView.setOnClickListener(null);
    tvStatisticsView = null;
  }
}
