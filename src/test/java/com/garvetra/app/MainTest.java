/*
 * Covers MainActivity after sign-in: switching among its four tabs, the two-press back exit, the
 * GPS and permission gates on the second tab, device registration, the notification prompt at
 * start, and the mini-program package whose state the screen stores as a number in sp. openMain
 * signs in, grants the given runtime permissions and opens the screen. checked reads the four tab
 * boxes so that a test can assert which tab is selected.
 */
package com.garvetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvetra.app.base.MainActivity;
import com.garvetra.app.order.AffirmPayActivity;
import com.igexin.sdk.PushManager;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTestCase {

    /**
     * Passing these to openMain grants location, storage and phone-state access up front.
     */
    private static final String[] ALL = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private MainActivity openMain(String... granted) {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return open(MainActivity.class);
    }

    /**
     * Indexes 0 to 3 follow tv_check1 to tv_check4, so {false, false, false, true} means the
     * fourth tab is selected.
     */
    private static boolean[] checked(MainActivity activity) {
        boolean[] checked = new boolean[4];
        int[] ids = {R.id.tv_check1, R.id.tv_check2, R.id.tv_check3, R.id.tv_check4};
        for (int i = 0; i < 4; i++) {
            checked[i] = activity.<CheckBox>findViewById(ids[i]).isChecked();
        }
        return checked;
    }

    @Test
    public void tabsSwitchAndBackGoesHomeThenExits() {
        MainActivity activity = openMain(ALL);
        click(activity.findViewById(R.id.tv_check4));
        assertTrue(activity.findViewById(R.id.rl_share).isShown());
        assertTrue(java.util.Arrays.equals(new boolean[]{false, false, false, true}, checked(activity)));
        click(activity.findViewById(R.id.tv_check3));
        assertTrue(activity.findViewById(R.id.tv_statistics).isShown());
        click(activity.findViewById(R.id.tv_check2));
        assertTrue(java.util.Arrays.equals(new boolean[]{false, true, false, false}, checked(activity)));
        // Back from another tab returns to the home tab first; idle lets the fragment switch
        // finish before its views are checked.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        assertTrue(activity.findViewById(R.id.tv_moeneycounts).isShown());
        assertTrue(checked(activity)[0]);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The first back on the home tab only warns; the next one finishes the activity.
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapNeedsGpsAndPermissions() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = openMain(ALL);
        click(activity.findViewById(R.id.tv_check4));
        click(activity.findViewById(R.id.tv_check2));
        // With GPS off, clicking the second tab leaves the fourth one selected and shows the
        // dialog instead.
        assertTrue(java.util.Arrays.equals(new boolean[]{false, false, false, true}, checked(activity)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请打开GPS定位服务", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // refused permissions keep the current tab
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(activity.findViewById(R.id.tv_check2));
        // Robolectric records the request but never answers it, so the test delivers a refusal
        // itself, using the activity's own request code; -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        idle();
        assertTrue(java.util.Arrays.equals(new boolean[]{false, false, false, true}, checked(activity)));
    }

    @Test
    public void startRegistersDeviceAndAsksForNotifications() throws Exception {
        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off so that the start shows the dialog leading to the app's
        // notification settings.
        shadowOf(notificationManager).setNotificationsEnabled(false);
        MainActivity activity = openMain(ALL);
        String clientId = PushManager.getInstance().getClientid(activity);
        JSONObject user = server.data.getJSONArray("users").getJSONObject(0);
        // Registration runs after a request, so the test waits until the first seeded user carries
        // a device whose clientId matches this run's push client id.
        waitFor(() -> user.getJSONObject("device") != null && clientId.equals(user.getJSONObject("device").getString("clientId")));
        assertEquals("android", user.getJSONObject("device").getString("os"));
        TextView goSet = ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_set);
        click(goSet);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void miniProgramPackageIsFetchedAndOpensPay() throws Exception {
        MainActivity activity = openMain(ALL);
        // A use-uni value of 1 is the state in which the package was fetched and saved as
        // __UNI__PARKING.wgt in the external cache.
        waitFor(() -> sp.getUseUni() == 1);
        assertTrue(new File(activity.getExternalCacheDir(), "__UNI__PARKING.wgt").exists());
        assertTrue(activity.findViewById(R.id.tv_supervision).isShown());
        DCUniMPSDK.getInstance().startApp(activity, "__UNI__PARKING", "pages/pay/index");
        // The event sent from inside the mini program opens AffirmPayActivity with the bill code
        // and price, and afterwards the mini program is no longer running.
        DCUniMPSDK.getInstance().sendUniMPEvent("openOrderPay", new JSONObject().fluentPut("price", "12.00").fluentPut("billCode", "B001"));
        AffirmPayActivity pay = follow(activity, AffirmPayActivity.class);
        assertEquals("订单号：B001\n应付金额：12.00元", text(pay, R.id.tv_content));
        assertEquals(null, DCUniMPSDK.getInstance().getRunningAppid());
    }

    @Test
    public void miniProgramStates() throws Exception {
        // without the storage permission: 4
        openMain();
        // The first openMain only signs in with no permissions; the second MainActivity is the one
        // whose storage request is refused.
        MainActivity denied = open(MainActivity.class);
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, new int[]{-1});
        idle();
        assertEquals(4, sp.getUseUni());
        JSONObject uniInfo = server.data.getJSONObject("uniInfo");
        String down = uniInfo.getString("down");
        try {
            // a download that keeps failing: 3
            uniInfo.put("down", "http://127.0.0.1:1/none.wgt");
            openMain(ALL);
            waitFor(() -> sp.getUseUni() == 3);
            // a file that is no package: 2
            uniInfo.put("down", "http://127.0.0.1:18090/api/share");
            openMain(ALL);
            waitFor(() -> sp.getUseUni() == 2);
            uniInfo.put("down", down);
            File wgt = new File(openMain(ALL).getExternalCacheDir(), "__UNI__PARKING.wgt");
            waitFor(() -> sp.getUseUni() == 1);
            // the same level keeps the package; a newer level fetches it again
            java.nio.file.Files.write(wgt.toPath(), "kept".getBytes());
            openMain(ALL);
            settle();
            assertEquals(4, wgt.length());
            uniInfo.put("level", 4);
            openMain(ALL);
            waitFor(() -> wgt.length() > 4 && sp.getUseUni() == 1);
            // The stored info now carries level 4, the value the next comparison starts from.
            assertEquals(4, sp.getUniInfo("uniInfo").getLevel());
        } finally {
            // The server data is shared beyond this test, so the original URL and level 3 are put
            // back even when an assertion fails.
            uniInfo.put("down", down);
            uniInfo.put("level", 3);
        }
    }
}
