/*
 * Keeps one process-wide MQTT client, remembers which device topics are wanted, and re-posts every
 * client event onto the main thread to one status listener and any number of registered callbacks.
 * setClientId must come before the first connect, because connect builds the client once from that
 * id and serverUri() and then reuses it. subscribe records a topic in the topics set and sends it
 * only while connected; ClientCallback.connectComplete sends the whole set again after each
 * connect or automatic reconnect. Paho's threads and the main thread share topics and callbacks
 * through copy-on-write collections, and each posted task reads statusListener only when it runs.
 */
package mqtt;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import api.ApiUrls;
import app.log.Logger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's one MQTT connection to the IoT cloud. The client id is the one the server hands out
 * (MqttAppClientIdEntity); the broker address is {@link #SERVER_URI_PROPERTY}, which defaults to
 * the cloud host of ApiUrls and can point at a broker on this machine.
 * <p>
 * Each IoT device publishes under "/device/&lt;productId&gt;/&lt;deviceId&gt;/…" (online, offline,
 * message/property/report, message/children/…, firmware/progress); subscribing to a device takes
 * the whole subtree. Subscriptions asked for before the connection is up, or lost with it, are made
 * again once it is (re)connected. Listeners hear everything on the main thread, so they may touch
 * views directly.
 */
public class MqttManager {

    /**
     * System property read by serverUri(); when it is unset or empty, the broker is derived from
     * ApiUrls.apiHost instead.
     */
    public static final String SERVER_URI_PROPERTY = "zendevo.mqtt.serverUri";

    private static final String TAG = "MqttManager";
    /**
     * QoS 1 (at least once) for every subscription, so a listener may see the same message more
     * than once.
     */
    private static final int QOS = 1;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile MqttManager instance;

    /**
     * Every listener call goes through this handler, so Paho's callback threads never call
     * listeners directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Iteration inside posted tasks walks a snapshot, so a callback may add or remove itself while
     * being notified without disturbing the loop.
     */
    private final List<MqttEventCallback> callbacks = new CopyOnWriteArrayList<MqttEventCallback>();
    /** Topics the app wants, kept so that they are subscribed again after a (re)connect. */
    private final Set<String> topics = new CopyOnWriteArraySet<String>();
    /**
     * Created by the first connect and kept, so the server URI and client id in force at that
     * moment stay fixed for the process.
     */
    private MqttAsyncClient client;
    private String clientId;
    /**
     * A single slot that each connect overwrites; the posted tasks read it when they run, so
     * events go to whichever listener is current then.
     */
    private MqttStatusListener statusListener;

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    /** The broker: the setting when given, else the MQTT-over-TLS port of the cloud API host. */
    static String serverUri() {
        // Any non-empty value is returned as is, so it must carry its own scheme and port.
        String uri = System.getProperty(SERVER_URI_PROPERTY);
        if (!TextUtils.isEmpty(uri)) {
            return uri;
        }
        // Only the host part of apiHost is kept; its scheme, port and path are dropped, and 8883
        // is the standard port for MQTT over TLS.
        String host = Uri.parse(ApiUrls.apiHost).getHost();
        return "ssl://" + host + ":8883";
    }

    static String deviceTopic(String productId, String deviceId) {
        // "#" is the multi-level wildcard: productId "p1" and deviceId "d7" give
        // "/device/p1/d7/#", which matches every topic below that device. A null id becomes the
        // text "null".
        return "/device/" + productId + "/" + deviceId + "/#";
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Connects with the client id set before; the listener hears the outcome and, like the added
     * callbacks, every message. A second call while connected only swaps the listener.
     */
    public synchronized void connect(MqttStatusListener listener) {
        // The listener is replaced before the early return, so a second call still redirects later
        // messages and loss reports to the new listener, but that listener gets no onConnected.
        this.statusListener = listener;
        if (client != null && client.isConnected()) {
            return;
        }
        try {
            if (client == null) {
                // MemoryPersistence keeps in-flight QoS 1 state only in memory. Building the
                // client can throw IllegalArgumentException, for example for a bad URI, and the
                // catch below reports it as a connect failure.
                client = new MqttAsyncClient(serverUri(), clientId, new MemoryPersistence());
                client.setCallback(new ClientCallback());
            }
            MqttConnectOptions options = new MqttConnectOptions();
            // A clean session makes the broker forget all subscriptions on every connect, which is
            // why connectComplete subscribes to every remembered topic again.
            options.setCleanSession(true);
            // With automatic reconnect, Paho restores a lost connection by itself, and each
            // restore passes through connectComplete.
            options.setAutomaticReconnect(true);
            // Both values are in seconds.
            options.setKeepAliveInterval(60);
            options.setConnectionTimeout(30);
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(final IMqttToken asyncActionToken) {
                    // Subscriptions are made in connectComplete, which follows every connect.
                    mainHandler.post(() -> {
                        // Read when the task runs, not when the connect started, so a listener
                        // swapped in the meantime gets the result.
                        MqttStatusListener l = statusListener;
                        if (l != null) {
                            l.onConnected(asyncActionToken);
                        }
                        // Callbacks receive the connect result through the same onActionSuccess
                        // they use for subscribe and unsubscribe results; only the token tells
                        // these apart.
                        for (MqttEventCallback callback : callbacks) {
                            callback.onActionSuccess(asyncActionToken);
                        }
                    });
                }

                @Override
                public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) {
                    Logger.error(TAG, "connect failed: " + exception);
                    mainHandler.post(() -> {
                        MqttStatusListener l = statusListener;
                        if (l != null) {
                            l.onConnectFailed(asyncActionToken, exception);
                        }
                        for (MqttEventCallback callback : callbacks) {
                            callback.onActionFailure(asyncActionToken, exception);
                        }
                    });
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            Logger.error(TAG, "connect: " + e);
            // A connect already in progress is not reported again here; its own listener will
            // report to the current statusListener, which this call has just set.
            if (e instanceof MqttException
                    && ((MqttException) e).getReasonCode() == MqttException.REASON_CODE_CONNECT_IN_PROGRESS) {
                // The connect already under way reports to the current listener.
                return;
            }
            // Every other failure is reported with a null token, because no token exists yet.
            mainHandler.post(() -> {
                MqttStatusListener l = statusListener;
                if (l != null) {
                    l.onConnectFailed(null, e);
                }
                for (MqttEventCallback callback : callbacks) {
                    callback.onActionFailure(null, e);
                }
            });
        }
    }

    /** Subscribes to everything the device publishes. */
    public void subscribe(String productId, String deviceId) {
        String topic = deviceTopic(productId, deviceId);
        // The topic is recorded before sending, so a subscribe made while offline goes out at the
        // next connectComplete. Because topics is a set, subscribing to the same device twice
        // stores it once, though a connected client sends it again.
        topics.add(topic);
        subscribeTopic(topic);
    }

    public void unsubscribe(String productId, String deviceId) {
        String topic = deviceTopic(productId, deviceId);
        // The topic is dropped from the set first, so later reconnects do not subscribe to it
        // again. When offline, nothing is sent, since the clean session already discards it on the
        // broker.
        topics.remove(topic);
        MqttAsyncClient c = client;
        if (c == null || !c.isConnected()) {
            return;
        }
        try {
            c.unsubscribe(topic, null, actionListener);
        } catch (MqttException e) {
            Logger.error(TAG, "unsubscribe " + topic + ": " + e);
        }
    }

    public void addCallback(MqttEventCallback callback) {
        // A null callback is ignored. The list keeps duplicates, so a callback added twice hears
        // each event twice.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(MqttEventCallback callback) {
        // Removes one occurrence only.
        callbacks.remove(callback);
    }

    private void subscribeTopic(String topic) {
        // Reads the field once, so the check and the call below act on the same client.
        MqttAsyncClient c = client;
        // When not connected, this silently does nothing; a topic held in topics waits for
        // connectComplete.
        if (c == null || !c.isConnected()) {
            return;
        }
        try {
            c.subscribe(topic, QOS, null, actionListener);
        } catch (MqttException e) {
            Logger.error(TAG, "subscribe " + topic + ": " + e);
        }
    }

    /**
     * Shared by subscribe and unsubscribe; results go only to the callbacks, never to
     * statusListener.
     */
    private final IMqttActionListener actionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(final IMqttToken asyncActionToken) {
            mainHandler.post(() -> {
                for (MqttEventCallback callback : callbacks) {
                    callback.onActionSuccess(asyncActionToken);
                }
            });
        }

        @Override
        public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) {
            Logger.error(TAG, "action failed: " + exception);
            mainHandler.post(() -> {
                for (MqttEventCallback callback : callbacks) {
                    callback.onActionFailure(asyncActionToken, exception);
                }
            });
        }
    };

    /**
     * Paho calls these methods on its own thread; each one posts to the main thread except
     * connectComplete, which only logs and subscribes.
     */
    private class ClientCallback implements MqttCallbackExtended {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Logger.info(TAG, "connected to " + serverURI + (reconnect ? " (reconnect)" : ""));
            // Runs after the first connect and after each automatic reconnect, sending every
            // remembered topic again. Failures come back through actionListener.
            for (String topic : topics) {
                subscribeTopic(topic);
            }
        }

        @Override
        public void connectionLost(final Throwable cause) {
            // The listener hears of the loss, while automatic reconnect continues in the
            // background.
            mainHandler.post(() -> {
                MqttStatusListener l = statusListener;
                if (l != null) {
                    l.connectionLost(cause);
                }
                for (MqttEventCallback callback : callbacks) {
                    callback.connectionLost(cause);
                }
            });
        }

        @Override
        public void messageArrived(final String topic, MqttMessage message) {
            // Decoded as UTF-8 on Paho's thread; invalid byte sequences become replacement
            // characters rather than errors.
            final String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
            final int qos = message.getQos();
            // The status listener hears the message first, then the callbacks in the order they
            // were added.
            mainHandler.post(() -> {
                MqttStatusListener l = statusListener;
                if (l != null) {
                    l.onMessageArrived(topic, payload, qos);
                }
                for (MqttEventCallback callback : callbacks) {
                    callback.onMessageArrived(topic, payload, qos);
                }
            });
        }

        @Override
        public void deliveryComplete(final IMqttDeliveryToken token) {
            // Forwarded in the same order as messages: status listener first, then the callbacks.
            mainHandler.post(() -> {
                MqttStatusListener l = statusListener;
                if (l != null) {
                    l.deliveryComplete(token);
                }
                for (MqttEventCallback callback : callbacks) {
                    callback.deliveryComplete(token);
                }
            });
        }
    }
}
