/*
 * Binds MainActivity's four tab checkboxes, root layout and content frame to its fields, and sends
 * taps on the four checkboxes to the activity's onClick. unbind clears those fields and listeners
 * again and may be called only once.
 */
package com.garvetra.app.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetra.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvCheck1View;
  private View tvCheck2View;
  private View tvCheck3View;
  private View tvCheck4View;

  /**
   * Binds against the window's decor view, so every id must already be in the activity's content
   * when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view that is not the declared CheckBox, RelativeLayout or FrameLayout,
   * throws IllegalStateException carrying the quoted description.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_check1, "field 'tv_check1' and method 'onClick'");
    target.tv_check1 = Utils.castView(view, R.id.tv_check1, "field 'tv_check1'", CheckBox.class);
    tvCheck1View = view;
    // The listener captures the final target, so each checkbox keeps the activity reachable until
    // unbind; taps are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check2, "field 'tv_check2' and method 'onClick'");
    target.tv_check2 = Utils.castView(view, R.id.tv_check2, "field 'tv_check2'", CheckBox.class);
    tvCheck2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check3, "field 'tv_check3' and method 'onClick'");
    target.tv_check3 = Utils.castView(view, R.id.tv_check3, "field 'tv_check3'", CheckBox.class);
    tvCheck3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check4, "field 'tv_check4' and method 'onClick'");
    target.tv_check4 = Utils.castView(view, R.id.tv_check4, "field 'tv_check4'", CheckBox.class);
    tvCheck4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling target before any cleanup makes a second unbind throw rather than repeat it.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check1 = null;
    target.tv_check2 = null;
    target.tv_check3 = null;
    target.tv_check4 = null;
    target.root_view = null;
    target.frameLayout = null;

    // Detaching the listeners drops the checkboxes' references to the activity.
    tvCheck1View.setOnClickListener(null);
    tvCheck1View = null;
    tvCheck2View.setOnClickListener(null);
    tvCheck2View = null;
    tvCheck3View.setOnClickListener(null);
    tvCheck3View = null;
    tvCheck4View.setOnClickListener(null);
    tvCheck4View = null;
  }
}
