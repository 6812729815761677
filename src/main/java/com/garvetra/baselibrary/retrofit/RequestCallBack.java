/*
 * Adapts an RxJava Observer to the envelope: onNext sorts the code, onError maps errors, and both
 * failure paths go through fail, which can toast before calling onFailed. Each constructor sets
 * one option: turning toasts off, showing a progress dialog on subscribe, or giving a refresh
 * layout to stop when done. onComplete closes the dialog and ends the refresh. onError calls
 * onComplete itself, because RxJava delivers either onError or onComplete but not both.
 */
package com.garvetra.baselibrary.retrofit;

import android.app.ProgressDialog;
import android.content.Context;

import com.garvetra.baselibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives one request's result: onSuccess with the data (which may be null), or onFailed with the
 * server's message, "401" when the session is gone.
 */
public abstract class RequestCallBack<T> implements Observer<BaseResponse<T>> {

    private boolean showToast = true;
    private Context context;
    private ProgressDialog dialog;
    private SmartRefreshLayout refreshLayout;

    public RequestCallBack() {
    }

    public RequestCallBack(boolean showToast) {
        this.showToast = showToast;
    }

    public RequestCallBack(Context context) {
        this.context = context;
    }

    public RequestCallBack(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(String msg);

    @Override
    public void onSubscribe(Disposable d) {
        if (context != null) {
            dialog = ProgressDialog.show(context, null, "加载中...");
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else if (response.getCode() == 401) {
            fail("401", response.getMsg());
        } else {
            // Any other code hands the server's msg to onFailed as well as to the toast, so
            // callers tell these failures apart by message text.
            fail(response.getMsg(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP 401 status is handled like a 401 envelope, so onFailed sees "401" either way;
        // every other error, such as an IOException, gets the fixed network-failure text.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            fail("401", "登录已失效，请重新登录");
        } else {
            fail("网络连接失败", "网络连接失败");
        }
        onComplete();
    }

    @Override
    public void onComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void fail(String msg, String toast) {
        if (showToast) {
            ToastUtil.showToast(toast);
        }
        onFailed(msg);
    }
}
