/*
 * Base xUtils callback whose success, cancel and finish handlers do nothing, so subclasses
 * override only what they need. The error handler logs the exception, then sends either a re-login
 * broadcast or a generic busy message.
 */
package com.peldetix.medicine.lzy.xutils;

import android.content.Intent;
import android.util.Log;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.lzy.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * 最基本的自定义Callback类<br/>
 * <br/>
 */
public class MyCallBack<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // showMessage is called twice per error: first with the raw exception text here, then with
        // one of the two messages chosen below.
        ToastUtil.showMessage(ex.toString());
        System.err.print(ex);
        Log.e("tag", "ex=================================" + ex.toString());
        // Session expiry is a response with status 401 or 410; only that triggers the re-login
        // broadcast.
        if (ex instanceof HttpException && (((HttpException) ex).getCode() == 401 || ((HttpException) ex).getCode() == 410)) {
            ToastUtil.showMessage("账户未登录");
            // The intent carries only the Config.LOGIN_AGAIN action and is sent through the
            // application context from AppManager, so only receivers registered for that action
            // react.
            Intent intent = new Intent();
            intent.setAction(Config.LOGIN_AGAIN);
            AppManager.getContext().sendBroadcast(intent);
        } else {
            ToastUtil.showMessage("系统繁忙");
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
