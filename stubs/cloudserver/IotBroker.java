// Stand-in for the IoT broker's command topics (the broker that zendevo.mqtt.serverUri names, which
// no run here reaches): an IoT device that comes online on the cloud stand-in (the bell stand-in,
// the simulated IoT camera) subscribes to its topic by its ivid, and the cloud publishes to it the
// firmware upgrades the app asks for (the address of the firmware file). A message is delivered on
// a thread of its own, as a broker delivers it apart from the request that published it. A device
// comes online by telling the cloud stand-in (its iotDeviceOnline, in place of the broker) and then
// subscribes.
package cloudserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class IotBroker {

    /** Each device's topic, by ivid: what the device does with a firmware address published to it. */
    private static final Map<String, Consumer<String>> topics = new ConcurrentHashMap<>();

    private IotBroker() {
    }

    /**
     * An IoT device comes online on the cloud stand-in (at zendevo.api.baseUrl) with the fields of the
     * form, then takes the firmware addresses published to its ivid (a later subscription replaces
     * it); false, and offline, if the cloud is not reached.
     */
    public static boolean comeOnline(String ivid, String form, Consumer<String> upgrade) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(api.ApiUrls.BASE_URL_PROPERTY, "") + "/iotDeviceOnline").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().readAllBytes();
            c.disconnect();
        } catch (IOException e) {
            System.out.println("IoT device " + ivid + ": cloud not reached: " + e);
            return false;
        }
        topics.put(ivid, upgrade);
        return true;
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
