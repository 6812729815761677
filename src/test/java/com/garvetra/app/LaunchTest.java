/*
 * Drives the launch screen under Robolectric through its three paths: the first start (agreement,
 * then a three-page guide, then login), a later start (splash, then login or, once signed in, the
 * main screen), and the agreement links and cancel button. Each test opens LaunchActivity and
 * checks view visibility and the next started screen. The first test reopens the screen to show
 * that agreeing and finishing the guide are remembered.
 */
package com.garvetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.garvetra.app.base.LaunchActivity;
import com.garvetra.app.base.MainActivity;
import com.garvetra.app.login_register.AgreementActivity;
import com.garvetra.app.login_register.LoginRegisterActivity;

import java.time.Duration;

import org.junit.Test;

public class LaunchTest extends AppTestCase {

    @Test
    public void firstStartAgreesThenGuidesIntoLogin() {
        LaunchActivity activity = open(LaunchActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_agreement).getVisibility());
        click(activity.findViewById(R.id.tv_affirm));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RL_guide).getVisibility());
        LinearLayout points = activity.findViewById(R.id.LL_point);
        assertEquals(3, points.getChildCount());
        // The enter button stays hidden until the last guide page; setCurrentItem(2) is that page,
        // counting from zero, and it also moves the selected dot to the third child.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_enterapp).getVisibility());
        ((ViewPager) activity.findViewById(R.id.viewpage)).setCurrentItem(2);
        assertEquals(R.drawable.point_select, shadowOf(((ImageView) points.getChildAt(2)).getDrawable()).getCreatedFromResId());
        click(activity.findViewById(R.id.tv_enterapp));
        follow(activity, LoginRegisterActivity.class);
        assertTrue(activity.isFinishing());
        // the guide shows once
        LaunchActivity again = open(LaunchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.RL_launch).getVisibility());
    }

    @Test
    public void laterStartShowsTheSplashThenEnters() {
        // Both flags are set as after a completed first start, so the splash shows instead of the
        // agreement.
        sp.putAgree(true);
        sp.putFirstLaunch(false);
        LaunchActivity activity = open(LaunchActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RL_launch).getVisibility());
        click(activity.findViewById(R.id.tv_jump));
        follow(activity, LoginRegisterActivity.class);
        signIn();
        LaunchActivity signedIn = open(LaunchActivity.class);
        // Advancing the paused main looper by three seconds runs the delayed jump; after signIn it
        // leads to the main screen, where the tv_jump click above led to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow(signedIn, MainActivity.class);
    }

    @Test
    public void agreementLinksAndCancel() {
        LaunchActivity activity = open(LaunchActivity.class);
        click(activity.findViewById(R.id.tv_agreement1));
        assertEquals("用户协议", text(follow(activity, AgreementActivity.class), R.id.tv_title));
        click(activity.findViewById(R.id.tv_agreement2));
        assertEquals("隐私政策", text(follow(activity, AgreementActivity.class), R.id.tv_title));
        click(activity.findViewById(R.id.tv_cancle));
        assertTrue(activity.isFinishing());
        // Cancelling closes the screen without storing agreement.
        assertFalse(sp.isAgree());
    }
}
