package event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.Event;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the events of the attached NVRs to the registered listeners. A polling thread reads each
 * attached NVR's event queue and passes every event's data to the listeners' onMessage on the
 * main thread.
 */
public class DeviceEventBus {

    private static DeviceEventBus instance;

    /** Pause between two rounds over the attached NVRs, in milliseconds. */
    private static final int POLL_INTERVAL = 100;

    private final List<DeviceEventListener> listeners = new ArrayList<>();
    private final List<NVR> nvrs = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread pollThread;
    private volatile boolean polling;

    public static synchronized DeviceEventBus getInstance() {
        if (instance == null) {
            instance = new DeviceEventBus();
        }
        return instance;
    }

    public void addListener(DeviceEventListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DeviceEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void register(DeviceEventListener listener) {
        addListener(listener);
    }

    public void unregister(DeviceEventListener listener) {
        removeListener(listener);
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Drops every listener and every attached NVR.
     */
    public void clearAll() {
        clearListeners();
        synchronized (nvrs) {
            nvrs.clear();
        }
    }

    /**
     * Starts reading the NVR's events; the polling thread starts with the first NVR.
     */
    public void attachNvr(NVR nvr) {
        if (nvr == null) {
            return;
        }
        synchronized (nvrs) {
            if (!nvrs.contains(nvr)) {
                nvrs.add(nvr);
            }
        }
        resumePolling();
    }

    public void detachNvr(NVR nvr) {
        synchronized (nvrs) {
            nvrs.remove(nvr);
        }
    }

    /**
     * Starts the polling thread again if it is not running.
     */
    public synchronized void resumePolling() {
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        polling = true;
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, "DeviceEventBus");
        pollThread.start();
    }

    /**
     * Stops the polling thread; attached NVRs and listeners stay.
     */
    public synchronized void shutdownThread() {
        polling = false;
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
    }

    /**
     * Stops polling and drops the shared instance, so the next getInstance starts afresh.
     */
    public void release() {
        shutdownThread();
        clearAll();
        synchronized (DeviceEventBus.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void poll() {
        Event event = new Event();
        while (polling) {
            List<NVR> round;
            synchronized (nvrs) {
                round = new ArrayList<>(nvrs);
            }
            for (NVR nvr : round) {
                event.id = -1;
                event.data = null;
                int ret = FosNVRJNI.GetEvent(nvr.getSDKHandler(), event);
                if (ret == 0 && !TextUtils.isEmpty(event.data)) {
                    dispatch(event.data);
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void dispatch(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DeviceEventListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (DeviceEventListener l : copy) {
                    l.onMessage(message);
                }
            }
        });
    }
}
