package com.garvetra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.garvetra.baselibrary.base.BaseApplication;
import com.garvetra.baselibrary.retrofit.RetrofitFactory;
import com.garvetra.baselibrary.utils.SpUtils;
import com.garvetra.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app on Robolectric against the stand-in server; every activity a test opens is closed
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    protected SpUtils sp;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        sp = new SpUtils(BaseApplication.getContext());
    }

    @After
    public void closeActivities() throws InterruptedException {
        settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    protected <T extends Activity> T open(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> clazz) {
        return open(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz));
    }

    /** Opens the screen that the activity started last, as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> clazz) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return open(clazz, intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from other threads); asks it once a turn. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(10);
            idle();
            met = condition.getAsBoolean();
        }
        org.junit.Assert.assertTrue("timed out", met);
    }

    /** Lets the answers that are on their way arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return activity.<android.widget.TextView>findViewById(id).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A bean as the app reads it from JSON. */
    protected static <T> T bean(String json, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(json, clazz, com.alibaba.fastjson.parser.Feature.SupportNonPublicField);
    }

    /** Signs in as the seeded user through the app's own API, as login does. */
    protected void signIn() {
        sp.putToken(RetrofitFactory.getInstance().getHttpApi().login("13800000001", "123456", "").blockingFirst().getData().getUserInfo().getToken());
    }
}
