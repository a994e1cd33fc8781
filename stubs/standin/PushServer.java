// Stand-in for the chat push server (chat.example:28888): binds accounts to socket connections,
// relays the messages the backend stand-in hands over and keeps them for accounts not connected.
// One JSON object per line, as written by the app's cim.client.ChatClient.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotec.tenwhapp.cim.nio.constant.NioServerDispatchProtocol;
import com.zenrotec.tenwhapp.cim.nio.constant.RequestKey;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushServer {

    private static ServerSocket serverSocket;
    private static final Map<String, Connection> connections = new HashMap<>();
    private static final Map<String, List<Queued>> queues = new HashMap<>();

    public static synchronized void start(int port) {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread reader = new Thread(new Connection(socket), "PushServer-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "PushServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Sends the message to each recipient's connection, or keeps it until the recipient asks for it. */
    public static void deliver(JSONObject message, Collection<String> recipients) {
        JSONObject frame = new JSONObject(new HashMap<>(message));
        frame.put("kind", "message");
        for (String account : recipients) {
            Connection connection;
            synchronized (PushServer.class) {
                connection = connections.get(account);
            }
            if (connection == null || !connection.write(frame)) {
                synchronized (PushServer.class) {
                    queues.computeIfAbsent(account, k -> new ArrayList<>()).add(new Queued(frame));
                }
            }
        }
    }

    /** Drops the message from the queues it was handed over from. */
    public static synchronized void acknowledge(String gid) {
        for (List<Queued> queue : queues.values()) {
            queue.removeIf(q -> q.handed && gid.equals(q.frame.getString("gid")));
        }
    }

    private static void handOver(Connection connection, String account) {
        List<JSONObject> frames = new ArrayList<>();
        synchronized (PushServer.class) {
            List<Queued> queue = queues.get(account);
            if (queue != null) {
                for (Queued q : queue) {
                    q.handed = true;
                    frames.add(q.frame);
                }
            }
        }
        for (JSONObject frame : frames) {
            connection.write(frame);
        }
    }

    static class Queued {
        final JSONObject frame;
        // handed over on GET_OFFLINE_MESSAGE, kept until acknowledged
        boolean handed;

        Queued(JSONObject frame) {
            this.frame = frame;
        }
    }

    static class Connection implements Runnable {
        final Socket socket;
        Writer writer;
        String account;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean write(JSONObject frame) {
            try {
                writer.write(frame.toJSONString() + "\n");
                writer.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void reply(String key) {
            JSONObject reply = new JSONObject();
            reply.put("kind", "reply");
            reply.put("key", key);
            reply.put("code", NioServerDispatchProtocol.NORMAL_STATUS);
            write(reply);
        }

        @Override
        public void run() {
            try {
                writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    JSONObject sent = JSON.parseObject(line);
                    String key = sent.getString("key");
                    JSONObject data = sent.getJSONObject("data");
                    if (RequestKey.CLIENT_BIND.equals(key)) {
                        synchronized (PushServer.class) {
                            if (account != null && connections.get(account) == this) {
                                connections.remove(account);
                            }
                            account = data.getString("account");
                            connections.put(account, this);
                        }
                        reply(key);
                    } else if (RequestKey.GET_OFFLINE_MESSAGE.equals(key)) {
                        handOver(this, data.getString("account"));
                        reply(key);
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                synchronized (PushServer.class) {
                    if (account != null && connections.get(account) == this) {
                        connections.remove(account);
                    }
                }
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
