package event;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: screens and presenters register while they live and unregister when
 * they end; release drops every subscriber and the bus itself (on sign-out).
 */
public class EventBusHelper {

    private static EventBusHelper instance;

    private final List<Object> subscribers = new ArrayList<>();

    public static synchronized EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    /** Whether the bus has been made (and not released since). */
    public static synchronized boolean isCreated() {
        return instance != null;
    }

    public void register(Object subscriber) {
        synchronized (subscribers) {
            if (subscriber != null && !subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    /** Drops every subscriber; the next getInstance makes a new bus. */
    public void release() {
        synchronized (subscribers) {
            subscribers.clear();
        }
        synchronized (EventBusHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
