package event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.Event;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the events of the attached NVRs and of the listed ones to the registered listeners. A
 * polling thread reads each NVR's event queue and passes every event's data to the listeners'
 * onMessage on the main thread; an NVR's report on its channels (42020) also becomes its IPC list,
 * handed to onIpcListReceived and onIpcListChanged with the NVR's MAC.
 */
public class DeviceEventBus {

    private static DeviceEventBus instance;

    /** Pause between two rounds over the attached NVRs, in milliseconds. */
    private static final int POLL_INTERVAL = 100;

    /** The event in which an NVR reports the cameras on its channels, one row each. */
    private static final int IPC_LIST_EVENT = 42020;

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
            for (NVR listed : new ArrayList<>(ActivityStack.nvrList)) {
                if (!round.contains(listed)) {
                    round.add(listed);
                }
            }
            for (NVR nvr : round) {
                event.id = -1;
                event.data = null;
                int ret = FosNVRJNI.GetEvent(nvr.getSDKHandler(), event);
                if (ret == 0 && !TextUtils.isEmpty(event.data)) {
                    if (event.id == IPC_LIST_EVENT) {
                        dispatchIpcList(nvr, event.data);
                    }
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

    /** The rows of an NVR's channel report become its IPC list; a malformed report is dropped. */
    private void dispatchIpcList(final NVR nvr, String data) {
        final List<NVRIPCInfo> list = new ArrayList<>();
        try {
            JSONArray rows = new JSONObject(data).getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                NVRIPCInfo info = new NVRIPCInfo();
                info.channel = row.getInt("channel");
                info.macAddr = row.getString("macAddr");
                info.devType = row.optInt("devType");
                info.devName = new String(Base64.decode(row.getString("name"), Base64.DEFAULT));
                info.isOnline = row.getInt("isOnline");
                info.batteryLevel = row.optInt("batteryLevel");
                info.wifiLevel = row.optInt("wifiLevel");
                info.powerStatus = row.optInt("powerStatus");
                info.temperature = row.optInt("temperature");
                list.add(info);
            }
        } catch (JSONException | IllegalArgumentException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                nvr.setNvripcInfos(list);
                List<DeviceEventListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (DeviceEventListener l : copy) {
                    l.onIpcListReceived(list, nvr.getMacAddr());
                    l.onIpcListChanged(list, nvr.getMacAddr());
                }
            }
        });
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
