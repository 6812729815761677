/*
 * Wires LoginRegisterActivity's login and register forms to its fields. This covers the two
 * panels, the account, code and password inputs, the three password-visibility icons, and the tab
 * and agree controls. Taps on thirteen views go to the activity's onClick. unbind clears every
 * field and listener in one pass and may be called only once.
 */
package com.garvetra.app.login_register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetra.app.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null here marks the bindings as cleared.
   */
  private LoginRegisterActivity target;

  /**
   * One field per tap source, kept so unbind can detach each listener; seven of these views are
   * also written to the activity.
   */
  private View tvForgetPwdView;
  private View tvRegisterView;
  private View tvLoginView;
  private View tvGetCodeView;
  private View tvLoginSubmitView;
  private View tvRegisterSubmitView;
  private View ivSeePwdView;
  private View ivSeePwd1View;
  private View ivSeePwd2View;
  private View tvAgreeView;
  private View tvAgreeLink1View;
  private View tvAgreeLink2View;
  private View ivWeixinView;

  /**
   * Binds against the window's decor view, so the activity's content must be in place before this
   * runs, or the first lookup throws.
   */
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched type throws IllegalStateException carrying the quoted
   * description, so a layout change that drops one of these views fails at bind time.
   */
  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The register side's two password rows bind as plain layouts with no listener.
    target.rl_r_pwd = Utils.findRequiredViewAsType(source, R.id.rl_r_pwd, "field 'rl_r_pwd'", RelativeLayout.class);
    target.rl_r_pwd_again = Utils.findRequiredViewAsType(source, R.id.rl_r_pwd_again, "field 'rl_r_pwd_again'", RelativeLayout.class);
    // Found once as a View, then cast for the field, so the field, the reference kept for unbind
    // and the listener all use one instance.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind removes it; its debouncing base drops repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_register = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'll_register'", LinearLayout.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.et_r_account = Utils.findRequiredViewAsType(source, R.id.et_r_account, "field 'et_r_account'", EditText.class);
    target.et_r_phone_code = Utils.findRequiredViewAsType(source, R.id.et_r_phone_code, "field 'et_r_phone_code'", EditText.class);
    // Each password-visibility icon is both an ImageView field and a tap source, like the code,
    // tab and agree controls.
    view = Utils.findRequiredView(source, R.id.iv_seePwd, "field 'iv_seePwd' and method 'onClick'");
    target.iv_seePwd = Utils.castView(view, R.id.iv_seePwd, "field 'iv_seePwd'", ImageView.class);
    ivSeePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_r_pwd = Utils.findRequiredViewAsType(source, R.id.et_r_pwd, "field 'et_r_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_seePwd1, "field 'iv_seePwd1' and method 'onClick'");
    target.iv_seePwd1 = Utils.castView(view, R.id.iv_seePwd1, "field 'iv_seePwd1'", ImageView.class);
    ivSeePwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_r_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_r_pwd_again, "field 'et_r_pwd_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_seePwd2, "field 'iv_seePwd2' and method 'onClick'");
    target.iv_seePwd2 = Utils.castView(view, R.id.iv_seePwd2, "field 'iv_seePwd2'", ImageView.class);
    ivSeePwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login inputs bind as fields only; their values are read by activity code, not here.
    target.et_l_account = Utils.findRequiredViewAsType(source, R.id.et_l_account, "field 'et_l_account'", EditText.class);
    target.et_l_pwd = Utils.findRequiredViewAsType(source, R.id.et_l_pwd, "field 'et_l_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onClick'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    // From here on the views take taps only and get no activity field; the references kept here
    // are what unbind uses to detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "method 'onClick'");
    tvLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_submit, "method 'onClick'");
    tvRegisterSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_link1, "method 'onClick'");
    tvAgreeLink1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_link2, "method 'onClick'");
    tvAgreeLink2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_weixin, like every other tap source, goes through the same onClick, which receives the
    // tapped view and can tell it apart only by its id.
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'onClick'");
    ivWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and nulled before any cleanup, so a repeated call throws at once rather than
    // touching fields that are already null.
    LoginRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every activity field means activity code that runs after unbind sees null views,
    // not views of a released layout.
    target.rl_r_pwd = null;
    target.rl_r_pwd_again = null;
    target.tv_get_code = null;
    target.tv_register = null;
    target.tv_login = null;
    target.ll_register = null;
    target.ll_login = null;
    target.et_r_account = null;
    target.et_r_phone_code = null;
    target.iv_seePwd = null;
    target.et_r_pwd = null;
    target.iv_seePwd1 = null;
    target.et_r_pwd_again = null;
    target.iv_seePwd2 = null;
    target.et_l_account = null;
    target.et_l_pwd = null;
    target.tv_agree = null;
    target.root_view = null;

    // Removing the listeners, in an order unrelated to binding, releases each view's hold on the
    // activity; nulling the local references then leaves this object holding no views.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvLoginSubmitView.setOnClickListener(null);
    tvLoginSubmitView = null;
    tvRegisterSubmitView.setOnClickListener(null);
    tvRegisterSubmitView = null;
    ivSeePwdView.setOnClickListener(null);
    ivSeePwdView = null;
    ivSeePwd1View.setOnClickListener(null);
    ivSeePwd1View = null;
    ivSeePwd2View.setOnClickListener(null);
    ivSeePwd2View = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvAgreeLink1View.setOnClickListener(null);
    tvAgreeLink1View = null;
    tvAgreeLink2View.setOnClickListener(null);
    tvAgreeLink2View = null;
    ivWeixinView.setOnClickListener(null);
    ivWeixinView = null;
  }
}
