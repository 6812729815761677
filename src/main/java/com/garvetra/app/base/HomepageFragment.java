/*
 * Drives a home screen that fills its cards from a set of network requests and routes taps to
 * other screens or to embedded mini-programs. A full reload runs on every resume and every
 * pull-to-refresh: store status, three carousels, user totals, the current parking session, the
 * first unpaid order and the unread-message badge. A single main-thread Handler sequences the
 * timed work: an update check at 600 ms, then the ad popup, then the supervision shortcut check at
 * 3 s, and a parking poll that repeats every 10 seconds while the fragment is resumed. A failure
 * reported as "401" in most request callbacks opens the login screen and finishes every activity.
 * Taps on the mini-program entries first check a stored resource state and only launch when that
 * state allows it.
 */
package com.garvetra.app.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.garvetra.app.R;
import com.garvetra.app.homepage.PushMessageActivity;
import com.garvetra.app.homepage.QRCodeActivity;
import com.garvetra.app.homepage.TrafficActivity;
import com.garvetra.app.homepage.WebViewActivity;
import com.garvetra.app.login_register.LoginRegisterActivity;
import com.garvetra.app.mine.MyCarActivity;
import com.garvetra.app.mine.MyInvoiceActivity;
import com.garvetra.app.mine.MyMemberActivity;
import com.garvetra.app.mine.RechargeActivity;
import com.garvetra.app.order.OrderListAdapter;
import com.garvetra.app.order.StatisticsActivity;
import com.garvetra.app.popupwindow.AdvPopup;
import com.garvetra.app.popupwindow.AdvRecharge;
import com.garvetra.app.popupwindow.AppUpdatePopup;
import com.garvetra.app.popupwindow.SharePopup;
import com.garvetra.app.utils.EventBusMessage;
import com.garvetra.baselibrary.base.ActivityManager;
import com.garvetra.baselibrary.base.BaseFragment;
import com.garvetra.baselibrary.bean.AppUpdateBean;
import com.garvetra.baselibrary.bean.BannerBean;
import com.garvetra.baselibrary.bean.CurrentPakingBean;
import com.garvetra.baselibrary.bean.GundongBean;
import com.garvetra.baselibrary.bean.HomePageUserBean;
import com.garvetra.baselibrary.bean.MessageCountBean;
import com.garvetra.baselibrary.bean.OrderBean;
import com.garvetra.baselibrary.bean.ShareBean;
import com.garvetra.baselibrary.bean.StoreInfoBean;
import com.garvetra.baselibrary.bean.UniInfo;
import com.garvetra.baselibrary.permission.PermissionUtil;
import com.garvetra.baselibrary.retrofit.RequestCallBack;
import com.garvetra.baselibrary.retrofit.RetrofitFactory;
import com.garvetra.baselibrary.retrofit.RxManager;
import com.garvetra.baselibrary.utils.ToastUtil;
import com.garvetra.baselibrary.utils.Util;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the callback target for both the update popup (cancel opens the ad step) and the share
 * popup (its two buttons pick the WeChat scene).
 */
