package com.zendevo.zendevo.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler that hands each message it gets to its listener (a camera reading its device
 * events), and the app's shared handler of the main thread.
 */
public class MainLooperHandler extends Handler {

    /** Gets the messages of a MainLooperHandler. */
    public interface MessageListener {
        void handleMsg(Message msg);
    }

    private static Handler mainHandler;

    /** The shared handler of the main thread. */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private volatile MessageListener listener;

    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener target = listener;
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}
