package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's chat server (the TCP side of its server, reached by base.jpush.TaskCenter): clients send
 * JSON objects one after another; "bind_id" binds a connection to its from_id, "message" and "read" are passed on to
 * the connection bound to to_client_id, each as one line. Every message is kept in the log.
 */
final class ChatServer {
    private static final Map<String, Socket> BOUND = new ConcurrentHashMap<>();

    private ChatServer() {
    }

    /** Listens on loopback at the port the app reads (usm.chat.port, default 8888); once per process. */
    static void start() {
        int port = Integer.getInteger("usm.chat.port", 8888);
        try {
            ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        Thread t = new Thread(() -> serve(s), "chat-client");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "chat-accept");
            accept.setDaemon(true);
            accept.start();
        } catch (IOException e) {
            System.out.println("[server] chat port " + port + " not available: " + e.getMessage());
        }
    }

    private static void serve(Socket s) {
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            reader.setLenient(true);
            while (true) {
                JsonElement e = JsonParser.parseReader(reader);
                if (!e.isJsonObject()) continue;
                JsonObject m = e.getAsJsonObject();
                String type = m.has("type") ? m.get("type").getAsString() : "";
                String line = "chat " + m;
                StubServer.LOG.add(line);
                System.out.println("[server] " + line);
                if ("bind_id".equals(type) && m.has("from_id")) {
                    BOUND.put(m.get("from_id").getAsString(), s);
                } else if (m.has("to_client_id")) {
                    Socket to = BOUND.get(m.get("to_client_id").getAsString());
                    if (to != null && !to.isClosed()) {
                        synchronized (to) {
                            OutputStream out = to.getOutputStream();
                            out.write((m + "\n").getBytes(StandardCharsets.UTF_8));
                            out.flush();
                        }
                    }
                }
            }
        } catch (Exception end) {
            BOUND.values().remove(s);
        }
    }
}
