/*
 * Uploads temp files through OssUploader.asyncUploadFile and records the single reported outcome
 * in Outcome. In the first test the uploaded bytes must come back unchanged through
 * BaseImageDownloader. In the second, OSSClient's global host is pointed at a local relay that
 * alters the body but forwards the original Content-MD5. The store must refuse the upload, and the
 * uploader must report it as failed. The host is restored in finally so that later uploads go to
 * the store again.
 */
package com.zenrotec.tenwhapp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.mbaas.oss.OSSClient;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    private static final String HOST_ID = "oss-cn-hongkong.aliyuncs.com";

    @BeforeClass
    public static void startStandIns() throws Exception {
        standin.StandIns.start();
    }

    /** Records the one outcome of an upload; its methods run on the main looper. */
    static class Outcome implements UploadListener {
        String completed;
        Exception failure;

        @Override
        public void onProgress(String uploadID, float progress) {
        }

        @Override
        public void complete(String uploadID, File file) {
            completed = uploadID;
        }

        @Override
        public void failed(Exception e, String uploadID) {
            failure = e;
        }
    }

    private static Outcome upload(String key, byte[] bytes) throws Exception {
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), bytes);
        Outcome outcome = new Outcome();
        new OssUploader().asyncUploadFile(key, file, outcome);
        long deadline = System.currentTimeMillis() + 10000;
        // Stops at the first complete or failed call, or after 10 s with both fields still null.
        while (outcome.completed == null && outcome.failure == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        // The Random is seeded with the size, so the same size always yields the same bytes.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    @Test
    public void uploadedFileComesBackFromItsUrl() throws Exception {
        byte[] bytes = randomBytes(40000);
        String key = "owner/" + UUID.randomUUID();

        Outcome outcome = upload(key, bytes);

        assertNull(outcome.failure);
        assertEquals(key, outcome.completed);
        InputStream in = new BaseImageDownloader(RuntimeEnvironment.getApplication())
                .getStream(OssUrls.getFileUrl(key), null);
        assertArrayEquals(bytes, in.readAllBytes());
    }

    @Test
    public void uploadWhoseBodyNoLongerMatchesItsMd5IsReportedFailed() throws Exception {
        // A relay on a free port flips one byte of the body on its way to the store.
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Flips the lowest bit of the first byte; the 3000-byte body guarantees that this byte
            // exists.
            body[0] ^= 1;
            String host = exchange.getRequestHeaders().getFirst("Host");
            URL store = new URL("http://" + host.substring(0, host.lastIndexOf(':')) + exchange.getRequestURI());
            HttpURLConnection connection = (HttpURLConnection) store.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // The original headers are copied, so the Content-MD5 describes the unaltered body and
            // no longer matches the bytes that are sent.
            for (String name : new String[] {"Date", "Content-Type", "Content-MD5", "x-oss-object-acl", "Authorization"}) {
                connection.setRequestProperty(name, exchange.getRequestHeaders().getFirst(name));
            }
            connection.getOutputStream().write(body);
            // Passes the store's status back to the client with no response body.
            exchange.sendResponseHeaders(connection.getResponseCode(), -1);
            exchange.close();
        });
        relay.start();
        // The port is added to the host id so that the client connects to the relay instead of the
        // store.
        OSSClient.setGlobalDefaultHostId(HOST_ID + ":" + relay.getAddress().getPort());
        try {
            Outcome outcome = upload("owner/" + UUID.randomUUID(), randomBytes(3000));

            assertNull(outcome.completed);
            assertNotNull(outcome.failure);
            assertTrue(outcome.failure.getMessage().endsWith("HTTP 400"));
        } finally {
            OSSClient.setGlobalDefaultHostId(HOST_ID);
            relay.stop(0);
        }
    }
}
