/*
 * Binds the launch screen's views to fields of a LaunchActivity and sends clicks from six text
 * views to its onClick, then undoes all of it in unbind. The constructor looks up each view by id
 * under the source view and fails if one is missing or has the wrong type. Views that get a click
 * handler are also kept in this object's own fields, so unbind can remove their listeners. unbind
 * can succeed only once per binding, because it clears target first and throws on any later call.
 */
package com.garvetra.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetra.app.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so null means the binding has already been released.
   */
  private LaunchActivity target;

  /**
   * Kept here so unbind can still detach the listener after it has cleared the activity's own
   * field for the same view.
   */
  private View tvJumpView;
  private View tvEnterappView;
  private View tvAgreement1View;
  private View tvAgreement2View;
  private View tvCancleView;
  private View tvAffirmView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs.
   */
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    target.RL_launch = Utils.findRequiredViewAsType(source, R.id.RL_launch, "field 'RL_launch'", RelativeLayout.class);
    target.iv_launch = Utils.findRequiredViewAsType(source, R.id.iv_launch, "field 'iv_launch'", ImageView.class);
    View view;
    // Fetched as a plain View first, so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onClick'");
    target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    tvJumpView = view;
    // DebouncingOnClickListener hands the click to doClick, and every bound view forwards to the
    // same target.onClick along with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.RL_guide = Utils.findRequiredViewAsType(source, R.id.RL_guide, "field 'RL_guide'", RelativeLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewPage'", ViewPager.class);
    target.LL_point = Utils.findRequiredViewAsType(source, R.id.LL_point, "field 'LL_point'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_enterapp, "field 'tv_enterapp' and method 'onClick'");
    target.tv_enterapp = Utils.castView(view, R.id.tv_enterapp, "field 'tv_enterapp'", TextView.class);
    tvEnterappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_agreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rl_agreement'", RelativeLayout.class);
    // The agreement, cancel and affirm views get a listener but no activity field, so only this
    // binding holds them.
    view = Utils.findRequiredView(source, R.id.tv_agreement1, "method 'onClick'");
    tvAgreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onClick'");
    tvAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_affirm, "method 'onClick'");
    tvAffirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RL_launch = null;
    target.iv_launch = null;
    target.tv_jump = null;
    target.RL_guide = null;
    target.viewPage = null;
    target.LL_point = null;
    target.tv_enterapp = null;
    target.rl_agreement = null;

    // Listeners are removed so these views stop referencing the anonymous listeners, which capture
    // target.
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    tvEnterappView.setOnClickListener(null);
    tvEnterappView = null;
    tvAgreement1View.setOnClickListener(null);
    tvAgreement1View = null;
    tvAgreement2View.setOnClickListener(null);
    tvAgreement2View = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvAffirmView.setOnClickListener(null);
    tvAffirmView = null;
  }
}
