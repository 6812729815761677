/*
 * Drives RequestCallBack through RxManager with real requests and made-up errors. It records the
 * outcome in one field: null while waiting, empty on success, or the message passed to onFailed.
 * request clears that field and the toast shadow before each call, then runs the main looper until
 * an outcome arrives. The tests cover the four failure routes, then a success after signing in,
 * and also the mobile-number pattern.
 */
package com.garvetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvetra.baselibrary.retrofit.BaseResponse;
import com.garvetra.baselibrary.retrofit.RequestCallBack;
import com.garvetra.baselibrary.retrofit.RetrofitFactory;
import com.garvetra.baselibrary.retrofit.RxManager;
import com.garvetra.baselibrary.utils.Util;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import retrofit2.HttpException;
import retrofit2.Response;

public class BaseLibraryTest extends AppTestCase {

    private String failed;

    private <T> void request(Observable<BaseResponse<T>> observable, boolean showToast) throws Exception {
        failed = null;
        ShadowToast.reset();
        RxManager.getInstance().toSubscribe(observable, new RequestCallBack<T>(showToast) {
            @Override
            protected void onSuccess(T data) {
                failed = "";
            }

            @Override
            protected void onFailed(String msg) {
                failed = msg;
            }
        });
        waitFor(() -> failed != null);
        idle();
    }

    @Test
    public void failuresReachOnFailed() throws Exception {
        // No token has been saved yet, so the server refuses this call, and the 401 path gives
        // "401" along with the session toast.
        request(RetrofitFactory.getInstance().getHttpApi().getMessageCount(), true);
        assertEquals("401", failed);
        assertEquals("登录已失效，请重新登录", toast());
        request(RetrofitFactory.getInstance().getHttpApi().login("13800000001", "bad", ""), false);
        assertEquals("账号或密码错误", failed);
        // With showToast false, fail skips the toast, so after the reset there is no toast.
        assertEquals(null, toast());
        request(Observable.error(new HttpException(Response.error(401, ResponseBody.create(null, "")))), false);
        assertEquals("401", failed);
        request(Observable.error(new IOException()), true);
        assertEquals("网络连接失败", failed);
        assertEquals("网络连接失败", toast());
        signIn();
        request(RetrofitFactory.getInstance().getHttpApi().getMessageCount(), true);
        assertEquals("", failed);
    }

    @Test
    public void mobileNumbers() {
        assertTrue(Util.isMoblieValid("13800000001"));
        assertTrue(Util.isMoblieValid("19912345678"));
        // A second digit of 2 is outside 3 to 9; the next two fail on length (10 and 12 digits)
        // and the last one on a letter.
        assertFalse(Util.isMoblieValid("12800000001"));
        assertFalse(Util.isMoblieValid("1380000000"));
        assertFalse(Util.isMoblieValid("138000000012"));
        assertFalse(Util.isMoblieValid("1380000000a"));
    }
}
