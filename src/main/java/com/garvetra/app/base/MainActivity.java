/*
 * Hosts the main screen: four check boxes act as a bottom tab bar that swaps four fragments in one
 * frame layout, and currentFragment and the check states are kept in step. initView creates all
 * four fragments but adds only the home one. After that, switchFragment hides the current fragment
 * and either adds or shows the next one. initData starts the push client, reports the device and
 * asks for storage permission. If that is granted, it fetches resource package info and, when
 * needed, downloads a .wgt file, releases it through DCUniMPSDK and stores the outcome as an
 * integer in spUtils. The map tab opens only after location permissions are granted and GPS is on;
 * back returns home from other tabs, and two presses within two seconds on home exit the app.
 */
package com.garvetra.app.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.garvetra.app.R;
import com.garvetra.app.order.AffirmPayActivity;
import com.garvetra.baselibrary.base.ActivityManager;
import com.garvetra.baselibrary.base.BaseActivity;
import com.garvetra.baselibrary.bean.UniInfo;
import com.garvetra.baselibrary.permission.PermissionUtil;
import com.garvetra.baselibrary.retrofit.RequestCallBack;
import com.garvetra.baselibrary.retrofit.RetrofitFactory;
import com.garvetra.baselibrary.retrofit.RxManager;
import com.garvetra.baselibrary.utils.ToastUtil;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主页面
 **/
public class MainActivity extends BaseActivity implements OnJump {

