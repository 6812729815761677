/*
 * Exercises the login and register screen. The client-side checks, each shown as a toast, run in a
 * fixed order, while the server's answers arrive asynchronously, which is why those steps use
 * waitFor rather than a direct assertion. A successful login, a registration, or a WeChat result
 * for a bound account finishes the screen and opens MainActivity with a token stored; an unbound
 * WeChat account opens phone binding instead. SMS codes are read straight from the server's
 * smsCodes map.
 */
package com.garvetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvetra.app.base.MainActivity;
import com.garvetra.app.login_register.AgreementActivity;
import com.garvetra.app.login_register.BindPhoneActivity;
import com.garvetra.app.login_register.ForgetPwdActivity;
import com.garvetra.app.login_register.LoginRegisterActivity;
import com.garvetra.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginRegisterTest extends AppTestCase {

    @Test
    public void loginChecksThenSignsIn() throws Exception {
        LoginRegisterActivity activity = open(LoginRegisterActivity.class);
        View submit = activity.findViewById(R.id.tv_login_submit);
        click(submit);
        assertEquals("请输入手机号码", toast());
        // Eleven digits but starting with 12, so the format check is more than a length check.
        type(activity, R.id.et_l_account, "12345678901");
        click(submit);
        assertEquals("请输入正确的手机号码", toast());
        type(activity, R.id.et_l_account, "13800000001");
        click(submit);
        assertEquals("请输入密码", toast());
        // The phone now passes the format check, and the server rejects the wrong password, which
        // keeps the screen open.
        type(activity, R.id.et_l_pwd, "wrong");
        click(submit);
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        type(activity, R.id.et_l_pwd, "123456");
        click(submit);
        waitFor(activity::isFinishing);
        assertFalse(sp.getToken().isEmpty());
        // The stored user info is the seeded account's profile.
        assertEquals("停车用户", sp.getUserInfoBean().getNickname());
        follow(activity, MainActivity.class);
    }

    @Test
    public void smsCodeCountsDownAndFailedSendResets() throws Exception {
        LoginRegisterActivity activity = open(LoginRegisterActivity.class);
        click(activity.findViewById(R.id.tv_register));
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        click(getCode);
        assertEquals("请输入手机号码", toast());
        type(activity, R.id.et_r_account, "1380000");
        click(getCode);
        assertEquals("请输入正确的手机号码", toast());
        type(activity, R.id.et_r_account, "13700000002");
        click(getCode);
        // The countdown starts on the click itself; the pattern also allows 59 in case one tick
        // has already passed when the text is read.
        assertTrue(getCode.getText().toString().matches("(60|59) s"));
        waitFor(() -> "验证码发送成功！".equals(toast()));
        assertNotNull(server.smsCodes.get("13700000002"));
        // Sixty-one seconds covers the whole 60-second countdown, after which the button shows its
        // label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("验证码", getCode.getText().toString());
        // the seeded phone is registered already: the server refuses and the button resets at once
        type(activity, R.id.et_r_account, "13800000001");
        click(getCode);
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertEquals("验证码", getCode.getText().toString());
    }

    @Test
    public void registerChecksInOrderThenSignsIn() throws Exception {
        LoginRegisterActivity activity = open(LoginRegisterActivity.class);
        click(activity.findViewById(R.id.tv_register));
        View submit = activity.findViewById(R.id.tv_register_submit);
        // Each row is {expected toast, field to type into first, text}; a null text types nothing.
        // Typed values stay in their fields, so each row fixes the problem the previous toast
        // named and exposes the next check. For example, 1390000000 has ten digits, abc124 differs
        // from abc123, and the last row restores the match so that only the unticked agreement is
        // left.
        Object[][] steps = {{"请输入手机号码", 0, null}, {"请输入正确的手机号码", R.id.et_r_account, "1390000000"},
                {"请输入验证码", R.id.et_r_account, "13900000003"}, {"请输入密码", R.id.et_r_phone_code, "000000"},
                {"请再次输入密码", R.id.et_r_pwd, "abc123"}, {"两次密码填写不一致", R.id.et_r_pwd_again, "abc124"},
                {"请先同意使用协议", R.id.et_r_pwd_again, "abc123"}};
        for (Object[] step : steps) {
            if (step[2] != null) {
                type(activity, (int) step[1], (String) step[2]);
            }
            click(submit);
            assertEquals(step[0], toast());
        }
        click(activity.findViewById(R.id.tv_agree));
        click(submit);
        // With the agreement ticked, all local checks pass, and the server refuses 000000 because
        // no code has been sent to this phone yet.
        waitFor(() -> "验证码错误".equals(toast()));
        click(activity.findViewById(R.id.tv_get_code));
        // The code is generated on the server side, read back from its map, and then typed in.
        waitFor(() -> server.smsCodes.containsKey("13900000003"));
        type(activity, R.id.et_r_phone_code, server.smsCodes.get("13900000003"));
        click(submit);
        waitFor(activity::isFinishing);
        assertFalse(sp.getToken().isEmpty());
        follow(activity, MainActivity.class);
    }

    @Test
    public void controlsOfTheScreen() {
        LoginRegisterActivity activity = open(LoginRegisterActivity.class);
        // the permission popup, 500 ms after the first entry only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // getLatestPopupWindow returns the most recently shown popup of the application, here the
        // permission notice.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_affirm));
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        click(activity.findViewById(R.id.tv_register));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_register).getVisibility());
        click(activity.findViewById(R.id.tv_login));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        // Each row pairs an eye toggle with its password field. Two clicks must switch the input
        // type from 129 to 128 and back, for the login password and both register passwords.
        int[][] eyes = {{R.id.iv_seePwd, R.id.et_l_pwd}, {R.id.iv_seePwd1, R.id.et_r_pwd}, {R.id.iv_seePwd2, R.id.et_r_pwd_again}};
        for (int[] eye : eyes) {
            EditText field = activity.findViewById(eye[1]);
            assertEquals(129, field.getInputType());
            click(activity.findViewById(eye[0]));
            assertEquals(128, field.getInputType());
            click(activity.findViewById(eye[0]));
            assertEquals(129, field.getInputType());
        }
        TextView agree = activity.findViewById(R.id.tv_agree);
        click(agree);
        // The compound drawable at index 0 is the left one; ticking the agreement swaps it to the
        // selected circle.
        assertEquals(R.drawable.circle_select, shadowOf(agree.getCompoundDrawables()[0]).getCreatedFromResId());
        click(activity.findViewById(R.id.tv_agree_link1));
        assertEquals("用户协议", text(follow(activity, AgreementActivity.class), R.id.tv_title));
        click(activity.findViewById(R.id.tv_agree_link2));
        assertEquals("隐私政策", text(follow(activity, AgreementActivity.class), R.id.tv_title));
        click(activity.findViewById(R.id.tv_forget_pwd));
        // Forgot-password opens ForgetPwdActivity in its reset mode, passed as the tag extra.
        assertEquals("resetpwd", follow(activity, ForgetPwdActivity.class).getIntent().getStringExtra("tag"));
        click(activity.findViewById(R.id.iv_weixin));
        // No WeChat app is installed under Robolectric, so the button only toasts.
        assertEquals("您还没有安装微信！", toast());
        // a later entry shows no popup
        popup.dismiss();
        open(LoginRegisterActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With no new popup, the latest one is still the dismissed popup from the first entry, so
        // false here means that none was shown.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void weixinResultSignsInABoundAccountElseOpensBinding() throws Exception {
        LoginRegisterActivity activity = open(LoginRegisterActivity.class);
        // For a code with no bound account, the still-open login screen starts phone binding with
        // the openid the server returned. That start happens after a request, hence the wait.
        open(WXEntryActivity.class, weixinResult("wxcode_new"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("oWX_new_0002", follow(activity, BindPhoneActivity.class).getIntent().getStringExtra("openid"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        open(WXEntryActivity.class, weixinResult("wxcode_bound"));
        waitFor(activity::isFinishing);
        assertFalse(sp.getToken().isEmpty());
        follow(activity, MainActivity.class);
    }

    /** The intent that WeChat sends back after the user grants the login. */
    private static Intent weixinResult(String code) {
        // The response carries only the code; toBundle writes it under the keys the SDK reads back
        // when WXEntryActivity handles the intent.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content, SDK version and package values go both into their own extras and into the
        // call that fills _mmessage_checksum, so changing one means changing both places.
        String content = "weixin://sendresp", appPackage = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, appPackage))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
    }
}
