package com.belrenor.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stand-in for the ad SDK's response body stream, which no registry serves: reads the
 * connection's body (its error body for a failed status) and disconnects when closed.
 */
public final class ResponseStream extends InputStream {
    private final HttpURLConnection connection;
    private InputStream in;

    public ResponseStream(HttpURLConnection connection) {
        this.connection = connection;
    }

    private InputStream stream() throws IOException {
        if (in == null) {
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
                if (in == null) {
                    throw e;
                }
            }
        }
        return in;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return stream().read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return stream().available();
    }

    @Override
    public void close() throws IOException {
        try {
            if (in != null) {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
