/*
 * Checks the mine tab of MainActivity: the user fields it shows and their update on the userInfo
 * event, the entries that open other screens or the mini program, and a MineFragment given its
 * page info before it has a view. openMine signs in with only the storage permission, waits until
 * the package is ready and user info is stored, and then selects the fourth tab.
 */
package com.garvetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.PopupWindow;

import com.garvetra.app.base.MainActivity;
import com.garvetra.app.base.MineFragment;
import com.garvetra.app.mine.AboutMeActivity;
import com.garvetra.app.mine.MyCarActivity;
import com.garvetra.app.mine.MyCenterActivity;
import com.garvetra.app.mine.MyCouponActivity;
import com.garvetra.app.mine.MyInvoiceActivity;
import com.garvetra.app.mine.MyMemberActivity;
import com.garvetra.app.mine.MyOpinionActivity;
import com.garvetra.app.mine.MyScoreActivity;
import com.garvetra.app.mine.SettingActivity;
import com.garvetra.app.utils.EventBusMessage;
import com.garvetra.baselibrary.bean.UniInfo;
import com.garvetra.baselibrary.bean.UserInfoBean;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MineTest extends AppTestCase {

    private MainActivity openMine() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity activity = open(MainActivity.class);
        // Waiting on both conditions keeps the assertions from racing the package download and the
        // user info request.
        waitFor(() -> sp.getUseUni() == 1 && sp.getUserInfoBean() != null);
        click(activity.findViewById(R.id.tv_check4));
        return activity;
    }

    @Test
    public void showsTheUserAndFollowsTheUserInfoEvent() throws Exception {
        MainActivity activity = openMine();
        assertEquals("停车用户", text(activity, R.id.tv_nickName));
        assertEquals("余额\n88.50", text(activity, R.id.tv_money));
        assertEquals("积分\n120", text(activity, R.id.tv_score));
        assertEquals("优惠券\n2", text(activity, R.id.tv_coupon));
        assertEquals("当前版本 1.0.0", text(activity, R.id.tv_version));
        // Only the stored bean changes here; the fields update once the event is posted.
        sp.putUserInfoBean(bean("{\"nickname\":\"新名字\",\"money\":\"1.00\",\"score\":3}", UserInfoBean.class));
        EventBus.getDefault().post(new EventBusMessage("userInfo"));
        assertEquals("新名字", text(activity, R.id.tv_nickName));
    }

    @Test
    public void entriesOpenTheirScreensAndShare() throws Exception {
        MainActivity activity = openMine();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cuishou).getVisibility());
        // Each row is {entry view, screen it must start}; both the coupon count and the coupon row
        // open MyCouponActivity.
        Object[][] entries = {{R.id.rl_mymember, MyMemberActivity.class}, {R.id.rl_myinvoice, MyInvoiceActivity.class},
                {R.id.rl_mycar, MyCarActivity.class}, {R.id.iv_set, SettingActivity.class}, {R.id.ll_score, MyScoreActivity.class},
                {R.id.ll_coupon, MyCouponActivity.class}, {R.id.rl_mycoupon, MyCouponActivity.class}, {R.id.rl_mycenter, MyCenterActivity.class},
                {R.id.rl_aboutme, AboutMeActivity.class}, {R.id.rl_myopinion, MyOpinionActivity.class}};
        for (Object[] entry : entries) {
            click(activity.findViewById((int) entry[0]));
            follow(activity, (Class<? extends android.app.Activity>) entry[1]);
        }
        click(activity.findViewById(R.id.rl_kefu));
        // The service entry opens the mini program at its service page, passing the current token
        // in the query.
        assertEquals("pages/service/index?from=app&token=" + sp.getToken(), DCUniMPSDK.getInstance().getRunningPage());
        // 3 is the failed-download state, so the rebate entry now only toasts.
        sp.putUseUni(3);
        click(activity.findViewById(R.id.rl_fanli));
        assertEquals("资源下载失败，请联系管理员或重启应用", toast());
        click(activity.findViewById(R.id.rl_share));
        // The share popup shows later, hence the wait.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        click(share.getContentView().findViewById(R.id.tv_weixin));
        assertTrue(!share.isShowing());
    }

    @Test
    public void infoBeforeTheViewAppliesWhenItExists() {
        MainActivity activity = open(MainActivity.class);
        MineFragment mine = MineFragment.newInstance("");
        // The info is set before the fragment is added and has a view, and it is applied when the
        // view is created. A page with only kefu shows rl_kefu and hides rl_fanli.
        mine.setShowView(bean("{\"page\":{\"kefu\":\"pages/k\"}}", UniInfo.class));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, mine).commitNow();
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.rl_kefu).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.rl_fanli).getVisibility());
        // Setting null on a live view hides the service entry again.
        mine.setShowView(null);
        assertEquals(View.GONE, mine.getView().findViewById(R.id.rl_kefu).getVisibility());
    }
}
