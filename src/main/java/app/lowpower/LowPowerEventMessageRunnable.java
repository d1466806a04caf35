package app.lowpower;

import android.os.Handler;
import android.os.Message;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.Event;
import com.zendevo.zendevo.entity.Camera;

import app.log.Logger;

/**
 * Event loop of a low-power camera: polls the device's events on its SDK handle and posts each
 * event id to the handler as message 87349 (the camera sleeps on id 1). Runs until stop().
 */
public class LowPowerEventMessageRunnable implements Runnable {
    private static final String TAG = "LowPowerEventMessageRunnable";
    /** Message code the camera's handleMsg reads. */
    public static final int MSG_LOW_POWER_EVENT = 87349;
    private static final long POLL_INTERVAL_MS = 200;

    private volatile boolean running = true;
    private volatile int handle;
    private volatile String uid;
    private volatile Camera camera;
    private volatile Handler handler;

    /**
     * Points the loop at a (new) handle of the camera; a running loop polls it from its next turn.
     */
    public void setup(int handle, String uid, Camera camera) {
        this.handle = handle;
        this.uid = uid;
        this.camera = camera;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        Event event = new Event();
        while (running) {
            if (handle > 0) {
                event.id = -1;
                event.data = null;
                int ret = EllaRaJNI.GetEvent(handle, event);
                Handler target = handler;
                if (ret == 0 && event.id >= 0 && target != null && running) {
                    Logger.d(TAG, uid + " event id=" + event.id + " data=" + event.data);
                    Message message = Message.obtain();
                    message.what = MSG_LOW_POWER_EVENT;
                    message.obj = event.id;
                    target.sendMessage(message);
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
