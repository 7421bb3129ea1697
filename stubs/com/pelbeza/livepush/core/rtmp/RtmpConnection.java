// Stand-in for the native RTMP client that the push library wraps: it connects to the url's host
// and port (1935 when none is given) and does the RTMP handshake. No frames are encoded or sent
// (the encoder is a device).
package com.pelbeza.livepush.core.rtmp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Random;

public class RtmpConnection {
    private static final int DEFAULT_PORT = 1935;
    private static final int VERSION = 3;
    private static final int HANDSHAKE_SIZE = 1536;
    private static final int TIMEOUT_MS = 5000;

    private volatile Socket socket;

    /**
     * Throws when the host is unknown, the connection is refused or the handshake breaks.
     */
    public void open(String url) throws IOException {
        URI uri = URI.create(url);
        if (uri.getHost() == null) {
            throw new IOException("no host in " + url);
        }
        socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? DEFAULT_PORT : uri.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            handshake();
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    // C0+C1 out, S0+S1+S2 in, C2 (the echo of S1) out.
    private void handshake() throws IOException {
        byte[] c1 = new byte[HANDSHAKE_SIZE];
        new Random().nextBytes(c1);
        int time = (int) (System.currentTimeMillis() / 1000);
        for (int k = 0; k < 8; k++) {
            c1[k] = k < 4 ? (byte) (time >>> (24 - 8 * k)) : 0;
        }
        OutputStream out = socket.getOutputStream();
        out.write(VERSION);
        out.write(c1);
        out.flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        if (in.readUnsignedByte() != VERSION) {
            throw new IOException("unsupported RTMP version");
        }
        byte[] s1 = new byte[HANDSHAKE_SIZE];
        in.readFully(s1);
        in.readFully(new byte[HANDSHAKE_SIZE]);
        out.write(s1);
        out.flush();
    }

    public boolean isOpen() {
        return socket != null;
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }
    }
}
