/*
 * Exercises the home screen MainActivity end to end against the test server, whose JSON in
 * server.data can be edited between requests. Most tests call openHome, which signs in, grants
 * permissions, opens the screen and waits for its first answers. Tests that edit server.data put
 * it back in a finally block, so a failed assertion cannot leave changed data behind for later
 * requests. Some tests call adapter methods directly, or read the fragment's handler and the
 * looper queue by reflection, to check behaviour the views do not show.
 */
package com.garvetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvetra.app.base.MainActivity;
import com.garvetra.app.homepage.PushMessageActivity;
import com.garvetra.app.homepage.QRCodeActivity;
import com.garvetra.app.homepage.TrafficActivity;
import com.garvetra.app.homepage.WebViewActivity;
import com.garvetra.app.login_register.LoginRegisterActivity;
import com.garvetra.app.mine.MyCarActivity;
import com.garvetra.app.mine.MyInvoiceActivity;
import com.garvetra.app.mine.MyMemberActivity;
import com.garvetra.app.mine.RechargeActivity;
import com.garvetra.app.order.StatisticsActivity;
import com.garvetra.app.popupwindow.AppUpdatePopup;
import com.garvetra.baselibrary.bean.BannerBean;
import com.garvetra.baselibrary.bean.GundongBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

public class HomepageTest extends AppTestCase {

    private MainActivity openHome() throws Exception {
        // Signing in comes first so the screen's first requests carry a valid token, and the
        // permissions are granted before the screen starts.
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = open(MainActivity.class);
        // Non-empty text on the unread badge is taken as the sign that the first answers have come
        // back.
        waitFor(() -> activity.<TextView>findViewById(R.id.tv_unreadcount).getText().length() > 0);
        return activity;
    }

