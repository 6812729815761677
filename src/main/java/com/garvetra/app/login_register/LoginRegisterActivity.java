/*
 * Runs the login and registration forms on one screen, with two tab labels switching which form is
 * visible. Each submit button checks its fields locally and stops with a toast at the first
 * problem. Otherwise it sends a request through RxManager, and on success it saves the token and
 * user info in spUtils and replaces this screen with MainActivity. WeChat login sends an SDK auth
 * request, and the returned code reaches onMessageEvent as a "weixinLogin" event, where it is
 * exchanged with the server. A shared countdown timer throttles verification-code requests, and
 * onDestroy stops it together with any queued handler message.
 */
package com.garvetra.app.login_register;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garvetra.app.R;
import com.garvetra.app.base.MainActivity;
import com.garvetra.app.popupwindow.PremissonPopup;
import com.garvetra.app.utils.EventBusMessage;
import com.garvetra.baselibrary.base.BaseActivity;
import com.garvetra.baselibrary.bean.RegisterBean;
import com.garvetra.baselibrary.bean.WeixinLoginBean;
import com.garvetra.baselibrary.retrofit.RequestCallBack;
import com.garvetra.baselibrary.retrofit.RetrofitFactory;
import com.garvetra.baselibrary.retrofit.RxManager;
import com.garvetra.baselibrary.utils.ToastUtil;
import com.garvetra.baselibrary.utils.Util;

import org.greenrobot.eventbus.Subscribe;

public class LoginRegisterActivity extends BaseActivity {

