/*
 * Runs the profile tab. It shows the app version, the stored user's name, avatar, balance and
 * points, and a coupon count read from MainActivity. It also shows up to four mini-program
 * entries. A "userInfo" event on the event bus refreshes the profile texts. The entry info can
 * arrive through setShowView before or after the views exist; it is kept in uniInfo and applied on
 * initData. Taps open local screens through readyGo, or launch a mini-program page through
 * DCUniMPSDK when a resource-state code in spUtils allows it.
 */
package com.garvetra.app.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.garvetra.app.R;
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
import com.garvetra.baselibrary.base.BaseFragment;
import com.garvetra.baselibrary.bean.UniInfo;
import com.garvetra.baselibrary.bean.UserInfoBean;
import com.garvetra.baselibrary.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 **/
public class MineFragment extends BaseFragment {

    LinearLayout root_view;
    CircleImageView iv_avart;
    TextView tv_nickName;
    TextView tv_money;
    TextView tv_score;
    TextView tv_coupon;
    RelativeLayout rl_fanli;
    RelativeLayout rl_hezuo;
    RelativeLayout rl_cuishou;
    RelativeLayout rl_kefu;
    TextView tv_version;

    /**
     * Latest entry info from setShowView. While it is null, initData falls back to the copy stored
     * under "uniInfo".
     */
    private UniInfo uniInfo;

    public static MineFragment newInstance(String type) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.mine_fragment;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        try {
            // versionName comes from this app's own package info. NameNotFoundException is only
            // logged, which leaves the label as the layout set it.
            tv_version.setText("当前版本 " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        showUserInfo();
        // Info pushed in earlier through setShowView wins over the stored copy; when both are null
        // all four entries are hidden.
        setShowView(uniInfo != null ? uniInfo : spUtils.getUniInfo("uniInfo"));
    }

    @Subscribe
    public void onMessageEvent(EventBusMessage messageEvent) {
        // Other event types are ignored.
        if (messageEvent.getType().equals("userInfo")) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        UserInfoBean userInfo = spUtils.getUserInfoBean();
        // With no stored user, the profile texts keep their previous values, but the coupon line
        // below is still updated.
        if (userInfo != null) {
            tv_nickName.setText(userInfo.getNickname());
            Glide.with(this).load(userInfo.getAvatar()).into(iv_avart);
            tv_money.setText("余额\n" + userInfo.getMoney());
            tv_score.setText("积分\n" + userInfo.getScore());
        }
        // Shows "0" while MainActivity's coupon count is still null.
        tv_coupon.setText("优惠券\n" + (MainActivity.couponCount == null ? "0" : MainActivity.couponCount));
    }

    /**
     * Shows the mini-program entries that the info has a page for; before the view exists the info
     * waits for it.
     */
    public void setShowView(UniInfo uniInfo) {
        this.uniInfo = uniInfo;
        // rl_fanli is checked on behalf of all four rows. While it is null the info is only saved,
        // and initData applies it later.
        if (rl_fanli == null) {
            return;
        }
        UniInfo.PageBean page = uniInfo == null ? null : uniInfo.getPage();
        // A row shows only when its page string is non-empty. For example, a page with fanli set
        // and the other three empty shows one row and hides three.
        rl_fanli.setVisibility(page != null && !TextUtils.isEmpty(page.getFanli()) ? View.VISIBLE : View.GONE);
        rl_hezuo.setVisibility(page != null && !TextUtils.isEmpty(page.getHezuo()) ? View.VISIBLE : View.GONE);
        rl_cuishou.setVisibility(page != null && !TextUtils.isEmpty(page.getCuishou()) ? View.VISIBLE : View.GONE);
        rl_kefu.setVisibility(page != null && !TextUtils.isEmpty(page.getKefu()) ? View.VISIBLE : View.GONE);
    }

    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_fanli:
                // The four mini-program rows are visible only when uniInfo and its page had a
                // non-empty string for them, which these lookups rely on.
                openUniPage(uniInfo.getPage().getFanli());
                break;
            case R.id.rl_hezuo:
                openUniPage(uniInfo.getPage().getHezuo());
                break;
            case R.id.rl_cuishou:
                openUniPage(uniInfo.getPage().getCuishou());
                break;
            case R.id.rl_kefu:
                openUniPage(uniInfo.getPage().getKefu());
                break;
            case R.id.rl_mymember:
                readyGo(MyMemberActivity.class);
                break;
            case R.id.rl_myinvoice:
                readyGo(MyInvoiceActivity.class);
                break;
            case R.id.rl_mycar:
                readyGo(MyCarActivity.class);
                break;
            case R.id.iv_set:
                readyGo(SettingActivity.class);
                break;
            case R.id.ll_score:
                readyGo(MyScoreActivity.class);
                break;
            case R.id.ll_coupon:
            case R.id.rl_mycoupon:
                readyGo(MyCouponActivity.class);
                break;
            case R.id.rl_mycenter:
                readyGo(MyCenterActivity.class);
                break;
            case R.id.rl_aboutme:
                readyGo(AboutMeActivity.class);
                break;
            case R.id.rl_myopinion:
                readyGo(MyOpinionActivity.class);
                break;
            case R.id.rl_share:
                // the home page holds the share popup and the WeChat share
                for (Fragment fragment : getParentFragmentManager().getFragments()) {
                    if (fragment instanceof HomepageFragment) {
                        ((HomepageFragment) fragment).getShareData();
                    }
                }
                break;
        }
    }

    private void openUniPage(String page) {
        // Codes 0, 2, 3 and 4 each show a toast and stop; any other value goes on to start the
        // mini-program.
        if (spUtils.getUseUni() == 0) {//资源还未拉取到
            ToastUtil.showToast("正在下载所需资源，请稍后重试！");
            return;
        } else if (spUtils.getUseUni() == 2) {//解析失败
            ToastUtil.showToast("资源解析失败，请联系管理员或重启应用");
            return;
        } else if (spUtils.getUseUni() == 3) {//下载失败
            ToastUtil.showToast("资源下载失败，请联系管理员或重启应用");
            return;
        } else if (spUtils.getUseUni() == 4) {//没有读写权限
            ToastUtil.showToast("该功能暂不支持，您需重启应用并授权存储功能");
            return;
        }
        try {
            // Appends "&token=" and the stored token to the page string, so a page "pages/a?x=1"
            // becomes "pages/a?x=1&token=…". An exception from the SDK is logged and not shown to
            // the user.
            DCUniMPSDK.getInstance().startApp(context, uniInfo.getAppid(), page + "&token=" + spUtils.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