    @Test
    public void homeShowsTheServersData() throws Exception {
        MainActivity activity = openHome();
        // Waits for every section together, because answers arrive in any order: the merchant
        // entry, the debt ratio, one order, two items in banner, one in banner3, two ticker items
        // in banner1, and the car plate.
        waitFor(() -> activity.findViewById(R.id.tv_shangjia).isShown() && text(activity, R.id.tv_debt).length() > 0
                && activity.<RecyclerView>findViewById(R.id.orderRecyclerView).getAdapter().getItemCount() == 1
                && activity.<Banner>findViewById(R.id.banner).getRealCount() == 2 && activity.<Banner>findViewById(R.id.banner3).getRealCount() == 1
                && activity.<Banner>findViewById(R.id.banner1).getRealCount() == 2 && text(activity, R.id.tv_car_code).length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_1).getVisibility());
        assertEquals("187.00元", text(activity, R.id.tv_moeneycounts));
        assertEquals("21%", text(activity, R.id.tv_debt));
        assertEquals("14次", text(activity, R.id.tv_ordercounts));
        // moneyCount is a static field on MainActivity that the screen fills with the same total
        // as the money text, without the unit.
        assertEquals("187.00", MainActivity.moneyCount);
        assertEquals("京A12345", text(activity, R.id.tv_car_code));
        assertEquals("入场时间：2026-12-18 08:30", text(activity, R.id.tv_into_time));
        assertEquals("012", text(activity, R.id.tv_parking2));
        assertEquals("3", text(activity, R.id.tv_unreadcount));
        click(activity.findViewById(R.id.tv_mydata));
        // tv_mydata starts StatisticsActivity, and its content joins the three figures with line
        // breaks.
        assertEquals("累计缴费：187.00元\n欠费占比：21%\n停车次数：14次", text(follow(activity, StatisticsActivity.class), R.id.tv_content));
    }

    @Test
    public void emptyAnswersHideAndParkingIsPolled() throws Exception {
        // clone keeps the top-level entries, so putAll in finally restores each entry this test
        // replaces.
        JSONObject saved = (JSONObject) server.data.clone();
        try {
            MainActivity activity = openHome();
            server.data.put("banners", new JSONArray());
            server.data.put("gundong", new JSONArray());
            server.data.put("parking", null);
            server.data.put("messageCount", 100);
            // Moving the clock ten seconds runs the parking poll, which now gets a null record;
            // the screen shows price 0, no entry time and an empty lot field.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> "0".equals(text(activity, R.id.tv_price)));
            assertEquals("入场时间：无", text(activity, R.id.tv_into_time));
            assertEquals("", text(activity, R.id.tv_parking1));
            SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
            // autoRefresh gives false while a refresh is already running, so waitFor keeps trying
            // until a new one starts.
            waitFor(refresh::autoRefresh);
            // A count of 100 is capped on the badge as 99+.
            waitFor(() -> "99+".equals(text(activity, R.id.tv_unreadcount)));
            // Empty banner and ticker lists hide all three banners.
            waitFor(() -> activity.findViewById(R.id.banner).getVisibility() == View.GONE
                    && activity.findViewById(R.id.banner1).getVisibility() == View.GONE
                    && activity.findViewById(R.id.banner3).getVisibility() == View.GONE);
            server.data.put("messageCount", 0);
            server.data.put("parking", saved.get("parking"));
            waitFor(refresh::autoRefresh); // once the last refresh has finished
            // A count of 0 hides the badge, and the restored parking record brings the plate back.
            waitFor(() -> activity.findViewById(R.id.tv_unreadcount).getVisibility() == View.GONE);
            // paused, the poll stops
            waitFor(() -> "京A12345".equals(text(activity, R.id.tv_car_code)));
            settle();
            // Repeated refreshes must not stack poll messages: exactly one may be queued on the
            // fragment's handler.
            assertEquals("one poll after refreshes", 1, pendingPolls(activity));
            // After onPause the poll must stop, so twenty seconds with parking removed must leave
            // the old plate on screen.
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
            server.data.put("parking", null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            settle();
            assertEquals("京A12345", text(activity, R.id.tv_car_code));
        } finally {
            server.data.putAll(saved);
        }
    }

    /**
     * Walks the main looper's queue through its private mMessages and next fields, counting
     * messages with what 2 whose target is the first fragment's handler field.
     */
    private static int pendingPolls(MainActivity activity) {
        Object handler = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0), "handler");
        int n = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            n += m.getTarget() == handler && m.what == 2 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aLostSessionGoesToLogin() throws Exception {
        MainActivity activity = openHome();
        // A token the server does not accept makes the refresh fail with 401. The screen must then
        // finish, and the loop checks that every screen it started is the login screen.
        sp.putToken("gone");
        activity.<SmartRefreshLayout>findViewById(R.id.refreshLayout).autoRefresh();
        waitFor(activity::isFinishing);
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals(LoginRegisterActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void tickerPageWithOneLineClearsTheSecond() {
        // Opened without signing in, since only the ticker adapter is used.
        MainActivity activity = open(MainActivity.class);
        BannerAdapter adapter = (BannerAdapter) activity.<Banner>findViewById(R.id.banner1).getAdapter();
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) adapter.onCreateHolder(new FrameLayout(activity), 0);
        GundongBean a = bean("{\"text\":\"a\"}", GundongBean.class), b = bean("{\"text\":\"b\"}", GundongBean.class);
        // The same holder is bound first to a two-item page and then to a one-item page; the
        // second line must be cleared rather than keep the text from the first bind.
        adapter.onBindView(holder, Arrays.asList(a, b), 0, 2);
        adapter.onBindView(holder, Collections.singletonList(a), 1, 2);
        assertEquals("", holder.itemView.<TextView>findViewById(R.id.tv_2).getText().toString());
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        MainActivity activity = openHome();
        // follow checks that each shortcut started its listed screen and then opens that screen.
        Object[][] shortcuts = {{R.id.iv_qr_code, QRCodeActivity.class}, {R.id.tv_pay, MyMemberActivity.class},
                {R.id.tv_traffic, TrafficActivity.class}, {R.id.ll_mydata, StatisticsActivity.class}, {R.id.tv_car_manage, MyCarActivity.class},
                {R.id.iv_message, PushMessageActivity.class}, {R.id.tv_invoice, MyInvoiceActivity.class}};
        for (Object[] shortcut : shortcuts) {
            click(activity.findViewById((int) shortcut[0]));
            follow(activity, (Class<? extends Activity>) shortcut[1]);
        }
        click(activity.findViewById(R.id.tv_pricedic));
        WebViewActivity web = follow(activity, WebViewActivity.class);
        // The price-description entry opens WebViewActivity on a fixed page URL.
        assertEquals("http://www.parking-portal.example/costDescription.html", shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        // tv_order and tv_find_carport switch tabs in place, checking tv_check3 and then
        // tv_check2, with a back key press between them.
        click(activity.findViewById(R.id.tv_order));
        assertTrue(activity.<CheckBox>findViewById(R.id.tv_check3).isChecked());
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        idle();
        click(activity.findViewById(R.id.tv_find_carport));
        assertTrue(activity.<CheckBox>findViewById(R.id.tv_check2).isChecked());
    }

    @Test
    public void miniProgramShortcutsCheckTheState() throws Exception {
        MainActivity activity = openHome();
        // A useUni value of 1 is the ready state in SpUtils's codes; the test waits for it before
        // changing the state.
        waitFor(() -> sp.getUseUni() == 1 && activity.findViewById(R.id.tv_supervision).isShown());
        // The toasts are indexed by useUni state; index 1 is left empty because state 1 is the
        // ready state, which is tested below.
        String[] toasts = {"正在下载所需资源，请稍后重试！", null, "资源解析失败，请联系管理员或重启应用", "资源下载失败，请联系管理员或重启应用", "该功能暂不支持，您需重启应用并授权存储功能"};
        // Each state that is not ready blocks tv_payment and shows its own toast.
        for (int state : new int[]{0, 2, 3, 4}) {
            sp.putUseUni(state);
            click(activity.findViewById(R.id.tv_payment));
            assertEquals(toasts[state], toast());
        }
        sp.putUseUni(1);
        // Once the state is ready, each entry opens its page path with the saved token added as a
        // query parameter.
        Object[][] entries = {{R.id.tv_supervision, "pages/supervise/index?from=app"}, {R.id.tv_payment, "pages/unpaid/index?from=app"},
                {R.id.ll_payment, "pages/pay/index?from=app"}, {R.id.tv_shangjia, "pages/store/index?from=app"}};
        for (Object[] entry : entries) {
            click(activity.findViewById((int) entry[0]));
            assertEquals(entry[1] + "&token=" + sp.getToken(), DCUniMPSDK.getInstance().getRunningPage());
        }
    }

    @Test
    public void bannerClicksFollowTheirAction() throws Exception {
        MainActivity activity = openHome();
        waitFor(() -> sp.getUseUni() == 1);
        // One holder is rebound with each action and data pair and then clicked, so each banner
        // action is tried in turn.
        BannerAdapter adapter = (BannerAdapter) activity.<Banner>findViewById(R.id.banner).getAdapter();
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) adapter.onCreateHolder(new FrameLayout(activity), 0);
        String[][] actions = {{"打开URL", "http://127.0.0.1:18090/img/guide_1.png"}, {"外部浏览器", "http://127.0.0.1:18090/img/guide_2.png"},
                {"打开模块功能", "pages/activity/index?from=app"}, {"打开充值页", ""}};
        for (String[] action : actions) {
            adapter.onBindView(holder, bean("{\"clickeven\":\"" + action[0] + "\",\"evendata\":\"" + action[1] + "\"}", BannerBean.class), 0, 1);
            click(holder.itemView.findViewById(R.id.imageView));
        }
        // started screens come back latest first
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The module action opens its page with the token added and starts no activity, so the
        // next intent in the list is the browser one.
        assertEquals(actions[2][1] + "&token=" + sp.getToken(), DCUniMPSDK.getInstance().getRunningPage());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // The external-browser action sends a plain VIEW intent carrying the banner's URL.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(actions[1][1], browser.getDataString());
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateThenAdPopups() throws Exception {
        MainActivity activity = openHome();
        // Moves the clock 600 ms so the delayed popup can show; the update popup comes first
        // because the server offers version 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("1. 新增停车监督\n2. 优化缴费流程", update.getContentView().<TextView>findViewById(R.id.tv_text).getText().toString());
        // The update button starts an intent whose data is the download URL.
        click(update.getContentView().findViewById(R.id.tv_update));
        assertEquals("http://127.0.0.1:18090/download/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        ((AppUpdatePopup) update).showPopupWindow();
        // The popup is shown again and cancelled; cancelling brings up the ad popup, and its
        // showing is counted under homepageid4.
        click(update.getContentView().findViewById(R.id.tv_cancel));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != update);
        assertEquals(1, sp.getLunchGG("homepageid4"));
        // no update for the current version: the ad comes at once; id 4 has had its one showing
        server.data.getJSONObject("update").put("versionCode", 1);
        try {
            PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            MainActivity again = openHome();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // homepageid5 reaching 1 means the next ad in line was shown, while the count for id 4
            // is unchanged.
            waitFor(() -> sp.getLunchGG("homepageid5") == 1);
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
            assertEquals(1, sp.getLunchGG("homepageid4"));
            // The second home screen must stay open after the ad.
            assertFalse(again.isFinishing());
        } finally {
            // The nested update object is edited in place, so its earlier value is put back by
            // hand.
            server.data.getJSONObject("update").put("versionCode", 2);
        }
    }

    @Test
    public void supervisionEntryFollowsStoredInfoAfterThreeSeconds() throws Exception {
        MainActivity activity = openHome();
        waitFor(() -> activity.findViewById(R.id.tv_supervision).isShown());
        // Stores a uniInfo whose jiandu page is empty; three seconds later the screen has read it,
        // hidden the supervision entry and shown tv_0 instead.
        sp.putUniInfo("uniInfo", bean("{\"appid\":\"x\",\"page\":{\"jiandu\":\"\"}}", com.garvetra.baselibrary.bean.UniInfo.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.findViewById(R.id.tv_supervision).isShown());
        assertTrue(activity.findViewById(R.id.tv_0).isShown());
    }
}