    @BindView(R.id.rl_r_pwd)
    RelativeLayout rl_r_pwd;
    @BindView(R.id.rl_r_pwd_again)
    RelativeLayout rl_r_pwd_again;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ll_register)
    LinearLayout ll_register;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.et_r_account)
    EditText et_r_account;
    @BindView(R.id.et_r_phone_code)
    EditText et_r_phone_code;
    @BindView(R.id.iv_seePwd)
    ImageView iv_seePwd;
    @BindView(R.id.et_r_pwd)
    EditText et_r_pwd;
    @BindView(R.id.iv_seePwd1)
    ImageView iv_seePwd1;
    @BindView(R.id.et_r_pwd_again)
    EditText et_r_pwd_again;
    @BindView(R.id.iv_seePwd2)
    ImageView iv_seePwd2;
    @BindView(R.id.et_l_account)
    EditText et_l_account;
    @BindView(R.id.et_l_pwd)
    EditText et_l_pwd;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.root_view)
    RelativeLayout root_view;

    /**
     * Countdown for the verification-code button. It is created on each accepted request and
     * cancelled by a failed request or by onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Guards phoneCode: while true, taps on the code button do nothing, so a second request cannot
     * start during the 60 seconds.
     */
    private boolean isCountDownTime=false;
    /**
     * Starts false and is flipped only by tapping tv_agree. verifyRegister refuses to submit while
     * it is false, but login does not check it.
     */
    private boolean isagree = false;//同意协议
    /**
     * Created in initView, which has to run before any tap on iv_weixin, since that branch
     * dereferences it.
     */
    private IWXAPI api;

    @Override
    protected int setLayout() {
        return R.layout.login_register_activity;
    }

    @Override
    protected boolean isBindEventBus() {
        // onMessageEvent is the only path by which the WeChat auth code comes back, so this
        // activity has to be subscribed to EventBus for that login to finish.
        return true;
    }

    @Override
    protected void initView() {
        //注册微信
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {
        // The flag is cleared before the message is queued, so the popup is shown only on the
        // first entry for as long as the stored flag persists.
        if (spUtils.isFirstEnterMain()) {
            spUtils.putFirstEnterMain(false);
            // Message what=1 is the only case the handler acts on. It fires 500 ms later, which
            // lets the layout attach before the popup is anchored to root_view.
            handler.sendEmptyMessageDelayed(1,500);
        }
    }

    @OnClick({R.id.tv_forget_pwd,R.id.tv_register, R.id.tv_login,R.id.tv_get_code,
            R.id.tv_login_submit, R.id.tv_register_submit,R.id.iv_seePwd,
            R.id.iv_seePwd1,R.id.iv_seePwd2,R.id.tv_agree,R.id.tv_agree_link1,
            R.id.tv_agree_link2, R.id.iv_weixin})
    public void onClick(View view) {
        Bundle bundle;
        // Every id handled here must also appear in the @OnClick list above, or its view never
        // reaches this method.
        switch (view.getId()) {
            case R.id.tv_forget_pwd://忘记密码（重置密码）
                bundle = new Bundle();
                bundle.putString("tag", "resetpwd");
                readyGo(ForgetPwdActivity.class, bundle);
                break;
            case R.id.tv_agree_link1://用户协议
                bundle = new Bundle();
                bundle.putString("title", "用户协议");
                readyGo(AgreementActivity.class, bundle);
                break;
            case R.id.tv_agree_link2://隐私政策
                bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                readyGo(AgreementActivity.class, bundle);
                break;
            case R.id.tv_agree://同意协议
                // Flips the agreement flag and swaps the left icon. setCompoundDrawables draws
                // with the drawable's own bounds, so setBounds must come first or the icon would
                // have zero size and not show.
                if (isagree) {
                    isagree = false;
                    Drawable indicator=getResources().getDrawable(R.drawable.circle_no_select);
                    indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());
                    tv_agree.setCompoundDrawables(indicator, null, null, null);
                    tv_agree.setCompoundDrawablePadding(Util.dp2px(5));
                }else {
                    isagree = true;
                    Drawable indicator=getResources().getDrawable(R.drawable.circle_select);
                    indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());
                    tv_agree.setCompoundDrawables(indicator, null, null, null);
                    tv_agree.setCompoundDrawablePadding(Util.dp2px(5));
                }
                break;
            case R.id.iv_seePwd://查看登录密码
                // The password variation alone, without a class bit, is the shown state; with
                // TYPE_CLASS_TEXT added it is masked. The two values stay paired across all three
                // toggles.
                if (et_l_pwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    //隐藏当前显示的密码
                    iv_seePwd.setImageResource(R.drawable.no_see_pwd);
                    et_l_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //此时密码处于隐藏状态，显示密码
                    iv_seePwd.setImageResource(R.drawable.see_pwd);
                    //密码可视化
                    et_l_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text after each toggle.
                et_l_pwd.setSelection(et_l_pwd.getText().length());
                break;
            case R.id.iv_seePwd1://查看注册密码
                // Same toggle as the login field: the bare password variation counts as shown, and
                // adding the text class masks it again.
                if (et_r_pwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    iv_seePwd1.setImageResource(R.drawable.no_see_pwd);
                    et_r_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_seePwd1.setImageResource(R.drawable.see_pwd);
                    et_r_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_r_pwd.setSelection(et_r_pwd.getText().length());
                break;
            case R.id.iv_seePwd2://查看再次输入的密码
                // Toggles the confirm-password field on its own, independent of the first password
                // field.
                if (et_r_pwd_again.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    iv_seePwd2.setImageResource(R.drawable.no_see_pwd);
                    et_r_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_seePwd2.setImageResource(R.drawable.see_pwd);
                    et_r_pwd_again.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_r_pwd_again.setSelection(et_r_pwd_again.getText().length());
                break;
            case R.id.tv_get_code://获取验证码
                phoneCode();
                break;
            case R.id.tv_register://注册
                // The active tab is drawn at 21sp, bold, in color_333333, and the inactive one at
                // 15sp, normal, in color_bfbfbf. The login branch below swaps these exact values.
                tv_login.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tv_login.setTextSize(15);
                tv_login.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_register.setTextColor(getResources().getColor(R.color.color_333333));
                tv_register.setTextSize(21);
                tv_register.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (ll_register.getVisibility() != View.VISIBLE) {
                    ll_login.setVisibility(View.GONE);
                    ll_register.setVisibility(View.VISIBLE);
                }
                // Both password rows are set visible every time the register tab is chosen,
                // whatever state they were in before.
                rl_r_pwd.setVisibility(View.VISIBLE);
                rl_r_pwd_again.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login://登录
                tv_login.setTextColor(getResources().getColor(R.color.color_333333));
                tv_login.setTextSize(21);
                tv_login.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_register.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tv_register.setTextSize(15);
                tv_register.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (ll_login.getVisibility() != View.VISIBLE) {
                    ll_login.setVisibility(View.VISIBLE);
                    ll_register.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_register_submit://提交注册
                verifyRegister();
                break;
            case R.id.tv_login_submit://提交登录
                verifyLogin();
                break;
            case R.id.iv_weixin://微信登录
                // Without the app installed, no auth request can be delivered, so the tap ends
                // with a toast.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showToast("您还没有安装微信！");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for user-profile permission. The state string is passed
                // along with the request and comes back with the SDK response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                // No result is returned here. The code arrives later and is handled by
                // onMessageEvent under type "weixinLogin".
                api.sendReq(req) ;
                break;
        }
    }



    /**
     * Checks the phone number in the same order as the submit forms: empty first, then fewer than
     * 11 characters or rejected by Util.isMoblieValid. Only a number that passes sends a request
     * and starts the countdown.
     */
    private void phoneCode() {
        if(!isCountDownTime){
            String phone = et_r_account.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast("请输入手机号码");
                return;
            }
            if (phone.length() < 11 || !Util.isMoblieValid(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            requestPhoneCode(phone);
            isCountDownTime=true;
            // Runs 60000 ms with a tick every 1000 ms. The label uses integer division, so
            // millisUntilFinished of 58999 shows "58 s".
            timer=new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isCountDownTime=true;
                    tv_get_code.setText(millisUntilFinished / 1000 + " s");
                }

                @Override
                public void onFinish() {
                    // Clearing the flag and restoring the label is what lets the user request a
                    // new code.
                    isCountDownTime=false;
                    tv_get_code.setText("验证码");
                }
            }.start();
        }
    }
    private void requestPhoneCode(String phone) {
        // The request is sent with the purpose string "register". Success only shows a toast,
        // because the countdown is already running.
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().sendPhoneCode(phone, "register"), new RequestCallBack<Object>() {
            @Override
            protected void onSuccess(Object bean) {
                ToastUtil.showToast("验证码发送成功！");
            }

            @Override
            protected void onFailed(String msg) {
                // Ends the countdown early when sending fails. Calling onFinish resets the flag
                // and label, and cancel stops later ticks from writing the seconds back over it.
                if (timer!=null){
                    timer.onFinish();
                    timer.cancel();
                }
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns: phone empty, phone
     * format, code, password, repeat password, mismatch, agreement. For example, "abc123" against
     * "abc124" stops at the mismatch and sends nothing.
     */
    private void verifyRegister() {
        String account=et_r_account.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        if (account.length()<11 ||!Util.isMoblieValid(account)){
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_r_phone_code.getText().toString())){
            ToastUtil.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(et_r_pwd.getText().toString())){
            ToastUtil.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(et_r_pwd_again.getText().toString())){
            ToastUtil.showToast("请再次输入密码");
            return;
        }
        // Passwords are compared with exact string equality, so a trailing space counts as a
        // difference.
        if (!et_r_pwd.getText().toString().equals(et_r_pwd_again.getText().toString())){
            ToastUtil.showToast("两次密码填写不一致");
            return;
        }
        if (!isagree) {
            ToastUtil.showToast("请先同意使用协议");
            return;
        }
        requestRegister(account,et_r_pwd.getText().toString());
    }

    private void requestRegister(String phone,String pwd) {
        // The verification code is read from its field when the request is built, not passed in,
        // so any edit made after validation is what gets sent.
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().register(phone, et_r_phone_code.getText().toString(), pwd, ""), new RequestCallBack<RegisterBean>(context) {
            @Override
            protected void onSuccess(RegisterBean bean) {
                // Token and user info are saved before the screen switch, so they are stored by
                // the time MainActivity starts and this activity is closed.
                spUtils.putToken(bean.getUserInfo().getToken());
                spUtils.putUserInfoBean(bean.getUserInfo());
                readyGoThenKill(MainActivity.class);
            }

            @Override
            protected void onFailed(String msg) {

            }
        });
    }



    /**
     * Checks only the phone number and password. The agreement flag and any verification code play
     * no part in login.
     */
    private void verifyLogin() {
        String account=et_l_account.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        if (account.length()<11 ||!Util.isMoblieValid(account)){
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_l_pwd.getText().toString())){
            ToastUtil.showToast("请输入密码");
            return;
        }
        requestLogin(account,et_l_pwd.getText().toString());
    }

    private void requestLogin(String phone,String pwd) {
        // Uses the same RegisterBean response type and the same success path as registration.
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().login(phone,pwd,""), new RequestCallBack<RegisterBean>(context) {
            @Override
            protected void onSuccess(RegisterBean bean) {
                spUtils.putToken(bean.getUserInfo().getToken());
                spUtils.putUserInfoBean(bean.getUserInfo());
                readyGoThenKill(MainActivity.class);
            }

            @Override
            protected void onFailed(String msg) {

            }
        });
    }

    @Subscribe
    public void onMessageEvent(EventBusMessage messageEvent) {
        // Events of any other type are ignored. The message field of a "weixinLogin" event carries
        // the auth code sent to the server.
        if (messageEvent.getType().equals("weixinLogin")) {
            String code=messageEvent.getMessage();
            RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().weixinLogin(code), new RequestCallBack<WeixinLoginBean>(context) {
                @Override
                protected void onSuccess(WeixinLoginBean bean) {
                    // Status 1 takes the same store-and-enter path as password login. Any other
                    // status opens BindPhoneActivity with the openid and leaves this activity
                    // open.
                    if (bean.getStatus() == 1) {
                        spUtils.putToken(bean.getUserinfo().getToken());
                        spUtils.putUserInfoBean(bean.getUserinfo());
                        readyGoThenKill(MainActivity.class);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("openid", bean.getOpenid());
                        readyGo(BindPhoneActivity.class, bundle);
                    }
                }

                @Override
                protected void onFailed(String msg) {

                }
            });
        }
    }

    /**
     * Built in a field initializer, so it is bound to the thread that constructs the activity. It
     * acts only on message 1, which shows the permission popup anchored to root_view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                new PremissonPopup(context, root_view, new PremissonPopup.AgreementUseCallBack() {
                    @Override
                    public void onAffirm() {

                    }
                }).showPopupWindow();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from updating tv_get_code after the activity is gone.
        // Clearing the handler drops the popup message if the screen closes within the 500 ms
        // delay.
        super.onDestroy();
        if (timer!=null) {
            timer.cancel();
        }
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
