package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Hears what becomes of the MQTT connection: connecting, messages, delivery and loss.
 */
public interface MqttStatusListener {

    void onConnected(IMqttToken asyncActionToken);

    /** A message arrived on topic; msg is its payload as text. */
    void onMessageArrived(String topic, String msg, int qos);

    void onConnectFailed(IMqttToken asyncActionToken, Throwable exception);

    void connectionLost(Throwable cause);

    void deliveryComplete(IMqttDeliveryToken token);
}
