/*
 * Runs the launch screen in up to three stages. An agreement panel shows until the user accepts
 * it. On the first launch a swipeable three-image guide follows; on later launches a splash shows
 * and then enters the app after three seconds. Flags in spUtils for agreement, first launch and
 * token pick both the stage and the destination. enterApp is the single exit, reached by the timer
 * or by the skip and enter taps. The handler and the enterApp runnable are shared, so enterApp and
 * onDestroy can cancel the pending delay.
 */
package com.garvetra.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvetra.app.R;
import com.garvetra.app.login_register.AgreementActivity;
import com.garvetra.app.login_register.LoginRegisterActivity;
import com.garvetra.baselibrary.base.BaseActivity;

/**
 * 启动页：协议确认，首次启动的引导页，之后的启动图
 **/
public class LaunchActivity extends BaseActivity {

    RelativeLayout RL_launch;
    ImageView iv_launch;
    TextView tv_jump;
    RelativeLayout RL_guide;
    ViewPager viewPage;
    LinearLayout LL_point;
    TextView tv_enterapp;
    RelativeLayout rl_agreement;

    /**
     * One entry per guide page; its length sets the page count, the number of indicator dots and
     * which page counts as last.
     */
    private final int[] guides = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    private final Handler handler = new Handler();
    /**
     * Held as one instance so removeCallbacks matches the exact Runnable that postDelayed queued;
     * a fresh method reference on each call would be a different object and would not match.
     */
    private final Runnable enterApp = this::enterApp;

    @Override
    protected int setLayout() {
        return R.layout.launch_activity;
    }

    @Override
    protected void initView() {
        // Until the agreement is accepted nothing else starts; the tv_affirm tap resumes from here
        // by calling start.
        if (spUtils.isAgree()) {
            start();
        } else {
            rl_agreement.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    private void start() {
        if (spUtils.isFirstLaunch()) {
            showGuide();
        } else {
            RL_launch.setVisibility(View.VISIBLE);
            // Splash delay of 3000 ms. tv_jump can cut it short, and enterApp removes this post,
            // so the next screen is not opened twice.
            handler.postDelayed(enterApp, 3000);
        }
    }

    private void showGuide() {
        RL_guide.setVisibility(View.VISIBLE);
        // Adds one dot per guide image; the dots show nothing until showPage gives them an image.
        for (int i = 0; i < guides.length; i++) {
            ImageView point = new ImageView(context);
            point.setPadding(8, 0, 8, 0);
            LL_point.addView(point);
        }
        viewPage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guides.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(guides[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Sets the first page's state directly, because the listener only reacts to page changes.
        showPage(0);
    }

    /**
     * Marks the dot at position as selected and the others as normal, and shows the enter button
     * only on the last page. With three guides, position 2 shows it and positions 0 and 1 hide it.
     */
    private void showPage(int position) {
        for (int i = 0; i < LL_point.getChildCount(); i++) {
            ((ImageView) LL_point.getChildAt(i)).setImageResource(i == position ? R.drawable.point_select : R.drawable.point_normal);
        }
        tv_enterapp.setVisibility(position == guides.length - 1 ? View.VISIBLE : View.GONE);
    }

    private void enterApp() {
        // Removing the delay first means a tap that beats the timer leaves no second entry queued.
        handler.removeCallbacks(enterApp);
        // The first-launch flag is cleared only here, so the guide keeps showing on each start
        // until the user leaves through one of these exits.
        spUtils.putFirstLaunch(false);
        // An empty or null token leads to LoginRegisterActivity; any stored token leads to
        // MainActivity.
        readyGoThenKill(TextUtils.isEmpty(spUtils.getToken()) ? LoginRegisterActivity.class : MainActivity.class);
    }

    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_jump:
            case R.id.tv_enterapp:
                enterApp();
                break;
            // Both documents use the same AgreementActivity and are told apart only by the title
            // extra.
            case R.id.tv_agreement1:
                bundle = new Bundle();
                bundle.putString("title", "用户协议");
                readyGo(AgreementActivity.class, bundle);
                break;
            case R.id.tv_agreement2:
                bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                readyGo(AgreementActivity.class, bundle);
                break;
            // Declining closes the screen without storing anything, so the agreement panel returns
            // on the next start.
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_affirm:
                // Saved before start, so later launches skip the panel.
                spUtils.putAgree(true);
                rl_agreement.setVisibility(View.GONE);
                start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending splash timer, so it cannot open the next screen after this activity
        // is gone.
        handler.removeCallbacks(enterApp);
    }
}
