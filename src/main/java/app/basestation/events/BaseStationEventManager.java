/*
 * Holds one shared event pipeline: a handler that dispatches events to listeners, fed by an
 * EventPollThread that the constructor starts with a BpiInfoUtils listener already registered. No
 * station is set at first, so polling covers every station right away. The polling controls only
 * change the thread's running flag and the handler's station, and they do nothing once the thread
 * has died or been interrupted.
 */
package app.basestation.events;

import android.os.Message;

import bpi.BpiInfoUtils;
import com.zendevo.zendevo.entity.basestation.BaseStation;

public class BaseStationEventManager {

    private static BaseStationEventManager instance;
    private BaseStationEventHandler handler;

    private EventPollThread thread = null;

    private BaseStationEventManager() {
        // Handler() binds to the Looper of the thread that first calls getInstance, so events are
        // delivered on that thread; on a thread without a Looper this constructor throws.
        handler = new DefaultEventHandler();
        handler.addListener(new BpiInfoUtils());

        thread = new EventPollThread(handler);
        thread.start();
    }

    public static BaseStationEventManager getInstance() {
        if (instance == null) {
            synchronized (BaseStationEventManager.class) {
                if (instance == null) {
                    instance = new BaseStationEventManager();
                }
            }
        }
        return instance;
    }

    public void addListener(BaseStationEventListener listener) {
        if (handler != null) {
            handler.addListener(listener);
        }
    }

    public void removeListener(BaseStationEventListener listener) {
        if (handler != null) {
            handler.removeListener(listener);
        }
    }

    public void startPolling(BaseStation station) {
        if (station != null && thread != null && thread.isAlive() && !thread.isInterrupted()) {
            handler.setStation(station);
            thread.resumePolling();
        }
    }

    public void pausePolling() {
        if (thread != null && thread.isAlive() && !thread.isInterrupted()) {
            thread.pause();
        }
    }

    public void resumePolling() {
        if (thread != null && thread.isAlive() && !thread.isInterrupted()) {
            thread.resumePolling();
        }
    }

    public void detachStation(BaseStation station) {
        if (thread != null && thread.isAlive() && !thread.isInterrupted()) {
            if (station != null) {
                handler.setStation(null);
                thread.pause();
            }
        }
    }

    public void shutdownThread() {
        if (thread != null) {
            thread.shutdown();
        }
    }

     public class DefaultEventHandler extends BaseStationEventHandler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public interface EventCallback {
    }

    /**
     * Only clears references and does not stop the loop. Once it runs, shutdownThread can no
     * longer reach the thread, so shutdownThread must be called first; the next getInstance then
     * builds a new manager and a new thread.
     */
    public void release() {
        if (instance != null) { instance = null; }
        if (thread != null) { thread = null; }
        if (handler != null) { handler = null; }
    }

}
