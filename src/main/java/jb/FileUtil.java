package jb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import util.Logger;

/**
 * File copies and removals of the screens' temporary images.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Copies file from to file to, replacing it. @return true on success */
    public static boolean copy(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            Logger.exception(e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    }

    /** Removes file when it exists. @return true when it is gone */
    public static boolean delete(File file) {
        try {
            return file == null || !file.exists() || file.delete();
        } catch (Exception e) {
            Logger.exception(e);
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }
}