    /**
     * The checked state of these tab boxes is set in code after each tab change, rather than left
     * to the widget's own toggle.
     */
    @BindView(R.id.tv_check1)
    CheckBox tv_check1;
    @BindView(R.id.tv_check2)
    CheckBox tv_check2;
    @BindView(R.id.tv_check3)
    CheckBox tv_check3;
    @BindView(R.id.tv_check4)
    CheckBox tv_check4;
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * currentFragment is compared by reference with the other four, both to decide whether a
     * switch is needed and to pick which tab to check again.
     */
    private Fragment currentFragment,mapFragment, homepageFragment, orderFragment, mineFragment;
    /**
     * Filled by jumpMap just before each location permission request.
     */
    private  String[] permissions ;
    /**
     * Time of the last back press on the home tab that showed the exit toast; it stays 0 until the
     * first such press.
     */
    private long mExitTime;
    public static String moneyCount, orderCount, couponCount, arrears;
    /**
     * Retry counter for downLoadFile, shared by every download this activity starts; once it
     * reaches 3, the next failure gives up.
     */
    private int downloadCounts = 0;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.main_activity;
    }

    @Override
    protected void initView() {
        // The push client is started before any fragment is created.
        PushManager.getInstance().initialize(context);
        homepageFragment = HomepageFragment.newInstance("");
        mapFragment = MapFragment.newInstance("");
        orderFragment = OrderFragment.newInstance("");
        mineFragment = MineFragment.newInstance("");
        // Only the home fragment is added now. The others are added on their first visit by
        // switchFragment, which relies on currentFragment pointing at a fragment that is already
        // added.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, homepageFragment).commit();
        currentFragment = homepageFragment;
        root_view.setBackgroundResource(R.color.white);
        tv_check1.setChecked(true);
        tv_check2.setChecked(false);
        tv_check3.setChecked(false);
        tv_check4.setChecked(false);
    }

    @Override
    protected void initData() {
        // Notification state is checked only from KitKat up, so older devices never see the
        // settings dialog.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            checkNotificationEnabled();
        }
        updateDevice();
        new PermissionUtil(context, new PermissionUtil.RequestPermissionCallBack() {
            @Override
            public void Success() {
               // Resource info is fetched, and the mini-program event callback registered, only
               // after the storage permission is granted.
               getUniWgtInfo();
                DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
                    @Override
                    public void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback) {
                        // An openOrderPay event carries price and billCode, which are passed to
                        // AffirmPayActivity as money and billCode; the running mini-program is
                        // then closed.
                        if (event.equals("openOrderPay")){
                            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(data);
                            Bundle bundle = new Bundle();
                            bundle.putString("money",jsonObject.getString("price"));
                            bundle.putString("billCode",jsonObject.getString("billCode"));
                            readyGo(AffirmPayActivity.class,bundle);
                            DCUniMPSDK.getInstance().closeCurrentApp();
                        }
                    }
                });
            }

            @Override
            public void failed() {
                // A refused permission stores 4, and getUniWgtInfo is not called in that case.
                spUtils.putUseUni(4);
            }
        }).requestPermission(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE});


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The home and mine tabs switch directly here, while the map and order tabs go through jumpMap
     * and jumpOrder, which also implement OnJump.
     */
    @OnClick({R.id.tv_check1, R.id.tv_check2, R.id.tv_check3, R.id.tv_check4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check1:
                tv_check1.setChecked(true);
                tv_check2.setChecked(false);
                tv_check3.setChecked(false);
                tv_check4.setChecked(false);
                // Tapping the tab that is already showing only refreshes the check boxes, and
                // switchFragment is skipped.
                if (currentFragment != homepageFragment) {
                    root_view.setBackgroundResource(R.color.white);
                    switchFragment(homepageFragment);
                }
                break;
            case R.id.tv_check2:
                jumpMap();
                break;
            case R.id.tv_check3:
                jumpOrder("");
                break;
            case R.id.tv_check4:
                tv_check1.setChecked(false);
                tv_check2.setChecked(false);
                tv_check3.setChecked(false);
                tv_check4.setChecked(true);
                if (currentFragment != mineFragment) {
                    root_view.setBackgroundResource(R.color.white);
                    switchFragment(mineFragment);
                }
                break;

        }
    }

    @Override
    public void jumpMap(){
        // Location, storage and phone-state permissions must all succeed before the map can open.
        permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};

        new PermissionUtil(context, new PermissionUtil.RequestPermissionCallBack() {
            @Override
            public void Success() {
                // If GPS is off, the map is not entered: tab 2 is unchecked, the tab matching
                // currentFragment is checked again and the GPS settings dialog opens.
                if (checkGpsIsOpen()) {
                    tv_check1.setChecked(false);
                    tv_check2.setChecked(true);
                    tv_check3.setChecked(false);
                    tv_check4.setChecked(false);
                    if (currentFragment != mapFragment) {
                        root_view.setBackgroundResource(R.color.white);
                        switchFragment(mapFragment);
                    }
                }else {
                    tv_check2.setChecked(false);
                    if (currentFragment==homepageFragment){
                        tv_check1.setChecked(true);
                    }else if (currentFragment==orderFragment){
                        tv_check3.setChecked(true);
                    }else if (currentFragment==mineFragment){
                        tv_check4.setChecked(true);
                    }
                    openGpsSetting();
                }
            }

            @Override
            public void failed() {
                // On refusal the boxes are restored the same way, from currentFragment.
                tv_check2.setChecked(false);
                if (currentFragment==homepageFragment){
                    tv_check1.setChecked(true);
                }else if (currentFragment==orderFragment){
                    tv_check3.setChecked(true);
                }else if (currentFragment==mineFragment){
                    tv_check4.setChecked(true);
                }
            }
        }).requestPermission(permissions);
    }

    @Override
    public void jumpOrder(String orderCode){
        tv_check1.setChecked(false);
        tv_check2.setChecked(false);
        tv_check3.setChecked(true);
        tv_check4.setChecked(false);
        // orderCode is handed over only when the order tab actually changes; if orders are already
        // showing, the code is not passed on.
        if (currentFragment != orderFragment) {
            root_view.setBackgroundResource(R.color.white);
            switchFragment(orderFragment);
            ((OrderFragment)orderFragment).code = orderCode;
        }
    }

    /**
     * Every path hides currentFragment, so it must already be added. The field is reassigned right
     * away, although commit only schedules the transaction.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        //获得FragmentTransaction的实例
        FragmentTransaction transaction = fm.beginTransaction();
        // 判断此fragment是否已经被加入到Activity当中了, 如果已被加入当前Activity, 则调用hide与show, 显示或隐藏该fragment,
        // 如果没被加入到当前Activity中, 则调用add添加到Activity当中.要不然会出现重复添加的问题.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.frameLayout, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }
    //再次点击退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment == homepageFragment) {
                // Example: with mExitTime at 0, a press at 10000 ms gives 10000 > 2000, so the
                // toast shows and mExitTime becomes 10000. A press at 11500 ms then gives 1500, so
                // AppExit runs.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    ToastUtil.showToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    ActivityManager.getActivityManager().AppExit();
                }
            } else {
                // Off the home tab, back switches to home instead of leaving.
                switchFragment(homepageFragment);
                tv_check1.setChecked(true);
                tv_check2.setChecked(false);
                tv_check3.setChecked(false);
                tv_check4.setChecked(false);
            }
            // Returning true consumes every back press, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限申请
     */
    private void checkPermissions() {
        new PermissionUtil(context, new PermissionUtil.RequestPermissionCallBack() {
            @Override
            public void Success() {

            }

            @Override
            public void failed() {

            }
        }).requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE});
    }


    private void checkNotificationEnabled(){
        // The settings dialog appears only when the app's notifications are off.
        if (!isNotificationEnabled(this)){
            goSetting();
        }
    }


    private void goSetting(){
        // The dialog cannot be cancelled, so it closes only through tv_go_set or tv_cancel. The
        // custom layout is set on the window after show(), and its buttons are looked up after
        // that.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_go_setting, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(inflate);

        dialog.findViewById(R.id.tv_go_set).setOnClickListener(v -> {
            Intent intent = new Intent();
            // The intent is chosen by API level. Oreo and later pass the package under the
            // provider extra key; Lollipop to Nougat pass the package name and uid as app_package
            // and app_uid; older versions open the app details page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0引导
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0-7.0
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                // 其他
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            // NEW_TASK is set on the intent before it is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            dialog.dismiss();
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    public boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }
    /**
     * 检查GPS是否打开
     */
    private boolean checkGpsIsOpen() {
        // Only the GPS provider is checked, so network-only location still returns false.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 未打开GPS弹窗
     */
    private void openGpsSetting() {
        // The dialog cannot be cancelled and has only a confirm button, which opens the location
        // source settings.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("请打开GPS定位服务")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);//跳转GPS界面
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void updateDevice() {
        // Sends the device brand, "android" and the push client id; both success and failure are
        // ignored.
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi()
                .updateDevice(Build.BRAND,"android",PushManager.getInstance().getClientid(getApplicationContext())),
                new RequestCallBack<Object>(false) {
            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            protected void onFailed(String msg) {

            }
        });

    }

    /**
     * 获取最新资源包，判断是否需要升级
     */
    private void getUniWgtInfo() {
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getUniInfo(), new RequestCallBack<UniInfo>() {
            @Override
            protected void onSuccess(UniInfo uniInfo) {
                // The stored info is read before it is overwritten, so its level can be compared
                // with the server's.
                UniInfo spUniInfo = spUtils.getUniInfo("uniInfo");
                // This is the same path downLoadFile writes to: the external cache dir plus
                // appid.wgt.
                String wgtDir = context.getExternalCacheDir().getPath()+"/"+uniInfo.getAppid()+".wgt";
                File wgtFile = new File(wgtDir);
                // Downloads if no info is stored, the server level is higher, the stored state is
                // not 1, or the file is missing. Example: stored level 3 and server level 4 give 3
                // < 4, so it downloads even with state 1 and the file present. With both levels at
                // 4, state 1 and the file present, only the info is saved.
                if (spUniInfo==null||spUniInfo.getLevel()<uniInfo.getLevel()||spUtils.getUseUni()!=1||!wgtFile.exists()){
                    spUtils.putUniInfo("uniInfo",uniInfo);
                    // State 0 is stored before the download starts; the release callback or the
                    // failure path then replaces it.
                    spUtils.putUseUni(0);
                    downLoadFile(uniInfo.getDown(),uniInfo.getAppid());
                }else {
                    spUtils.putUniInfo("uniInfo",uniInfo);
                }
                ((HomepageFragment)homepageFragment).setShangjia(uniInfo);
                ((MineFragment)mineFragment).setShowView(uniInfo);


            }

            @Override
            protected void onFailed(String msg) {
                ToastUtil.showToast("资源获取失败，请联系管理员或重启应用");
                // A failed info request stores 3, the same value as a failed download.
                spUtils.putUseUni(3);
            }
        });

    }

    /**
     * 下载资源包文件
     *
     * @param fileUrl
     */
    public void downLoadFile(String fileUrl, String uniappid) {
        Request request = new Request.Builder().addHeader("Accept", "application/octet-stream")
                .addHeader("Content-Type", "application/octet-stream; charset=utf-8")
                .url(fileUrl).build();// 创建一个Request
        OkHttpClient client = new OkHttpClient.Builder().build();
        // enqueue runs the request asynchronously, so the callbacks below run on OkHttp's threads,
        // not the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Example: the first failure raises the counter from 0 to 1 and retries at once.
                // After three retries, a failure with the counter at 3 shows the toast and stores
                // 3.
                if (downloadCounts<3){
                    downloadCounts++;
                    downLoadFile(fileUrl,uniappid);
                }else {
                    ToastUtil.showToast("资源下载失败，请联系管理员或重启应用");
                    spUtils.putUseUni(3);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is streamed into the wgt file in 1024-byte chunks, replacing any
                // earlier file at that path.
                if (response.isSuccessful()) {
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    InputStream is = response.body().byteStream();
                    String path = context.getExternalCacheDir().getPath();
                    String wgtDir = path+"/"+uniappid+".wgt";
                    File resultFile = new File(wgtDir);
                    try {
                        fos = new FileOutputStream(resultFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A write error is routed into onFailure and uses the same retry budget;
                        // finally still closes both streams before the return completes.
                        onFailure(call, new IOException(e));
                        return;
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i("myTag","下载成功");
                    // The downloaded file is released to the SDK's run path; code 1 stores state
                    // 1, and any other code stores 2.
                    DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(uniappid,wgtDir, new ICallBack() {
                        @Override
                        public Object onCallBack(int code, Object pArgs) {
                            if (code==1){
                                spUtils.putUseUni(1);
                            }else {
                                ToastUtil.showToast("资源解析失败，请联系管理员或重启应用");
                                spUtils.putUseUni(2);
                            }
                            return null;
                        }
                    });
                } else {
                    // A non-success response closes the body and is treated as a failure, with the
                    // response message as the cause.
                    response.close();
                    onFailure(call, new IOException(response.message()));
                }
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending messages and callbacks on this handler when the activity is
        // destroyed.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
