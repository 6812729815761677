/*
 * Looks up views in a MineFragment's layout by id, stores them in the fragment's fields, and sends
 * clicks on fifteen views to the fragment's single onclick method through debounced listeners. The
 * constructor does all lookups and wiring at once. unbind reverses it: it clears the fields,
 * detaches every listener and drops the fragment reference. The View fields kept here exist so
 * unbind can reach each clicked view, including those the fragment has no field for. unbind may
 * run once per binding, and a second call throws.
 */
package com.garvetra.app.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetra.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Each of these click-target references is set in the constructor and read only by unbind to
   * remove its listener.
   */
  private View rlFanliView;

  private View rlHezuoView;

  private View rlCuishouView;

  private View rlKefuView;

  /**
   * From here down the fragment holds no field for the view, so this reference is the only way
   * unbind can reach it.
   */
  private View ivSetView;

  private View llScoreView;

  private View llCouponView;

  private View rlMycenterView;

  private View rlMymemberView;

  private View rlMyinvoiceView;

  private View rlMycouponView;

  private View rlMycarView;

  private View rlAboutmeView;

  private View rlMyopinionView;

  private View rlShareView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing from
    // source or the view has another type, so a layout that drops any of these ids fails here at
    // construction.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    target.iv_avart = Utils.findRequiredViewAsType(source, R.id.iv_avart, "field 'iv_avart'", CircleImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    // The one local view is reused for each click target: it is looked up, cast into the fragment
    // field, kept for unbind, and then given its listener, in that order.
    view = Utils.findRequiredView(source, R.id.rl_fanli, "field 'rl_fanli' and method 'onclick'");
    target.rl_fanli = Utils.castView(view, R.id.rl_fanli, "field 'rl_fanli'", RelativeLayout.class);
    rlFanliView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until its re-enable posted to
    // the main thread has run, so a fast double tap reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every target calls the same onclick, so the fragment must tell them apart by the id of
        // v.
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hezuo, "field 'rl_hezuo' and method 'onclick'");
    target.rl_hezuo = Utils.castView(view, R.id.rl_hezuo, "field 'rl_hezuo'", RelativeLayout.class);
    rlHezuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cuishou, "field 'rl_cuishou' and method 'onclick'");
    target.rl_cuishou = Utils.castView(view, R.id.rl_cuishou, "field 'rl_cuishou'", RelativeLayout.class);
    rlCuishouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "field 'rl_kefu' and method 'onclick'");
    target.rl_kefu = Utils.castView(view, R.id.rl_kefu, "field 'rl_kefu'", RelativeLayout.class);
    rlKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Bound only as a field, with no click handling.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The message names only the method because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onclick'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "method 'onclick'");
    llScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onclick'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycenter, "method 'onclick'");
    rlMycenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mymember, "method 'onclick'");
    rlMymemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myinvoice, "method 'onclick'");
    rlMyinvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycoupon, "method 'onclick'");
    rlMycouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycar, "method 'onclick'");
    rlMycarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutme, "method 'onclick'");
    rlAboutmeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myopinion, "method 'onclick'");
    rlMyopinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onclick'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails loudly instead of detaching listeners from views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later step throws, a repeated call still
    // hits the check above.
    this.target = null;

    // After this the fragment's view fields are null, and the fragment must not use them until a
    // new binding fills them again.
    target.root_view = null;
    target.iv_avart = null;
    target.tv_nickName = null;
    target.tv_money = null;
    target.tv_score = null;
    target.tv_coupon = null;
    target.rl_fanli = null;
    target.rl_hezuo = null;
    target.rl_cuishou = null;
    target.rl_kefu = null;
    target.tv_version = null;

    // Removing the listener breaks the path from the view to the fragment that the anonymous
    // listener holds.
    rlFanliView.setOnClickListener(null);
    rlFanliView = null;
    rlHezuoView.setOnClickListener(null);
    rlHezuoView = null;
    rlCuishouView.setOnClickListener(null);
    rlCuishouView = null;
    rlKefuView.setOnClickListener(null);
    rlKefuView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    llScoreView.setOnClickListener(null);
    llScoreView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    rlMycenterView.setOnClickListener(null);
    rlMycenterView = null;
    rlMymemberView.setOnClickListener(null);
    rlMymemberView = null;
    rlMyinvoiceView.setOnClickListener(null);
    rlMyinvoiceView = null;
    rlMycouponView.setOnClickListener(null);
    rlMycouponView = null;
    rlMycarView.setOnClickListener(null);
    rlMycarView = null;
    rlAboutmeView.setOnClickListener(null);
    rlAboutmeView = null;
    rlMyopinionView.setOnClickListener(null);
    rlMyopinionView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
  }
}
