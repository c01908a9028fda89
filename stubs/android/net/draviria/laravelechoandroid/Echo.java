// Replacement for the Laravel Echo Android client library (not served), a small client of a
// laravel-echo-server handing on to io.socket:socket.io-client 1.0.x. It connects to options.host with
// the options' headers; channel(name) emits "subscribe" {channel, auth:{headers}} (again on every
// reconnect); listen(event, cb) calls cb with the socket's raw arguments (channel name, JSONObject
// payload) for "App\Events\" + event on that channel only. Every callback runs on the main looper;
// none runs after disconnect().
package net.draviria.laravelechoandroid;

import android.os.Handler;
import android.os.Looper;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Echo {
    private final EchoOptions options;
    private final Socket socket;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> channels = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public Echo(EchoOptions options) {
        this.options = options;
        IO.Options io = new IO.Options();
        io.forceNew = true;
        try {
            socket = IO.socket(options.host, io);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        socket.io().on(Manager.EVENT_TRANSPORT, args -> ((Transport) args[0]).on(Transport.EVENT_REQUEST_HEADERS, a -> {
            @SuppressWarnings("unchecked")
            Map<String, List<String>> headers = (Map<String, List<String>>) a[0];
            for (Map.Entry<String, String> h : options.headers.entrySet()) headers.put(h.getKey(), Collections.singletonList(h.getValue()));
        }));
        socket.on(Socket.EVENT_CONNECT, args -> {
            for (String channel : channels) subscribe(channel);
        });
    }

    public void connect(EchoCallback success, EchoCallback error) {
        socket.on(Socket.EVENT_CONNECT, args -> deliver(success, args));
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> deliver(error, args));
        socket.connect();
    }

    public Channel channel(String name) {
        channels.add(name);
        if (socket.connected()) subscribe(name);
        return new Channel(name);
    }

    public void disconnect() {
        closed = true;
        socket.off();
        socket.disconnect();
    }

    private void subscribe(String channel) {
        try {
            socket.emit("subscribe", new JSONObject().put("channel", channel)
                    .put("auth", new JSONObject().put("headers", new JSONObject(options.headers))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void deliver(EchoCallback callback, Object[] args) {
        main.post(() -> {
            if (!closed) callback.call(args);
        });
    }

    public class Channel {
        private final String name;

        Channel(String name) {
            this.name = name;
        }

        public void listen(String event, EchoCallback callback) {
            socket.on("App\\Events\\" + event, args -> {
                if (args.length > 0 && name.equals(args[0])) deliver(callback, args);
            });
        }
    }
}
