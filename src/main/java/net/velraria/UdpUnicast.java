/*
 * Exchanges UDP datagrams with one host. setIp, and setPort if needed, must come before open. open
 * resolves the address, binds a socket on the same port number that send uses as the destination,
 * and starts a receiver thread. Every datagram received is logged and passed to the Listener.
 * close stops the receiver and closes the socket.
 */
package net.velraria;

import app.log.Logger;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class UdpUnicast {
    private Listener listener;
    private String ip;
    private int port = 48899;
    private DatagramSocket socket;
    private Receiver receiver;
    private DatagramPacket lastPacket;
    /**
     * One receive buffer serves every datagram. onReceive and the listener get this array itself,
     * so any data kept past onData must be copied before the next receive overwrites it.
     */
    private byte[] buffer = new byte[2048];
    private InetAddress address;

    public synchronized void close() {
        stopReceiver();
        if (null != socket) {
            socket.close();
        }
    }

    public void onReceive(byte[] data, int length) {
        Logger.debug("UdpUnicast", "onReceive:" + new String(data, 0, length));
        if (null != listener) {
            listener.onData(data, length);
        }
    }

    public synchronized boolean open() {
        try {
            address = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
        	e.printStackTrace();
            return false;
        }
        try {
            socket = new DatagramSocket(port);
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
        receiver = new Receiver();
        receiver.start();
        return true;
    }

    public synchronized boolean send(String text) {
        if (socket == null)
            return false;
        // A null text counts as success and sends nothing, while a socket that is not yet open
        // gives false.
        if (text == null)
            return true;
        // Uses the port field at call time, so setPort after open changes where datagrams go but
        // not the port the socket is bound to.
        lastPacket = new DatagramPacket(text.getBytes(), text.getBytes().length, address, port);

            try {
				socket.send(lastPacket);
                Logger.debug("", "send success :" + text);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
          
        return true;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void stopReceiver() {
        if (null != receiver && !receiver.isStopped()) {
            receiver.stop();
        }
    }

    public interface Listener {
        void onData(byte[] data, int length);
    }

    private class Receiver implements Runnable {
        private boolean stopped;
        private Thread thread = new Thread(this);

        boolean isStopped() {
            return stopped;
        }

        void start() {
            thread.start();
        }

        void stop() {
            stopped = true;
        }

        @Override
        public void run() {
            // No timeout is set on this socket here, so receive blocks until a datagram arrives.
            // close makes the blocked receive throw an IOException, which ends the loop.
            while (!stopped) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        onReceive(buffer, packet.getLength());
                    
                    
                   
                } catch (SocketTimeoutException e) {
                    Log.w("UdpUnicast", "Receive packet timeout!");

                    break;
                } catch (IOException e) {
                    Log.w("UdpUnicast", "Socket is closed!");

                    break;
                }
            }

        }
    }

}
