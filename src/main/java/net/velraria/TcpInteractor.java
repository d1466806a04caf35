/*
 * Opens a TCP connection to the host named by device.getContent() on port 25000 and runs a fixed
 * three-step exchange in initialize. Each step turns its command text into a newline-terminated
 * byte array, encodes it with PacketCodec using the device title and a fixed second argument,
 * writes and flushes it, then waits for one reply. Call initialize once after construction and
 * close when done. initialize returns false on end of stream, a failed connect, a 10-second read
 * timeout or any other IOException.
 */
package net.velraria;

import app.serial.Packet;
import app.log.Logger;
import app.protocol.Commands;
import app.protocol.PacketCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpInteractor {
     private Packet device;
    private byte[] buffer;
    private OutputStream outputStream;
    private InputStream inputStream;
    private Socket socket;
    public TcpInteractor(Packet device) {
        this.device = device;
        socket = new Socket();
        // Shared reply buffer. Each step reads at most 1024 bytes in one read and logs only the
        // bytes that read returned, and the next step overwrites them.
        buffer = new byte[1024];
    }
    public void close() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }

            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }

    public boolean initialize() {
        try {
            // Set before connect, so any later read that waits 10 seconds without data throws a
            // timeout exception. That exception is an IOException, so initialize returns false.
            socket.setSoTimeout(10000);
            socket.connect(new InetSocketAddress(device.getContent(), 25000), 10000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            
            // The array is one byte longer than its text so the last byte can hold the newline.
            // Here that is five text bytes with the newline at index 5.
            byte[] cmd = new byte[6];
            System.arraycopy("000AT".getBytes(), 0, cmd, 0, 5);
            cmd[5] = '\n';
            outputStream.write(PacketCodec.encode(device.getTitle(), "AAAAAAAAAAAA",cmd));
            outputStream.flush();
            
            int len = socket.getInputStream().read(buffer);
            if (len < 0) return false;
            Logger.debug("TcpInteractor", "info from device:" + new String(buffer, 0, len));
            
          cmd = new byte[12];
            System.arraycopy("000PW123456".getBytes(), 0, cmd, 0, 11);
            cmd[11] = '\n';
            outputStream.write(PacketCodec.encode(device.getTitle(), "AAAAAAAAAAAA",cmd));
            outputStream.flush();
            
            len = socket.getInputStream().read(buffer);
            if (len < 0) return false;
            Logger.debug("TcpInteractor", "info from device:" + new String(buffer, 0, len));
            cmd = new byte[Commands.devServerAddress.length() + 1];
            System.arraycopy(Commands.devServerAddress.getBytes(), 0, cmd, 0, Commands.devServerAddress.length());
            cmd[cmd.length - 1] = '\n';
            outputStream.write(PacketCodec.encode(device.getTitle(), "AAAAAAAAAAAA",cmd));
            outputStream.flush();
            
            len = socket.getInputStream().read(buffer);
            if (len < 0) return false;
            Logger.debug("TcpInteractor", "info from device:" + new String(buffer, 0, len));
            
        } catch (IOException e) {
        	 e.printStackTrace();
        	 return false;
        }
        return true;
    }
}
