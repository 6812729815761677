/*
 * Connects a HomepageFragment's fields to the views inside a given root view, routes taps on
 * fifteen views to the fragment's single onClick(View), and undoes all of it in unbind. The
 * constructor looks up each view by resource id and writes typed references straight into the
 * fragment's non-private fields. Where a tap is wanted, it also attaches a debouncing listener.
 * The views that take taps are also kept in this object's own fields, so unbind can later detach
 * their listeners. Binding runs once per view tree, and unbind may run at most once after it.
 */
package com.garvetra.app.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetra.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * As an Unbinder, its unbind() is the one teardown point for everything the constructor set up:
 * fragment fields, listeners and the references held here.
 */
public class HomepageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads null here as the sign that the bindings
   * are already cleared.
   */
  private HomepageFragment target;

  /**
   * One field per tap source, kept only so unbind can remove its listener; two of these views,
   * tv_shangjia and tv_supervision, are also written to the fragment.
   */
  private View ivQrCodeView;
  private View tvInvoiceView;
  private View tvPaymentView;
  private View tvPricedicView;
  private View tvSupervisionView;
  private View tvShangjiaView;
  private View tvMydataView;
  private View llMydataView;
  private View llPaymentView;
  private View ivMessageView;
  private View tvPayView;
  private View tvCarManageView;
  private View tvFindCarportView;
  private View tvOrderView;
  private View tvTrafficView;

  /**
   * source must be the inflated tree that holds every id below. A lookup that finds no view, or a
   * view of a different class, throws IllegalStateException carrying the quoted description. A
   * layout that drops one of these ids therefore fails here, not at first use.
   */
  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs a listener as well as, or instead of, a
    // field.
    View view;
    // The banners, refresh layout and the other plain lookups bind type-checked references and
    // attach no listener.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.banner3 = Utils.findRequiredViewAsType(source, R.id.banner3, "field 'banner3'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_moeneycounts = Utils.findRequiredViewAsType(source, R.id.tv_moeneycounts, "field 'tv_moeneycounts'", TextView.class);
    target.tv_debt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tv_debt'", TextView.class);
    target.tv_ordercounts = Utils.findRequiredViewAsType(source, R.id.tv_ordercounts, "field 'tv_ordercounts'", TextView.class);
    target.tv_0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv_0'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    // A view that is both a field and a tap source is found once as a plain View and then cast for
    // the field. The same instance is then kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_shangjia, "field 'tv_shangjia' and method 'onClick'");
    target.tv_shangjia = Utils.castView(view, R.id.tv_shangjia, "field 'tv_shangjia'", TextView.class);
    tvShangjiaView = view;
    // The anonymous listener captures target, which is declared final for this, so the view keeps
    // the fragment reachable until unbind removes the listener. The debouncing base class drops
    // repeat taps and forwards one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen tap sources call the same onClick with the tapped view, so only that view's
        // id tells them apart there.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_supervision, "field 'tv_supervision' and method 'onClick'");
    target.tv_supervision = Utils.castView(view, R.id.tv_supervision, "field 'tv_supervision'", TextView.class);
    tvSupervisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderRecyclerView and the current-order and current-parking views bind as fields only; none
    // of them gets a listener here.
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderRecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.tv_unreadcount = Utils.findRequiredViewAsType(source, R.id.tv_unreadcount, "field 'tv_unreadcount'", TextView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    target.ll_current_order = Utils.findRequiredViewAsType(source, R.id.ll_current_order, "field 'll_current_order'", LinearLayout.class);
    target.tv_parking_time = Utils.findRequiredViewAsType(source, R.id.tv_parking_time, "field 'tv_parking_time'", TextView.class);
    target.tv_into_time = Utils.findRequiredViewAsType(source, R.id.tv_into_time, "field 'tv_into_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_car_code = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tv_car_code'", TextView.class);
    target.tv_parking1 = Utils.findRequiredViewAsType(source, R.id.tv_parking1, "field 'tv_parking1'", TextView.class);
    target.tv_parking2 = Utils.findRequiredViewAsType(source, R.id.tv_parking2, "field 'tv_parking2'", TextView.class);
    target.tv_parking3 = Utils.findRequiredViewAsType(source, R.id.tv_parking3, "field 'tv_parking3'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.ll_current_parking = Utils.findRequiredViewAsType(source, R.id.ll_current_parking, "field 'll_current_parking'", LinearLayout.class);
    // From here on the views take taps only: the fragment gets no field for them, and this
    // object's reference is what unbind uses to detach each listener.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onClick'");
    ivQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "method 'onClick'");
    tvInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment, "method 'onClick'");
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pricedic, "method 'onClick'");
    tvPricedicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mydata, "method 'onClick'");
    tvMydataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_mydata and tv_mydata, like ll_payment and tv_payment, are separate views with separate
    // listeners that both reach the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_mydata, "method 'onClick'");
    llMydataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payment, "method 'onClick'");
    llPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_manage, "method 'onClick'");
    tvCarManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_carport, "method 'onClick'");
    tvFindCarportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_traffic, "method 'onClick'");
    tvTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in one pass; a second call is a usage error.
   */
  @Override
  public void unbind() {
    // target is read and nulled before any cleanup. A repeated call then meets null and throws
    // IllegalStateException rather than running on half-cleared state.
    HomepageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor wrote, so the fragment stops referring to views of the old
    // tree; fragment code that runs later sees null, not stale views.
    target.banner = null;
    target.banner1 = null;
    target.banner3 = null;
    target.refreshLayout = null;
    target.tv_moeneycounts = null;
    target.tv_debt = null;
    target.tv_ordercounts = null;
    target.tv_0 = null;
    target.tv_1 = null;
    target.tv_shangjia = null;
    target.tv_supervision = null;
    target.orderRecyclerView = null;
    target.tv_unreadcount = null;
    target.root_view = null;
    target.ll_current_order = null;
    target.tv_parking_time = null;
    target.tv_into_time = null;
    target.tv_price = null;
    target.tv_location = null;
    target.tv_car_code = null;
    target.tv_parking1 = null;
    target.tv_parking2 = null;
    target.tv_parking3 = null;
    target.tv_hint = null;
    target.ll_current_parking = null;

    // Removing each listener breaks the view-to-fragment link that the captured target created;
    // the order differs from binding and does not matter. Nulling the local references afterwards
    // leaves this object holding no views.
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
    tvInvoiceView.setOnClickListener(null);
    tvInvoiceView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    tvPricedicView.setOnClickListener(null);
    tvPricedicView = null;
    tvSupervisionView.setOnClickListener(null);
    tvSupervisionView = null;
    tvShangjiaView.setOnClickListener(null);
    tvShangjiaView = null;
    tvMydataView.setOnClickListener(null);
    tvMydataView = null;
    llMydataView.setOnClickListener(null);
    llMydataView = null;
    llPaymentView.setOnClickListener(null);
    llPaymentView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvCarManageView.setOnClickListener(null);
    tvCarManageView = null;
    tvFindCarportView.setOnClickListener(null);
    tvFindCarportView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvTrafficView.setOnClickListener(null);
    tvTrafficView = null;
  }
}
