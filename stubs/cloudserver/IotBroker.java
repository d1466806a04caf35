// Stand-in for the IoT broker (the MQTT broker that zendevo.mqtt.serverUri names) and for the IoT
// devices' connection to it. The broker is moquette's (served by the registry), in memory on
// 127.0.0.1, which CloudServer.start() starts; the cloud stand-in publishes on it to a device what
// the app asks for: a firmware upgrade (/<productId>/<deviceId>/firmware/upgrade, the file's
// address) and the properties set on it (/<productId>/<deviceId>/properties/write). An IoT device
// stand-in (the bell stand-in, the simulated IoT camera) comes online by telling the cloud stand-in
// (its iotDeviceOnline, which answers the device's product id) and connecting with the project's
// Paho client to the broker it was given, under its product id and ivid; it publishes what the
// app reads under /device/<productId>/<deviceId>/: online, offline when it goes (also its will),
// message/property/report of the properties written to it and, while an upgrade runs,
// firmware/progress (success, progress, complete once it runs the new version).
package cloudserver;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class IotBroker {

    private static Server server;
    private static String address;
    /** Each device's connection to the broker, by ivid. */
    private static final Map<String, MqttAsyncClient> devices = new ConcurrentHashMap<>();

    private IotBroker() {
    }

    /**
     * Starts the broker on a free port of 127.0.0.1 once in this JVM, and returns its address. It
     * runs on when a cloud stand-in stops: the app's client, which comes back to a restarted broker
     * only after its growing reconnect delay, stays connected from one cloud to the next.
     */
    static synchronized String start() throws IOException {
        if (server != null) return address;
        int port;
        try (ServerSocket probe = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");   // in memory: no files
        config.setProperty("telemetry_enabled", "false");
        server = new Server();
        server.startServer(new MemoryConfig(config));
        address = "tcp://127.0.0.1:" + port;
        return address;
    }

    /** The devices' connections end, as when the cloud they came online on goes; the broker runs on. */
    static synchronized void stop() {
        for (String ivid : devices.keySet()) goOffline(ivid, null);
    }

    /** Publishes a command (the end of its topic) to the device of this product and ivid; false if the device is not connected. */
    static synchronized boolean publish(String productId, String ivid, String command, JSONObject message) {
        if (!connected(ivid)) return false;
        server.internalPublish(MqttMessageBuilders.publish().topicName("/" + productId + "/" + ivid + "/" + command).qos(MqttQoS.AT_LEAST_ONCE)
                .retained(false).payload(Unpooled.copiedBuffer(message.toString(), StandardCharsets.UTF_8)).build(), "cloud");
        return true;
    }

    /** Whether a client of this id is connected to the broker. */
    private static synchronized boolean connected(String ivid) {
        if (server == null) return false;
        for (ClientDescriptor client : server.listConnectedClients()) {
            if (client.getClientID().equals(ivid)) return true;
        }
        return false;
    }

    /**
     * An IoT device comes online: it tells the cloud stand-in (at zendevo.api.baseUrl) the fields of
     * the form, which answers its product id, and connects to the broker (tcp://host:port) under
     * that product id and its ivid, in place of a connection it had (which goes offline), and says
     * online. Then a property written to it is reported back, and a firmware upgrade is installed
     * by upgrade (given the file's address; true once the device runs the new version, come online
     * again), its progress reported. False, and offline, if the cloud or the broker is not reached.
     */
    public static boolean comeOnline(String broker, String ivid, String form, Predicate<String> upgrade) {
        String productId;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(api.ApiUrls.BASE_URL_PROPERTY, "") + "/iotDeviceOnline").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            productId = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).optString("data");
            c.disconnect();
        } catch (IOException | JSONException e) {
            System.out.println("IoT device " + ivid + ": cloud not reached: " + e);
            return false;
        }
        String own = "/device/" + productId + "/" + ivid + "/";
        goOffline(ivid, own);
        try {
            MqttAsyncClient client = new MqttAsyncClient(broker, ivid, new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void messageArrived(String topic, MqttMessage message) throws JSONException {
                    JSONObject command = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
                    if (topic.endsWith("/properties/write")) {
                        send(ivid, own + "message/property/report", new JSONObject().put("properties", command.getJSONObject("properties")));
                    } else if (topic.endsWith("/firmware/upgrade")) {
                        Thread install = new Thread(() -> {
                            send(ivid, own + "firmware/progress", progress(true, 0, false));
                            boolean done = upgrade.test(command.optString("url"));
                            send(ivid, own + "firmware/progress", progress(done, done ? 100 : 0, done));
                        }, "iot-upgrade " + ivid);
                        install.setDaemon(true);
                        install.start();
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(productId);
            options.setWill(own + "offline", "{}".getBytes(StandardCharsets.UTF_8), 1, false);
            client.connect(options).waitForCompletion(10000);
            client.subscribe("/" + productId + "/" + ivid + "/#", 1).waitForCompletion(10000);
            devices.put(ivid, client);
        } catch (MqttException e) {
            System.out.println("IoT device " + ivid + ": broker " + broker + " not reached: " + e);
            return false;
        }
        send(ivid, own + "online", new JSONObject());
        return true;
    }

    /** The device's connection, if it has one, says offline (on its topics, own, unless null) and ends. */
    private static void goOffline(String ivid, String own) {
        MqttAsyncClient old = devices.remove(ivid);
        if (old == null) return;
        try {
            if (old.isConnected()) {
                if (own != null) old.publish(own + "offline", "{}".getBytes(StandardCharsets.UTF_8), 1, false).waitForCompletion(10000);
                old.disconnect().waitForCompletion(10000);
            }
            old.close();
            // The broker drops the session apart from the disconnect; a new connection under the same id before that is refused.
            for (int i = 0; i < 100 && connected(ivid); i++) Thread.sleep(50);
        } catch (MqttException | InterruptedException e) {
            System.out.println("IoT device " + ivid + ": connection not ended: " + e);
        }
    }

    private static JSONObject progress(boolean success, int progress, boolean complete) {
        try {
            return new JSONObject().put("success", success).put("progress", progress).put("complete", complete);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes from the device's connection (and does not wait for it: it may be the client's own callback). */
    private static void send(String ivid, String topic, JSONObject message) {
        MqttAsyncClient client = devices.get(ivid);
        try {
            if (client != null && client.isConnected()) client.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            System.out.println("IoT device " + ivid + ": not published on " + topic + ": " + e);
        }
    }
}
