package event;

import java.util.List;

/**
 * Receives the device events that DeviceEventBus hands on. A listener takes the events it needs;
 * the others do nothing.
 */
public interface DeviceEventListener {

    default void onIpcListChanged(List deviceInfoList, String nvrMac) {
    }

    default void onIpcListReceived(List list, String mac) {
    }

    default void onNvrChanged(String mac) {
    }

    default void onMessage(String message) {
    }

    default void onStatusChanged(String event) {
    }

    default void onEventReceived(List messages, String time) {
    }
}
