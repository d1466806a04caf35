package app.serial;

/**
 * Receives each text reply that arrives at a PacketReceiver.
 */
public interface DataListener {

    void onReceive(String text);
}
