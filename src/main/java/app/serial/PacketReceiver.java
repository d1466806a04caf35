/*
 * Wraps a UDP unicast client. sendPacket uses the packet content as the target address, sets a
 * fixed port and opens the client. sendText sends text and, on its first call, installs the
 * receive callback. Received bytes are posted to the Handler, decoded with the platform default
 * charset, and passed to the current listener if one is set.
 */
package app.serial;

import android.os.Handler;

import net.velraria.UdpUnicast;

public class PacketReceiver {

    private Handler handler;
    private boolean started;
    private UdpUnicast client;
    private DataListener listener;

    public PacketReceiver() {
        // A no-argument Handler binds to the looper of the constructing thread, so the receiver
        // must be created on a thread that has a Looper. All listener callbacks later run on that
        // thread.
        this.handler = new Handler();
        this.client = new UdpUnicast();
    }

    private void handleBytes(byte[] data, int length) {
        String text = new String(data, 0, length);
        dispatch(text);
    }

    private void dispatch(String text) {
        // The field is read once, so the null check and the call use the same listener even if
        // setListener runs concurrently.
        DataListener listener = this.listener;
        if (listener != null) {
            listener.onReceive(text);
        }
    }

    private void postBytes(byte[] data, int length) {
        // Decoding and dispatch run on the Handler's thread, not on the thread that invoked the
        // client callback.
        this.handler.post(() -> handleBytes(data, length));
    }

    public void stop() {
        this.client.close();
    }

    public void sendPacket(Packet packet) {
        String command = packet.getContent();
        this.client.setIp(command);
        this.client.setPort(48899);
        this.client.open();
    }

    public void sendText(String text) {
        if (!this.started) {
            // The receive callback is registered only on the first send, and the started flag is
            // never cleared afterwards, not even by stop.
            this.client.setListener((data, length) -> postBytes(data, length));
            this.started = true;
        }
        this.client.send(text);
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }
}
