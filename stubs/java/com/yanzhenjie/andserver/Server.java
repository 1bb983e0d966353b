/* Stand-in for AndServer 1.x (com.yanzhenjie.andserver; the served 1.0.2 lacks StorageWebsite and HttpCacheFilter): only the members this app calls. */
package com.yanzhenjie.andserver;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.andserver.filter.HttpCacheFilter;
import com.yanzhenjie.andserver.website.StorageWebsite;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * A small HTTP/1.1 static file server: GET and HEAD of the website's files on the given address
 * and port, one connection per request (Connection: close), 404 for a missing file, 405 for other
 * methods. The listener hears on the main thread when it started, stopped or failed to start.
 */
public class Server {

    private static final Map<String, String> CONTENT_TYPES = new HashMap<>();

    static {
        CONTENT_TYPES.put("html", "text/html; charset=utf-8");
        CONTENT_TYPES.put("htm", "text/html; charset=utf-8");
        CONTENT_TYPES.put("js", "application/javascript; charset=utf-8");
        CONTENT_TYPES.put("css", "text/css; charset=utf-8");
        CONTENT_TYPES.put("json", "application/json; charset=utf-8");
        CONTENT_TYPES.put("txt", "text/plain; charset=utf-8");
        CONTENT_TYPES.put("png", "image/png");
        CONTENT_TYPES.put("jpg", "image/jpeg");
        CONTENT_TYPES.put("jpeg", "image/jpeg");
        CONTENT_TYPES.put("gif", "image/gif");
        CONTENT_TYPES.put("svg", "image/svg+xml");
        CONTENT_TYPES.put("mp3", "audio/mpeg");
        CONTENT_TYPES.put("wav", "audio/wav");
        CONTENT_TYPES.put("mp4", "video/mp4");
    }

    private final InetAddress mInetAddress;
    private final int mPort;
    private final int mTimeoutMillis;
    private final StorageWebsite mWebsite;
    private final HttpCacheFilter mFilter;
    private final ServerListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private volatile ServerSocket mServerSocket;
    private ExecutorService mExecutor;

    private Server(Builder builder) {
        mInetAddress = builder.mInetAddress;
        mPort = builder.mPort;
        mTimeoutMillis = builder.mTimeoutMillis;
        mWebsite = builder.mWebsite;
        mFilter = builder.mFilter;
        mListener = builder.mListener;
    }

    /**
     * Binds the address and port and starts serving on a thread of its own; the listener hears
     * onStarted, or onError when the port cannot be had. Nothing when already started.
     */
    public synchronized void startup() {
        if (mExecutor != null) {
            return;
        }
        final ExecutorService executor = Executors.newCachedThreadPool();
        mExecutor = executor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ServerSocket serverSocket;
                try {
                    serverSocket = new ServerSocket();
                    serverSocket.setReuseAddress(true);
                    serverSocket.bind(new InetSocketAddress(mInetAddress, mPort));
                } catch (final IOException e) {
                    shutdownExecutor();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onError(e);
                        }
                    });
                    return;
                }
                mServerSocket = serverSocket;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) mListener.onStarted();
                    }
                });
                accept(serverSocket, executor);
            }
        });
    }

    private void accept(ServerSocket serverSocket, ExecutorService executor) {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handle(socket);
                    }
                });
            } catch (IOException | RejectedExecutionException e) {
                // Closed by shutdown.
            }
        }
    }

    /**
     * Stops serving and closes the port; the listener hears onStopped.
     */
    public synchronized void shutdown() {
        ServerSocket serverSocket = mServerSocket;
        if (serverSocket == null) {
            return;
        }
        mServerSocket = null;
        try {
            serverSocket.close();
        } catch (IOException e) {
            // Closing anyway.
        }
        shutdownExecutor();
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onStopped();
            }
        });
    }

    private synchronized void shutdownExecutor() {
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    public boolean isRunning() {
        ServerSocket serverSocket = mServerSocket;
        return serverSocket != null && !serverSocket.isClosed();
    }

    /**
     * The address served on while running, else null.
     */
    public InetAddress getInetAddress() {
        ServerSocket serverSocket = mServerSocket;
        return serverSocket != null ? serverSocket.getInetAddress() : null;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private void handle(Socket socket) {
        try {
            socket.setSoTimeout(mTimeoutMillis);
            InputStream in = socket.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String ifModifiedSince = null;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("If-Modified-Since")) {
                    ifModifiedSince = line.substring(colon + 1).trim();
                }
            }
            String[] parts = requestLine.split(" ");
            OutputStream out = socket.getOutputStream();
            if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
                writeHead(out, "405 Method Not Allowed", "text/plain; charset=utf-8", 0, null);
                return;
            }
            String target = parts[1];
            int query = target.indexOf('?');
            String path = URLDecoder.decode(query >= 0 ? target.substring(0, query) : target, "UTF-8");
            File file = mWebsite != null ? mWebsite.resolve(path) : null;
            if (file == null) {
                byte[] body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
                writeHead(out, "404 Not Found", "text/plain; charset=utf-8", body.length, null);
                if (parts[0].equals("GET")) out.write(body);
                return;
            }
            String lastModified = mFilter != null ? mFilter.lastModified(file) : null;
            if (mFilter != null && mFilter.isNotModified(file, ifModifiedSince)) {
                writeHead(out, "304 Not Modified", null, -1, lastModified);
                return;
            }
            writeHead(out, "200 OK", contentType(file.getName()), file.length(), lastModified);
            if (parts[0].equals("GET")) {
                try (InputStream fileIn = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = fileIn.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            // The client went away or timed out.
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // Closing anyway.
            }
        }
    }

    private static void writeHead(OutputStream out, String status, String contentType, long contentLength,
                                  String lastModified) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        if (contentType != null) head.append("Content-Type: ").append(contentType).append("\r\n");
        if (contentLength >= 0) head.append("Content-Length: ").append(contentLength).append("\r\n");
        if (lastModified != null) head.append("Last-Modified: ").append(lastModified).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static String contentType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = dot >= 0 ? CONTENT_TYPES.get(fileName.substring(dot + 1).toLowerCase(Locale.US)) : null;
        if (type == null) type = URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }

    public interface ServerListener {
        void onStarted();

        void onStopped();

        void onError(Exception e);
    }

    public static class Builder {
        private InetAddress mInetAddress;
        private int mPort;
        private int mTimeoutMillis;
        private StorageWebsite mWebsite;
        private HttpCacheFilter mFilter;
        private ServerListener mListener;

        Builder() {
        }

        public Builder inetAddress(InetAddress inetAddress) {
            mInetAddress = inetAddress;
            return this;
        }

        public Builder port(int port) {
            mPort = port;
            return this;
        }

        /** Read timeout of a connection. */
        public Builder timeout(int timeout, TimeUnit timeUnit) {
            mTimeoutMillis = (int) timeUnit.toMillis(timeout);
            return this;
        }

        public Builder website(StorageWebsite website) {
            mWebsite = website;
            return this;
        }

        public Builder filter(HttpCacheFilter filter) {
            mFilter = filter;
            return this;
        }

        public Builder listener(ServerListener listener) {
            mListener = listener;
            return this;
        }

        public Server build() {
            return new Server(this);
        }
    }
}
