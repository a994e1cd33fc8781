/*
 * Checks FileLoader.loadVoiceFile against the object store. A file PUT to
 * OssUrls.getFileUrl(BUCKET, name) must be downloaded to StorageConfig.cachePath/name with the
 * same bytes. For a name with nothing stored, the listener must get the name with a null file, and
 * no cache file may be created. The helper load polls Result, idling the main looper every 20 ms,
 * for up to 10 s.
 */
package com.zenrotec.tenwhapp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrotec.tenwhapp.config.StorageConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FileLoaderTest {

    private static final String BUCKET = "demo-chat-user-file";

    @BeforeClass
    public static void startStandIns() {
        standin.StandIns.start();
    }

    /**
     * Stores the listener's last arguments; called tells an answer with a null file apart from no
     * answer at all.
     */
    static class Result implements FileLoadListener {
        boolean called;
        File file;
        String name;

        @Override
        public void fileLoaded(File file, String name) {
            called = true;
            this.file = file;
            this.name = name;
        }
    }

    private static Result load(String name) throws Exception {
        Result result = new Result();
        FileLoader.getFileLoader(RuntimeEnvironment.getApplication()).loadVoiceFile(BUCKET, name, result);
        long deadline = System.currentTimeMillis() + 10000;
        // A timeout does not fail here; it returns with called false and null fields, so the
        // assertions that follow fail instead.
        while (!result.called && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void chatFileIsDownloadedIntoTheCache() throws Exception {
        // The name has an "owner/" prefix, so the cache copy lands in an owner subdirectory of
        // cachePath.
        String name = "owner/" + UUID.randomUUID();
        byte[] bytes = "voice bytes".getBytes("UTF-8");
        HttpURLConnection put = (HttpURLConnection) new URL(OssUrls.getFileUrl(BUCKET, name)).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        OutputStream out = put.getOutputStream();
        out.write(bytes);
        out.close();
        assertEquals(200, put.getResponseCode());

        Result result = load(name);

        assertEquals(name, result.name);
        assertEquals(new File(StorageConfig.cachePath, name), result.file);
        assertArrayEquals(bytes, Files.readAllBytes(result.file.toPath()));
    }

    @Test
    public void missingFileIsReportedWithNoFile() throws Exception {
        String name = "owner/" + UUID.randomUUID();

        Result result = load(name);

        assertEquals(name, result.name);
        assertNull(result.file);
        assertEquals(false, new File(StorageConfig.cachePath, name).exists());
    }
}
