/*
 * Writes a string to a file as UTF-8 and reads one back. Each stream is closed in a finally block,
 * so the file handle is released even when writing or reading throws.
 */
package ashy.earl.imageloader;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import ashy.earl.util.L;

/**
 * File helpers of the image loader's disk cache.
 */
public class IoUtil {

    public static void closeQuitly(Closeable closeable) {
        L.InnerUtil.closeQuitly(closeable);
    }

    public static void saveString(File file, String content) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            closeQuitly(out);
        }
    }

    public static String readString(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the file's length when reading starts. The loop fills it in
            // chunks because one read may return fewer bytes than asked for. It stops early at end
            // of stream (-1), so only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            closeQuitly(in);
        }
    }
}
