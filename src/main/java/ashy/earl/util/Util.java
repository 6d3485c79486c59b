package ashy.earl.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ashy.earl.task.LoopThread;
import ashy.earl.task.MessageLoop;

/**
 * Small helpers shared by the library and the app.
 */
public class Util {

    /**
     * Starts a thread named {@code threadName} that runs a loop of its own and returns that loop.
     */
    public static MessageLoop initLoop(String threadName) {
        LoopThread thread = new LoopThread(threadName);
        thread.start();
        return thread.getMessageLoop();
    }

    /**
     * The hex MD5 digest of the string's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            // Both MD5 and UTF-8 must be present on every Java platform, so the catch below is not
            // expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask gives an int in 0..255, so each byte becomes exactly two hex digits
                // (e.g. -1 → "ff", 10 → "0a"). The result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
