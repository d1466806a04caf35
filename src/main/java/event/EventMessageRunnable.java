package event;

import android.os.Handler;
import android.os.Message;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.Event;

/**
 * Event loop of a connected device: polls the events of its SDK handle and sends each to the
 * handler as a message whose what is the event id and whose obj is the event's data text. Runs
 * until stop(); the handle and handler may be set again while it runs.
 */
public class EventMessageRunnable implements Runnable {
    private static final long POLL_INTERVAL_MS = 200;

    private volatile boolean running = true;
    private volatile int handlerNo;
    private volatile Handler handler;

    public void setHandlerNo(int handlerNo) {
        this.handlerNo = handlerNo;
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
            int handle = handlerNo;
            if (handle > 0) {
                event.id = -1;
                event.data = null;
                int ret = EllaRaJNI.GetEvent(handle, event);
                Handler target = handler;
                if (ret == 0 && event.id >= 0 && target != null && running) {
                    Message message = Message.obtain();
                    message.what = event.id;
                    message.obj = event.data;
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
