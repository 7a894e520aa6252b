// Stand-in for the host library's push connection: keeps the subscriptions per topic, tells the push
// server (a plain line connection at the address of the "liveroom.push" setting) which topics it wants
// ("SUB name" / "UNSUB name") and hands each line it sends back ("name message") to that topic's
// subscribers on the main thread.
package com.netease.pluginbasiclib.socket;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketPushManager {
    /** Setting: host:port of the push server. */
    public static final String SERVER_PROPERTY = "liveroom.push";

    private static final SocketPushManager instance = new SocketPushManager();
    private final Map<String, List<Subscriber>> subscribers = new HashMap<>();
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "push-io");
        t.setDaemon(true);
        return t;
    });
    private Socket socket;
    private Writer out;
    private String address;

    public static SocketPushManager getInstance() {
        return instance;
    }

    public synchronized void subscribeTopic(Topic topic, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(topic.getName());
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic.getName(), list);
            send("SUB " + topic.getName());
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unsubscribeTopic(Topic topic, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(topic.getName());
        if (list != null && list.remove(subscriber) && list.isEmpty()) {
            subscribers.remove(topic.getName());
            send("UNSUB " + topic.getName());
        }
    }

    private void send(final String line) {
        io.execute(() -> {
            try {
                connect();
                if (out != null) {
                    out.write(line + "\n");
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        });
    }

    /** (Re)connects when the setting names another server or the connection is gone, then re-sends the topics. */
    private void connect() throws IOException {
        String wanted = System.getProperty(SERVER_PROPERTY);
        if (wanted == null || wanted.isEmpty()) {
            close();
            return;
        }
        if (socket != null && !socket.isClosed() && wanted.equals(address)) {
            return;
        }
        close();
        int colon = wanted.lastIndexOf(':');
        final Socket s = new Socket(wanted.substring(0, colon), Integer.parseInt(wanted.substring(colon + 1)));
        socket = s;
        address = wanted;
        out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        synchronized (this) {
            for (String name : subscribers.keySet()) {
                out.write("SUB " + name + "\n");
            }
        }
        out.flush();
        Thread reader = new Thread(() -> read(s), "push-read");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                int space = line.indexOf(' ');
                if (space > 0) {
                    deliver(line.substring(0, space), line.substring(space + 1));
                }
            }
        } catch (IOException e) {
            // connection closed; the next subscription change reconnects
        }
        io.execute(() -> {
            if (socket == s) {
                close();
            }
        });
    }

    private void deliver(final String name, final String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Subscriber> list;
            synchronized (SocketPushManager.this) {
                list = subscribers.containsKey(name) ? new ArrayList<>(subscribers.get(name)) : new ArrayList<>();
            }
            for (Subscriber subscriber : list) {
                subscriber.onReceive(message);
            }
        });
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        socket = null;
        out = null;
        address = null;
    }
}
