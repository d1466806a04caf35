/*
 * Broadcasts a text query on UDP port 48899 and reports the first parsable reply through the
 * abstract onDeviceFound. The constructor binds one reusable, broadcast-enabled socket, which the
 * Sender and the Receiver share along with its timeout setting. send stops the current receiver,
 * installs a new one and hands work to the thread pool: the Sender drains stale datagrams,
 * broadcasts, then starts the Receiver. onDeviceFound gets a Packet for a reply, or null after a
 * timeout or socket error unless the receiver was stopped.
 */
package net.velraria;

import app.serial.Packet;
import app.log.Logger;
import app.protocol.PacketCodec;
import com.zendevo.zendevo.ActivityStack;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class UdpBroadcast {
    private InetAddress broadcastAddress;
    private int port = 48899;
    private DatagramSocket socket;
    private volatile Receiver receiver;
    private DatagramPacket sendPacket;

    protected UdpBroadcast(Context context) {
        try {
            broadcastAddress = InetAddress.getByName("255.255.255.255");
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            // Binding to the wildcard address on the fixed port lets replies sent to that port
            // reach this socket. Reuse is set before bind because it takes effect only at bind
            // time.
            socket.bind(new InetSocketAddress(port));
            socket.setBroadcast(true);
        } catch (UnknownHostException | SocketException e) {
			e.printStackTrace();
        }

    }
    
    public void close() {
    	stopReceiver();
        if(null != socket) {
            socket.close();
        }
    }

    public void send(String text) {
        if (socket == null || TextUtils.isEmpty(text)) {
            return;
        }
        stopReceiver();
        Receiver next = new Receiver();
        // The new receiver is stored before the Sender runs, so a later stopReceiver or send can
        // stop it even before it starts; its loop then exits at once.
        receiver = next;
        ActivityStack.ThreadPool.submit(new Sender(text, next));
    }

    public void stopReceiver() {
        if (null != receiver && !receiver.isStopped()) {
            receiver.stop();
        }
    }

    public abstract void onDeviceFound(Packet packet);

    private class Sender implements Runnable {
        String message;
        Receiver nextReceiver;

        Sender(String message, Receiver nextReceiver) {
            this.message = message;
            this.nextReceiver = nextReceiver;
        }

        @Override
        public void run() {
        	message = message.trim();
            sendPacket = new DatagramPacket(message.getBytes(), message.getBytes().length, broadcastAddress, port);

           try {
			socket.setSoTimeout(200);
		} catch (IOException e) {
			e.printStackTrace();
		}
           // drain pending replies for a short while before sending
           DatagramPacket bufferPacket = new DatagramPacket(new byte[100], 100);
 long begin = System.currentTimeMillis();
// Example: if a datagram arrives every 100 ms, the loop keeps reading until 300 ms have passed. If
// none arrive, the first receive times out after 200 ms and the break ends the loop.
while (System.currentTimeMillis() - begin < 300) {
   try {
	socket.receive(bufferPacket);
} catch (Exception e) {
	Logger.debug("UdpBroadcast", "socket receive Exception:" + e);
   break;
}
}
            try {
                // This 2-second timeout is the one the Receiver then waits with for each reply,
                // because both use the same socket.
                socket.setSoTimeout(2000);
				socket.send(sendPacket);
                    Log.d("UdpBroadcast", "UdpBroadcast send:" + new String(sendPacket.getData()) + " success");
				
			} catch (IOException e) {
				e.printStackTrace();
			}
            // The receiver is started only after draining and sending, so it sees only replies
            // that arrive after the broadcast.
            ActivityStack.ThreadPool.submit(nextReceiver);
        }

    }

    private class Receiver implements Runnable {
        private volatile boolean stopped;

        boolean isStopped() {
            return stopped;
        }

        /**
         * Only sets the flag, which the loop checks between receives. A receive that is already
         * blocked returns on the next datagram or after the socket timeout.
         */
        void stop() {
            stopped = true;
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    // The datagram socket cuts replies longer than 100 bytes down to 100.
                    DatagramPacket packet = new DatagramPacket(new byte[100], 100);
                        socket.receive(packet);
                        String data = new String(packet.getData(), 0, packet.getLength());
                        Logger.debug("UdpBroadcast", "UdpBroadcast receive:" + data);
                        // This exact text is skipped like an unparsable reply, so it never ends
                        // the wait or reaches onDeviceFound.
                        if(data.equals("HF-A11ASSISTHREAD")) { continue;}
                        Packet reply = PacketCodec.parse(data);
                        if (null == reply)
                            continue;
                        onDeviceFound(reply);
                        // stop listening after the first device reply
                        break;
                    
                    
                } catch (SocketTimeoutException e) {
                	 Logger.info("UdpBroadcast", "Receive packet timeout!");
                	if (!stopped) onDeviceFound(null);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.w("UdpBroadcast", "Socket is closed!");
                    if (!stopped) onDeviceFound(null);
                    break;

                } 
            }
            stopped = true;
        }
    }
}
