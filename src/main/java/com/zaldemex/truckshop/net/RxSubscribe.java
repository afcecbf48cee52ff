/*
 * An abstract RxJava 1 subscriber that wraps each network request with connectivity checks, error
 * mapping and UI cleanup. onStart checks for a network and may show a progress dialog, and onNext
 * passes results to _onNext. onError turns each failure into a short message for _onError. Both
 * onCompleted and onError stop the refresh widget and dismiss and drop the dialog. An HTTP 401
 * also calls signOutLogin, which clears the stored token and moves the user to LoginActivity.
 */
package com.zaldemex.truckshop.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.HkpApplication;
import com.zaldemex.truckshop.ui.LoginActivity;
import com.zaldemex.truckshop.utils.SPHelper;
import com.zaldemex.truckshop.widget.ProgressUIHelp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Stack;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * 本类是Retrofit2 + rxjava的包装类
 */
public abstract class RxSubscribe<T> extends Subscriber<T> {

    /**
     * False unless a constructor passes true, and while false onStart never creates a dialog.
     */
    private boolean mShowDialog;
    private Context mContext;
    ProgressUIHelp progressUIHelp;
    SmartRefreshLayout swipeRefreshWidget;
    /**
     * Defaults to true, and only the three-argument boolean constructor changes it; the value is
     * passed on as ProgressUIHelp's third argument.
     */
    private Boolean isCancle = true;

    public RxSubscribe(Context context) {
        this.mContext = context;
    }

    public RxSubscribe(Context context, SmartRefreshLayout swipeRefreshWidget) {
        this.mContext = context;
        this.swipeRefreshWidget = swipeRefreshWidget;
    }

    public RxSubscribe(Context context, boolean mShowDialog) {
        this.mContext = context;
        this.mShowDialog = mShowDialog;
    }

    public RxSubscribe(Context context, boolean mShowDialog, SmartRefreshLayout swipeRefreshWidget) {
        this.mContext = context;
        this.mShowDialog = mShowDialog;
        this.swipeRefreshWidget = swipeRefreshWidget;
    }

    public RxSubscribe(Context context, boolean mShowDialog, boolean isCancle) {
        this.mContext = context;
        this.mShowDialog = mShowDialog;
        this.isCancle = isCancle;
    }

    @Override
    public void onCompleted() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        if (swipeRefreshWidget != null) {
            swipeRefreshWidget.finishLoadMore();
            swipeRefreshWidget.finishRefresh();
        }
        // Setting the reference to null in finally means the next onStart builds a new dialog,
        // because it only creates one when this field is null.
        try {
            if (progressUIHelp != null && progressUIHelp.isShowing()) {
                progressUIHelp.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            progressUIHelp = null;
        }
    }

    @Override
    public void onStart() {
        // With no network the request is never sent: the subscriber unsubscribes, reports
        // through _onError and finishes the refresh widget, and no dialog is shown.
        if (!isNetWorkConnected(mContext)) {
            if (!isUnsubscribed()) {
                unsubscribe();
            }
            _onError("网络不可用");
            if (swipeRefreshWidget != null) {
                swipeRefreshWidget.finishLoadMore();
                swipeRefreshWidget.finishRefresh();
            }
            return;
        }
        // The null check stops a second dialog from being created if onStart runs again on the
        // same subscriber.
        if (progressUIHelp == null && mShowDialog) {
            progressUIHelp = new ProgressUIHelp(mContext, "正在加载中...", isCancle);
            progressUIHelp.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Connectivity is checked before the exception type, so a timeout that happens while
        // offline is still reported as network unavailable.
        if (!isNetWorkConnected(mContext)) {
            _onError("网络不可用");
        } else if ((e instanceof SocketTimeoutException) || (e instanceof ConnectException)) {
            _onError("请求超时,请稍后再试...");
        } else if (e instanceof HttpException) {
            if (((HttpException) e).code() == 401) {
                _onError("token过期...");
                signOutLogin();
            } else {
                _onError("网络错误");
            }
        }else {
            // getMessage may be null, and in that case _onError receives null.
            _onError(e.getMessage());
        }
        if (swipeRefreshWidget != null) {
            swipeRefreshWidget.finishLoadMore();
            swipeRefreshWidget.finishRefresh();
        }
        try {
            if (progressUIHelp != null && progressUIHelp.isShowing()) {
                progressUIHelp.dismiss();
            }
        }catch (Exception e2){
            e2.printStackTrace();
        }finally {
            progressUIHelp = null;
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String error_msg);

    /**
     * 获取网络连接的状态
     *
     * @param context 上下文
     * @return 是否连接
     */
    public static boolean isNetWorkConnected(Context context) {
        // A null context counts as no network, so onStart stops the request and onError reports
        // the network as unavailable.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            // The network counts as connected only when there is an active network that is both
            // available and connected.
            return mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
        }
        return false;
    }

    public static void signOutLogin() {
        NetHttpApi.signOut();
        SPHelper.getInstance().clearString(Constant.TOKEN_KEY);
        Stack<Activity> stack = HkpApplication.activityStack;
        // If the activity stack is empty, clearing the token is the only effect.
        if (stack.size() > 0) {
            Activity activity = HkpApplication.getInstance().currentActivity();
            // When the current activity's name already contains LoginActivity, nothing is started
            // or finished.
            if (!activity.getLocalClassName().contains("LoginActivity")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                // Walks from the top of the stack down and finishes every activity whose name does
                // not contain LoginActivity. For example, a stack of [Main, Order] finishes Order
                // and then Main.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (!stack.get(i).getLocalClassName().contains("LoginActivity")) {
                        HkpApplication.getInstance().finishActivity(stack.get(i));
                    }
                }
            }
        }
    }
}
