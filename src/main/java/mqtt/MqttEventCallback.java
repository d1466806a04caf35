package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * A screen's hook on the shared MQTT connection (MqttManager.addCallback): results of the
 * connect and subscribe actions, every message that arrives on a subscribed device topic, loss of
 * the connection and delivery of sent messages. MqttManager calls it on the main thread.
 */
public interface MqttEventCallback {

    void onActionSuccess(IMqttToken asyncActionToken);

    void onActionFailure(IMqttToken asyncActionToken, Throwable exception);

    /** A message arrived on topic; message is its payload as text. */
    void onMessageArrived(String topic, String message, int qos);

    void connectionLost(Throwable cause);

    void deliveryComplete(IMqttDeliveryToken token);
}
