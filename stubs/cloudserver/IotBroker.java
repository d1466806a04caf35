// Stand-in for the IoT broker's command topics (the broker that zendevo.mqtt.serverUri names, which
// no run here reaches): an IoT device that comes online on the cloud stand-in (the bell stand-in,
// the simulated IoT camera) subscribes to its topic by its ivid, and the cloud publishes to it the
// firmware upgrades the app asks for (the address of the firmware file). A message is delivered on
// a thread of its own, as a broker delivers it apart from the request that published it.
package cloudserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class IotBroker {

    /** Each device's topic, by ivid: what the device does with a firmware address published to it. */
    private static final Map<String, Consumer<String>> topics = new ConcurrentHashMap<>();

    private IotBroker() {
    }

    /** The device with this ivid takes the firmware addresses published to it (a later subscription replaces it). */
    public static void subscribe(String ivid, Consumer<String> upgrade) {
        topics.put(ivid, upgrade);
    }

    /** Publishes a firmware address to the device's topic; false if no device subscribed to it. */
    static boolean publish(String ivid, String firmwareUrl) {
        Consumer<String> device = ivid == null ? null : topics.get(ivid);
        if (device == null) return false;
        Thread delivery = new Thread(() -> device.accept(firmwareUrl), "iot-broker " + ivid);
        delivery.setDaemon(true);
        delivery.start();
        return true;
    }
}
