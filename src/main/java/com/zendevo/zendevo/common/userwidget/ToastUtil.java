package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.zendevo.zendevo.ZendevoApplication;

/**
 * The toast helper of the settings and live screens; texts go through {@link ToastUtils}, and a
 * layout resource is shown as the toast's own view.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(int resId) {
        ToastUtils.show(resId);
    }

    public static void showToast(int resId) {
        ToastUtils.show(resId);
    }

    public static void showMessage(int resId) {
        ToastUtils.show(resId);
    }

    public static void showMessage(CharSequence text) {
        ToastUtils.show(text);
    }

    public static void showText(CharSequence text) {
        ToastUtils.show(text);
    }

    /** Shows a string resource as text, or a layout resource as the toast's view. */
    public static void showNotice(int resId) {
        final Context context = ZendevoApplication.getInstance();
        if (!"layout".equals(context.getResources().getResourceTypeName(resId))) {
            ToastUtils.show(resId);
            return;
        }
        Runnable show = () -> {
            ToastUtils.cancel();
            Toast toast = new Toast(context);
            toast.setView(LayoutInflater.from(context).inflate(resId, null));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showTip(int resId) {
        showNotice(resId);
    }
}
