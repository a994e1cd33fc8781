// Starts the stand-ins for the app's outside servers on 127.0.0.1: the backend (server.example:8989),
// the OSS object store and geocoder (port 80) and the push server (chat.example:28888).
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;

public class StandIns {

    public static final int PUSH_PORT = 28888;

    private static boolean started = false;

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            BackendServer.start(BackendServer.PORT);
        } catch (BindException e) {
            // another process (the start command, another test JVM) already serves all stand-ins
            System.err.println("stand-ins: port " + BackendServer.PORT + " in use, using the running stand-ins");
            started = true;
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            OssServer.start(OssServer.PORT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PushServer.start(PUSH_PORT);
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-ins running: backend :" + BackendServer.PORT + ", oss/geocode :" + OssServer.PORT
                + ", push :" + PUSH_PORT);
        Thread.currentThread().join();
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    }

    /** HttpServer's dispatcher thread takes the daemon flag of the thread that starts it */
    static void startDaemon(HttpServer server) {
        Thread t = daemon(server::start);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
