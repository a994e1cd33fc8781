/*
 * Static helpers for MD5 and HMAC-SHA1 digests, for copying streams into byte arrays, strings or
 * files, and for formatting or parsing dates in one fixed GMT pattern. calMd5sumString chains
 * calMd5sum with getMd5StrFromBytes to give lowercase hex, and getGMTDateFromString parses through
 * getDateFromString.
 */
package com.aliyun.mbaas.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {

    public static byte[] calMd5sum(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest algorithm = MessageDigest.getInstance("MD5");
        algorithm.update(bytes);
        return algorithm.digest();
    }

    public static String calMd5sumString(byte[] bytes) throws NoSuchAlgorithmException {
        return getMd5StrFromBytes(calMd5sum(bytes));
    }

    public static byte[] getBytesFromIS(InputStream is) throws IOException {

        // available() on a ByteArrayInputStream gives all remaining bytes, so one read of that
        // size gets everything; other streams are copied in 2048-byte chunks until read returns
        // -1.
        if (is instanceof ByteArrayInputStream) {
            // Optimal reading mode
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf, 0, size);
            return buf;
        } else {
            // Undetermined size
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = -1;
            while (-1 != (len = is.read(buffer, 0, buffer.length))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        }

    }


    /**
     * A new formatter is built on each call, so none is shared between threads; a ParseException
     * escapes unchanged through rethrowUnchecked even though this method declares no checked
     * exception.
     */
    public static Date getDateFromString(String format, String time) {
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static String getGMTDate() {
        return getGMTDate(new Date());
    }

    /**
     * 格式 "E, dd MMM yyyy HH:mm:ss 'GMT'"
     *               固定,不能修改.
     */
    public static String getGMTDate(Date date) {
        // A null date gives null instead of throwing.
        if (date == null)
            return null;

        final SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        // The zone is set to GMT so that the formatted time matches the literal GMT suffix in the
        // pattern.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    public static Date getGMTDateFromString(String time) {
        return getDateFromString("E, dd MMM yyyy HH:mm:ss 'GMT'", time);
    }

    public static String getHmacSha1Signature(String content, String key)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // Both key and content are turned into bytes with the platform default charset.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        byte[] rawHmac = mac.doFinal(content.getBytes());

        // The 20-byte HMAC becomes 28 characters followed by a line break.
        return new String(Base64.encode(rawHmac, Base64.DEFAULT));
    }

    public static String getMd5StrFromBytes(byte[] bytes) {
        String hex = "";
        for (int n = 0; n < bytes.length; n++) {
            // Adding 0x100 always gives three hex digits, so substring(1) keeps two digits with
            // any leading zero: byte 0x0A gives 266, "10a", then "0a", and byte -1 gives 255 + 256
            // = 511, "1ff", then "ff".
            String hexByte = (Integer.toString((bytes[n] & 0xFF) + 0x100, 16)).substring(1);
            hex = hex + hexByte;
        }
        return hex;
    }

    /**
     * Creates or truncates the file and returns the number of bytes written; the file stream is
     * closed in finally even when a read fails, but the input stream is left open.
     */
    public static int getToFileFromIS(InputStream is, String fileName) throws IOException {
        File f = new File(fileName);

        OutputStream output = new FileOutputStream(f);
        byte buffer[] = new byte[2048];
        int total = 0;
        try {
            while (true) {
                int read = is.read(buffer);
                if (-1 == read) {
                    break;
                }

                output.write(buffer, 0, read);
                total += read;
            }
        } finally {
            output.close();
        }

        return total;

    }

    /**
     * Only null and "" count as empty; whitespace does not.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.equals("");
    }

    public static String readFully(InputStream is) throws IOException {
        byte[] buf = new byte[2048];
        StringBuilder text = new StringBuilder();
        int len = -1;
        while ((len = is.read(buf)) != -1) {
            text.append(new String(buf, 0, len));
        }
        return text.toString();

    }

    /**
     * Reads the contents of the InputStream and copies it into the given byte
     * buffer.
     */
    public static void readFullyToBuffer(byte[] buffer, int bufferLen, InputStream inputStream)
            throws IOException {
        // Fills the buffer from index 0 with at most min(buffer.length, bufferLen) bytes and stops
        // early at end of stream; for example, with buffer length 10, bufferLen 4 and reads of 3
        // then 1, offset ends at 4.
        int readTotal = Math.min(buffer.length, bufferLen);
        int offset = 0;
        while (readTotal > 0) {
            int read = inputStream.read(buffer, offset, readTotal);
            if (read == -1) {
                // if reach end of content
                break;
            }
            offset += read;
            readTotal -= read;
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(e).
        throw (T) thrown;
    }
}