public class HomepageFragment extends BaseFragment implements AppUpdatePopup.UpdateAppCallBack, SharePopup.ShareCallBack {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.banner3)
    Banner banner3;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_moeneycounts)
    TextView tv_moeneycounts;
    @BindView(R.id.tv_debt)
    TextView tv_debt;
    @BindView(R.id.tv_ordercounts)
    TextView tv_ordercounts;
    @BindView(R.id.tv_0)
    TextView tv_0;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_shangjia)
    TextView tv_shangjia;
    @BindView(R.id.tv_supervision)
    TextView tv_supervision;
    @BindView(R.id.orderRecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.tv_unreadcount)
    TextView tv_unreadcount;
    @BindView(R.id.root_view)
    LinearLayout root_view;
    @BindView(R.id.ll_current_order)
    LinearLayout ll_current_order;

    @BindView(R.id.tv_parking_time)
    TextView tv_parking_time;
    @BindView(R.id.tv_into_time)
    TextView tv_into_time;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    @BindView(R.id.tv_parking1)
    TextView tv_parking1;
    @BindView(R.id.tv_parking2)
    TextView tv_parking2;
    @BindView(R.id.tv_parking3)
    TextView tv_parking3;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ll_current_parking)
    LinearLayout ll_current_parking;

    private List<ImageView> imageList;
    /**
     * The adapter is built over this same list instance, so the unpaid-order callback clears and
     * refills it in place rather than replacing it.
     */
    private List<OrderBean.DataBean> orderList = new ArrayList<>();
    private OrderListAdapter recyclerViewAdapter;

    private AdvPopup advPopup;
    private AppUpdatePopup appUpdatePopup;

    /**
     * WeChat API handle, created and registered in initView and used by weixinShare to send share
     * requests.
     */
    private IWXAPI api;
    private SharePopup sharePopup;
    private AdvRecharge advRecharge;

    /**
     * Filled only by a successful getShareData response, and read by weixinShare. The share popup
     * is shown only after the field is set, so its buttons come after the data.
     */
    private ShareBean shareBean;

    /**
     * Builds the fragment with its "type" string in the arguments bundle.
     */
    public static HomepageFragment newInstance(String type) {
        HomepageFragment fragment = new HomepageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.homapage_fragment;
    }

    @Override
    protected void initView() {
        // The banners get empty adapters here. Each carousel's data arrives later through setDatas
        // in getData, so the adapters must exist before the first request returns.
        initBanner();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new OrderListAdapter(context, orderList, "homepage");
        orderRecyclerView.setAdapter(recyclerViewAdapter);

        advPopup = new AdvPopup(context, root_view);
        appUpdatePopup = new AppUpdatePopup(context, root_view, this);
        // Only pull-to-refresh is used. Load-more is turned off, so the empty onLoadMore is never
        // reached through the UI.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reruns the whole getData batch rather than any single card.
                getData();
            }
        });

        // createWXAPI and registerApp take the same app id string. Sharing goes through this one
        // instance.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        sharePopup = new SharePopup(context, root_view, this);
    }

    @Override
    public void onResume() {
        // getData runs on each resume, not only on first display, so returning from another screen
        // refreshes every card and restarts the parking poll that onPause stopped.
        super.onResume();
        getData();
    }

    @Override
    protected void initData() {
        // These delays are one-shot and start only from initData. Message 0 starts the
        // update-then-ad chain. Message 3 waits 3000 ms before reading the saved mini-program
        // info, presumably long enough for it to be saved.
        handler.sendEmptyMessageDelayed(0, 600);
        handler.sendEmptyMessageDelayed(3, 3000);
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new DCUniMPSDK.IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appid) {
                //小程序关闭回调
                Log.e("consoleunimp", appid + "被关闭了");
            }
        });
    }

    /**
     * Applies the same rule as handler message 3. The supervision shortcut appears only when the
     * saved info has a page with a non-empty Jiandu path, and tv_0 fills the slot otherwise. A
     * null uniInfo or a null page counts as absent.
     */
    public void setShangjia(UniInfo uniInfo) {
        if (uniInfo != null && uniInfo.getPage() != null && !TextUtils.isEmpty(uniInfo.getPage().getJiandu())) {
            tv_supervision.setVisibility(View.VISIBLE);
            tv_0.setVisibility(View.GONE);
        } else {
            tv_supervision.setVisibility(View.GONE);
            tv_0.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner() {
        // The cast requires the host context to be a LifecycleOwner, which lets the banner tie its
        // auto-loop to that owner's lifecycle.
        banner.setAdapter(new BannerImgAdapter(new ArrayList<>())).addBannerLifecycleObserver((LifecycleOwner) context);//添加生命周期观察者
        banner.setLoopTime(3000);
        banner3.setAdapter(new Banner3ImgAdapter(new ArrayList<>())).addBannerLifecycleObserver((LifecycleOwner) context);//添加生命周期观察者
        banner3.setLoopTime(3000);
        banner1.setAdapter(new AdvBannerAdapter(new ArrayList<>())).addBannerLifecycleObserver((LifecycleOwner) context);//添加生命周期观察者
        // banner1 cannot be swiped, so its pages change only through its own looping. Unlike the
        // other two banners, no loop time is set here.
        banner1.setUserInputEnabled(false);
    }

    @Override
    public void shareWeixin() {
        // Session scene sends to a single chat. shareCircle below uses the Timeline scene instead.
        // Both use the same message built from shareBean.
        weixinShare(SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void shareCircle() {
        weixinShare(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Fetches the share content and opens the share popup only when non-null data arrives. On
     * failure nothing is shown, so the popup's share buttons are only reachable after shareBean is
     * set.
     */
    void getShareData() {
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getShareData(), new RequestCallBack<ShareBean>(context) {
            @Override
            protected void onSuccess(ShareBean data) {
                if (data != null) {
                    shareBean = data;
                    sharePopup.showPopupWindow();
                }
            }

            @Override
            protected void onFailed(String msg) {
            }
        });
    }

    private void weixinShare(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The page URL is used both as the link target and, below, as the description text shown
        // in the card.
        webpage.webpageUrl = shareBean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getUrl();
        // The thumbnail is decoded from a bundled drawable each time, independent of the share
        // data.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share);
        msg.setThumbImage(thumb);
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    /**
     * Fires seven independent requests plus the parking request, each with its own callback
     * updating only its own views. No callback depends on another, and each 401 failure handles
     * the redirect on its own.
     */
    public void getData() {
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().storeInfo(), new RequestCallBack<StoreInfoBean>() {
            @Override
            protected void onSuccess(StoreInfoBean data) {
                // Any non-null store response shows the tv_shangjia shortcut and hides its tv_1
                // placeholder. A null body or a non-401 failure reverses that.
                if (data != null) {
                    tv_shangjia.setVisibility(View.VISIBLE);
                    tv_1.setVisibility(View.GONE);
                } else {
                    tv_shangjia.setVisibility(View.GONE);
                    tv_1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailed(String msg) {
                // A "401" result means the session is invalid. The login screen is started, and
                // then every tracked activity is finished, this one included.
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                } else {
                    tv_shangjia.setVisibility(View.GONE);
                    tv_1.setVisibility(View.VISIBLE);
                }
            }
        });
        //获取轮播
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getBanner("首页顶部幻灯片"), new RequestCallBack<List<BannerBean>>() {
            @Override
            protected void onSuccess(List<BannerBean> data) {
                // An empty list hides the top carousel instead of leaving an empty banner. Failure
                // also hides it, after any 401 redirect.
                if (data.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setDatas(data);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(String msg) {
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
                banner.setVisibility(View.GONE);
            }
        });
        //获取banner3轮播
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getBanner("首页中部横幅幻灯片"), new RequestCallBack<List<BannerBean>>() {
            @Override
            protected void onSuccess(List<BannerBean> data) {
                if (data.size() > 0) {
                    banner3.setVisibility(View.VISIBLE);
                    banner3.setDatas(data);
                } else {
                    banner3.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(String msg) {
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
                banner3.setVisibility(View.GONE);
            }
        });
        //获取轮播
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getGundong(), new RequestCallBack<List<GundongBean>>() {
            @Override
            protected void onSuccess(List<GundongBean> data) {
                if (data.size() > 0) {
                    banner1.setVisibility(View.VISIBLE);
                    // Groups the items into pages of two. The inner i++ consumes the second item,
                    // and the loop's own i++ moves on to the next pair. With 5 items, the pages
                    // are [0,1], [2,3], [4]. Only an odd count leaves a final single-item page.
                    List<List<GundongBean>> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        List<GundongBean> page = new ArrayList<>();
                        page.add(data.get(i));
                        i++;
                        if (i < data.size()) {
                            page.add(data.get(i));
                        }
                        list.add(page);
                    }
                    banner1.setDatas(list);
                } else {
                    banner1.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(String msg) {
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
                banner1.setVisibility(View.GONE);
            }
        });
        //获取用户信息
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getUserInfo(), new RequestCallBack<HomePageUserBean>(refreshLayout) {
            @Override
            protected void onSuccess(HomePageUserBean data) {
                // The token and user bean from this response replace the saved ones. Later
                // mini-program launches append that saved token.
                spUtils.putToken(data.getInfo().getToken());
                spUtils.putUserInfoBean(data.getInfo());
                tv_moeneycounts.setText(data.getMoneyCount() + "元");
                // Arrears are shown as a percentage, while the money and order totals get their
                // own unit suffixes.
                tv_debt.setText(data.getArrears() + "%");
                tv_ordercounts.setText(data.getOrderCount() + "次");
                // These static fields carry the latest totals to MainActivity and are what the
                // statistics tap passes on. Before the first success, they hold whatever
                // MainActivity started with.
                MainActivity.moneyCount = data.getMoneyCount();
                MainActivity.arrears = data.getArrears();
                MainActivity.orderCount = data.getOrderCount();
                MainActivity.couponCount = data.getCouponCount();
                // Posts a "userInfo" event so that other EventBus subscribers learn the totals
                // changed. This fragment does not subscribe itself, because isBindEventBus returns
                // false.
                EventBus.getDefault().post(new EventBusMessage("userInfo"));
            }

            @Override
            protected void onFailed(String msg) {
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
            }
        });
        //获取当前停车记录
        getParkingInfo();
        //获取未支付订单
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getOrderList("", "待缴费", "", 1, "", ""), new RequestCallBack<OrderBean>() {
            @Override
            protected void onSuccess(OrderBean data) {
                // The list is cleared before refilling, so repeated refreshes show at most one
                // order instead of accumulating.
                orderList.clear();
                if (data.getData().size() > 0) {
                    ll_current_order.setVisibility(View.VISIBLE);
                    orderList.add(data.getData().get(0));
                    recyclerViewAdapter.setNewData(orderList);
                } else {
                    ll_current_order.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(String msg) {
                ll_current_order.setVisibility(View.GONE);
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
            }
        });
        //获取未读消息数量
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getMessageCount(), new RequestCallBack<MessageCountBean>() {
            @Override
            protected void onSuccess(MessageCountBean data) {
                if (data.getCount() > 0) {
                    tv_unreadcount.setVisibility(View.VISIBLE);
                    if (data.getCount() < 100) {
                        tv_unreadcount.setText(data.getCount() + "");
                    } else {
                        tv_unreadcount.setText("99+");
                    }
                } else {
                    tv_unreadcount.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(String msg) {
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
            }
        });
    }

    /**
     * Reads the current parking session into the parking card and, on most outcomes, schedules the
     * next poll through handler message 2. A 401 failure redirects to login instead and does not
     * reschedule.
     */
    private void getParkingInfo() {
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getParkInfo(), new RequestCallBack<CurrentPakingBean>(false) {
            @Override
            protected void onSuccess(CurrentPakingBean data) {
                if (data != null) {
                    tv_parking_time.setText(data.getTime());
                    tv_into_time.setText("入场时间：" + data.getInTime());
                    tv_price.setText(data.getPrice());
                    tv_location.setText(data.getAddres());
                    tv_car_code.setText(data.getPlateNo());
                    // The top drawable on tv_parking2 is attached only when a session exists. The
                    // null and failure branches remove it, so an empty card shows no icon.
                    Drawable dw = getResources().getDrawable(R.drawable.homepage_09);
                    dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                    tv_parking2.setCompoundDrawables(null, dw, null, null);
                    tv_parking2.setCompoundDrawablePadding(Util.dp2px(5));
                    tv_hint.setText("当前停车信息仅供参考");
                    // Up to three codes fill tv_parking1 to tv_parking3 in order, and unused slots
                    // are blanked. With 2 codes, the third slot is cleared. With 4 or more, the
                    // default case shows the first three and ignores the rest.
                    if (data.getCode().size() > 0) {
                        switch (data.getCode().size()) {
                            case 1:
                                tv_parking1.setText(data.getCode().get(0));
                                tv_parking2.setText("");
                                tv_parking3.setText("");
                                break;
                            case 2:
                                tv_parking1.setText(data.getCode().get(0));
                                tv_parking2.setText(data.getCode().get(1));
                                tv_parking3.setText("");
                                break;
                            default:
                                tv_parking1.setText(data.getCode().get(0));
                                tv_parking2.setText(data.getCode().get(1));
                                tv_parking3.setText(data.getCode().get(2));
                                break;
                        }
                    } else {
                        tv_parking1.setText("");
                        tv_parking2.setText("");
                        tv_parking3.setText("");
                    }

                } else {
                    // A null session resets every field to the empty placeholders, so a session
                    // that has ended does not leave stale values from the previous poll.
                    tv_parking_time.setText("0分钟");
                    tv_into_time.setText("入场时间：无");
                    tv_price.setText("0");
                    tv_location.setText("");
                    tv_car_code.setText("");
                    tv_parking2.setCompoundDrawables(null, null, null, null);
                    tv_parking1.setText("");
                    tv_parking2.setText("");
                    tv_parking3.setText("");
                    tv_hint.setText("");
                }
                // Each successful parking poll schedules the next one in 10 seconds. The chain is
                // driven only by message 2, so onPause removing that message is what stops the
                // polling while the fragment is hidden. A pending poll is dropped first, so a
                // refresh or resume never starts a second chain.
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 10000);
            }

            @Override
            protected void onFailed(String msg) {
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                } else {
                    // A non-401 failure still reschedules the poll and clears the card, so a
                    // transient network error is retried 10 seconds later.
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 10000);
                    tv_parking_time.setText("0分钟");
                    tv_into_time.setText("入场时间：无");
                    tv_price.setText("0");
                    tv_location.setText("");
                    tv_car_code.setText("");
                    tv_parking2.setCompoundDrawables(null, null, null, null);
                    tv_parking1.setText("");
                    tv_parking2.setText("");
                    tv_parking3.setText("");
                    tv_hint.setText("");
                }
            }
        });
    }

    /**
     * The three mini-program entries (tv_supervision, tv_payment, ll_payment), the store shortcut
     * and the banners' module action share one gate. A stored state of 0, 2, 3 or 4 shows a toast
     * and returns. Any other value, such as 1, falls through to launch the mini-program with the
     * saved app id.
     */
    @OnClick({R.id.iv_qr_code, R.id.tv_invoice, R.id.tv_payment, R.id.tv_pricedic, R.id.tv_supervision, R.id.tv_shangjia, R.id.tv_mydata, R.id.ll_mydata, R.id.ll_payment, R.id.iv_message, R.id.tv_pay, R.id.tv_car_manage, R.id.tv_find_carport, R.id.tv_order, R.id.tv_traffic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_code:
                //跳转扫码
                new PermissionUtil(context, new PermissionUtil.RequestPermissionCallBack() {
                    @Override
                    public void Success() {
                        readyGo(QRCodeActivity.class);
                    }

                    @Override
                    public void failed() {
                    }
                }).requestPermission(new String[]{Manifest.permission.CAMERA});
                break;
            case R.id.tv_pay:
                //会员购买/充值
                readyGo(MyMemberActivity.class);
                break;
            case R.id.tv_traffic:
                readyGo(TrafficActivity.class);
                break;
            case R.id.tv_mydata:
            case R.id.ll_mydata:
                Bundle bundle = new Bundle();
                // The totals come from MainActivity's static fields, so the statistics screen
                // shows the figures from the last successful user-info response.
                bundle.putString("moneyCount", MainActivity.moneyCount);
                bundle.putString("arrears", MainActivity.arrears);
                bundle.putString("orderCount", MainActivity.orderCount);
                readyGo(StatisticsActivity.class, bundle);
                break;
            case R.id.tv_supervision:
                // Returning here also skips the break, which is equivalent because the switch is
                // the last statement.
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
                // The page path saved for Jiandu is launched, with the saved token appended after
                // "&token=". Any exception from loading or starting is only printed, so a failed
                // launch leaves the user on this screen.
                UniInfo uniInfo7 = spUtils.getUniInfo("uniInfo");
                try {
                    DCUniMPSDK.getInstance().startApp(context, uniInfo7.getAppid(), uniInfo7.getPage().getJiandu() + "&token=" + spUtils.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_car_manage:
                //我的车辆
                readyGo(MyCarActivity.class);
                break;
            case R.id.tv_find_carport:
                // The jump happens only if the host activity implements OnJump. Under any other
                // host, the tap is ignored.
                if (getActivity() instanceof OnJump) {
                    ((OnJump) getActivity()).jumpMap();
                }
                break;
            case R.id.tv_order:
                if (getActivity() instanceof OnJump) {
                    ((OnJump) getActivity()).jumpOrder("");
                }
                break;
            case R.id.iv_message:
                //消息中心
                readyGo(PushMessageActivity.class);
                break;
            case R.id.tv_invoice:
                readyGo(MyInvoiceActivity.class);
                break;
            case R.id.tv_pricedic:
                // This reuses the bundle variable declared in the mydata case. Switch cases share
                // one scope, so it is assigned here rather than redeclared.
                bundle = new Bundle();
                bundle.putString("url", "http://www.parking-portal.example/costDescription.html");
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.tv_payment:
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
                UniInfo uniInfo = spUtils.getUniInfo("uniInfo");
                try {
                    // Same gate and launch as the supervision entry, but this one opens the
                    // Daijiaofei page path.
                    DCUniMPSDK.getInstance().startApp(context, uniInfo.getAppid(), uniInfo.getPage().getDaijiaofei() + "&token=" + spUtils.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_payment:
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
                UniInfo uniInfo2 = spUtils.getUniInfo("uniInfo");
                try {
                    // Same launch pattern, using the PayStart page path from the saved info.
                    DCUniMPSDK.getInstance().startApp(context, uniInfo2.getAppid(), uniInfo2.getPage().getPayStart() + "&token=" + spUtils.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_shangjia:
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
                UniInfo uniInfo3 = spUtils.getUniInfo("uniInfo");
                try {
                    // Same launch pattern, using the Store page path.
                    DCUniMPSDK.getInstance().startApp(context, uniInfo3.getAppid(), uniInfo3.getPage().getStore() + "&token=" + spUtils.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Every timed step runs through this Handler on the main thread. Message 0 checks for updates
     * and message 1 shows the ad popup. Message 2 polls parking, and message 3 refreshes the
     * supervision shortcut. onPause drops message 2, and onDestroy drops everything pending.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //获取版本更新
                    checkUpdates();
                    break;
                case 1:
                    getAdv();
                    break;
                case 2:
                    getParkingInfo();
                    break;
                case 3:
                    // Repeats the setShangjia rule, reading the saved mini-program info after the
                    // 3 s delay.
                    UniInfo uniInfo2 = spUtils.getUniInfo("uniInfo");
                    if (uniInfo2 != null && uniInfo2.getPage() != null && !TextUtils.isEmpty(uniInfo2.getPage().getJiandu())) {
                        tv_supervision.setVisibility(View.VISIBLE);
                        tv_0.setVisibility(View.GONE);
                    } else {
                        tv_supervision.setVisibility(View.GONE);
                        tv_0.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Picks at most one popup ad per call. It walks the returned entries in order and takes the
     * first whose stored show count, kept per entry id under "homepageid" + id, is below its
     * shownumber. That count is incremented before display.
     */
    private void getAdv() {
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().getBanner("首页弹窗"), new RequestCallBack<List<BannerBean>>() {
            @Override
            protected void onSuccess(List<BannerBean> data) {
                if (data.size() > 0) {
                    BannerBean bannerBean = null;
                    for (int i = 0; i < data.size(); i++) {
                        // Example: with shownumber 2, the first two calls show this entry and
                        // store 1 and then 2. On the third call, 2 < 2 fails and the loop moves to
                        // the next entry, or shows nothing if none qualify.
                        if (spUtils.getLunchGG("homepageid" + data.get(i).getId()) < data.get(i).getShownumber()) {
                            spUtils.putLunchGG("homepageid" + data.get(i).getId(), spUtils.getLunchGG("homepageid" + data.get(i).getId()) + 1);
                            bannerBean = data.get(i);
                            break;
                        }
                    }
                    // The count is already incremented when getS() is 0 or less, so such an entry
                    // uses up a showing without opening the popup.
                    if (bannerBean != null && bannerBean.getS() > 0) {
                        advPopup.showPopupWindow(bannerBean);
                    }
                }
            }

            @Override
            protected void onFailed(String msg) {
                if (msg.equals("401")) {
                    readyGo(LoginRegisterActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                }
            }
        });
    }

    /**
     * Renders the paired ticker pages built in getData, one List<GundongBean> per page, with two
     * text lines per page.
     */
    private class AdvBannerAdapter extends BannerAdapter<List<GundongBean>, AdvBannerAdapter.ViewHolder> {
        public AdvBannerAdapter(List<List<GundongBean>> datas) {
            super(datas);
        }

        @Override
        public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_text_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindView(ViewHolder holder, List<GundongBean> data, int position, int size) {
            // A page always holds at least one item, since the grouping loop only creates a page
            // after adding data[i]. A page with one item clears the second line of a recycled
            // holder.
            holder.tv_1.setText(data.get(0).getText());
            holder.tv_2.setText(data.size() > 1 ? data.get(1).getText() : "");
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_1, tv_2;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.tv_1 = itemView.findViewById(R.id.tv_1);
                this.tv_2 = itemView.findViewById(R.id.tv_2);
            }
        }
    }

    /**
     * Sends the installed version code, as a string, together with the platform "android" to the
     * update endpoint. A non-null response opens the update popup. A null response or a failure
     * moves on to the ad popup via message 1.
     */
    private void checkUpdates() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This early return also skips the ad step, because message 1 is sent only from the
        // callbacks below or from onCancleUpdateApp.
        if (pi == null) {
            return;
        }
        RxManager.getInstance().toSubscribe(RetrofitFactory.getInstance().getHttpApi().appUpdate(pi.versionCode + "", "android"), new RequestCallBack<AppUpdateBean>(false) {
            @Override
            protected void onSuccess(AppUpdateBean data) {
                // While the update popup is open, no ad is requested. The ad step resumes only
                // when the user cancels through onCancleUpdateApp.
                if (data != null) {
                    appUpdatePopup.setData(data.getText(), data.getFile());
                    appUpdatePopup.showPopupWindow();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            protected void onFailed(String msg) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Called by the update popup on cancel, and continues the startup chain to the ad popup.
     */
    @Override
    public void onCancleUpdateApp() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Middle carousel adapter. It matches BannerImgAdapter except that its holder forces the image
     * to full width and 70 dp height.
     */
    private class Banner3ImgAdapter extends BannerAdapter<BannerBean, Banner3ImgAdapter.BannerViewHolder> {

        public Banner3ImgAdapter(List<BannerBean> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_img_layout, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, final BannerBean data, int position, int size) {
            // Corners are rounded by 20 px through a Glide transform. The cast requires the
            // fragment's context to be an Activity for Glide.with.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Glide.with((Activity) context).load(data.getImage()).apply(options).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by exact match on the entry's clickeven string, with
                    // evendata as its argument. An in-app web page, an external browser, a
                    // mini-program page or the recharge screen can be opened. A value matching
                    // none of the four cases makes the tap do nothing.
                    switch (data.getClickeven()) {
                        case "打开URL":
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", data.getEvendata());
                                readyGo(WebViewActivity.class, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "外部浏览器":
                            try {
                                Uri uri = Uri.parse(data.getEvendata());
                                // ACTION_VIEW hands the parsed URI to whichever app handles it. A
                                // failure to start is only printed.
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "打开模块功能":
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
                            UniInfo uniInfo = spUtils.getUniInfo("uniInfo");
                            try {
                                // Here the mini-program page comes from the banner's evendata
                                // rather than from the saved page paths, with the saved token
                                // appended the same way.
                                DCUniMPSDK.getInstance().startApp(context, uniInfo.getAppid(), data.getEvendata() + "&token=" + spUtils.getToken());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "打开充值页":
                            readyGo(RechargeActivity.class);
                            break;
                    }
                }
            });
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
                //通过高度
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Util.dp2px(70));//这里填高度
                imageView.setLayoutParams(params);
            }
        }
    }

    /**
     * Top carousel adapter. It keeps the image height from item_banner_img_layout and has the same
     * four click actions as Banner3ImgAdapter.
     */
    private class BannerImgAdapter extends BannerAdapter<BannerBean, BannerImgAdapter.BannerViewHolder> {

        public BannerImgAdapter(List<BannerBean> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_img_layout, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, final BannerBean data, int position, int size) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
            // Same 20 px rounded-corner load as the middle banner.
            Glide.with((Activity) context).load(data.getImage()).apply(options).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap re-reads the resource state, so a module action can start working
                    // once the state changes without rebinding the banner.
                    switch (data.getClickeven()) {
                        case "打开URL":
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", data.getEvendata());
                                readyGo(WebViewActivity.class, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "外部浏览器":
                            try {
                                Uri uri = Uri.parse(data.getEvendata());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "打开模块功能":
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
                            UniInfo uniInfo = spUtils.getUniInfo("uniInfo");
                            try {
                                DCUniMPSDK.getInstance().startApp(context, uniInfo.getAppid(), data.getEvendata() + "&token=" + spUtils.getToken());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "打开充值页":
                            readyGo(RechargeActivity.class);
                            break;
                    }
                }
            });
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Returning false keeps this fragment off the EventBus, while it still posts the "userInfo"
     * event.
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * Dropping message 2 breaks the 10-second parking chain while the fragment is not visible.
     * onResume restarts it through getData.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(2);
    }

    /**
     * Clearing every pending message stops any delayed update check, ad step, shortcut check or
     * parking poll from running after the views are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
