/*
 * Static helpers for measuring, copying, listing and deleting files, both on local storage and
 * through Android content URIs. The copyFile overloads each open an input stream and an output
 * stream and pass them to copyFileInternal, which moves the bytes through NIO channels; the path
 * overload first converts to File objects and calls the File overload. Each overload then closes
 * whatever it opened in a finally block. Folder methods act only on the direct children that
 * listFiles returns, and deleteOldFiles uses getSizeOfFolder to decide when to stop deleting.
 * Every method catches exceptions and logs them through FCLog, so a failure shows up as false,
 * zero or no effect instead of a thrown exception.
 */
package com.dralevel.somoim.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dralevel.somoim.FCApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

public class FCFileHelper {

    /**
     * A null path makes the File constructor throw inside the try, so it also ends at the fallback
     * 0.
     */
    public static long getSizeOfFile(String filePath) {
        try {
            File file = new File(filePath);
            // File.length reports 0 for a path that does not exist, so a missing file and an empty
            // file look the same.
            return file.length();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return 0;
    }

    public static long getSizeOfFolder(String path) {
        long totalSize = 0;
        try {
            // listFiles returns null when the path is not a readable directory, so the loop
            // throws, the exception is logged, and the total stays 0.
            File[] files = new File(path).listFiles();
            for (File file : files) {
                // Subfolders are measured recursively, so files at every depth count; a folder
                // holding a 5-byte file and a subfolder with a 7-byte file gives 12.
                totalSize += (file.isFile()) ? file.length() : getSizeOfFolder(file.getPath());
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return totalSize;
    }

    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        try {
            // Null paths are rejected here, before File objects are built, and the File overload
            // does the copying.
            if (sourceFilePath == null || destFilePath == null) {
                return false;
            }
            File sourceFile = new File(sourceFilePath);
            File destFile = new File(destFilePath);
            return copyFile(sourceFile, destFile);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    public static boolean copyFile(File sourceFile, File destFile) {
        if (sourceFile == null || destFile == null) {
            FCLog.eLog("file is null error");
            return false;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            if (!sourceFile.exists()) {
                FCLog.eLog("no source file exist error");
                return true;
            }

            // The source opens before the destination, so a source that cannot be opened leaves
            // the destination untouched. FileOutputStream creates the destination or truncates it.
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(destFile);

            boolean ret = copyFileInternal(inputStream, outputStream);

            return ret;
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            // The result has already been returned from the try, so a failure while closing is
            // only logged and does not change it.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        return false;
    }

    public static boolean copyFile(
            Context context, Uri sourceUri, File destFile) {
        if (sourceUri == null || destFile == null) {
            FCLog.eLog("file is null error");
            return false;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor parcelFD = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The source is read through a file descriptor that the content resolver opens in read
            // mode, so the URI does not need a file path.
            parcelFD = resolver.openFileDescriptor(sourceUri, "r");
            inputStream = new FileInputStream(parcelFD.getFileDescriptor());
            outputStream = new FileOutputStream(destFile);

            boolean ret = copyFileInternal(inputStream, outputStream);

            return ret;
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                // The descriptor is closed after both streams that were built on it.
                if (parcelFD != null) {
                    parcelFD.close();
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        return false;
    }

    /**
     * Uses the application context, so no caller context is needed. The destination is opened in
     * "wt" mode.
     */
    public static boolean copyFile(File sourceFile, Uri destUri) {
        if (sourceFile == null || destUri == null) {
            FCLog.eLog("file is null error");
            return false;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor parcelFD = null;
        try {
            ContentResolver resolver = FCApp.appContext.getContentResolver();
            inputStream = new FileInputStream(sourceFile);
            // In "wt" mode existing content is truncated, so copying a shorter file leaves no old
            // bytes at the end of the destination.
            parcelFD = resolver.openFileDescriptor(destUri, "wt");
            outputStream = new FileOutputStream(parcelFD.getFileDescriptor());

            boolean ret = copyFileInternal(inputStream, outputStream);

            return ret;
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (parcelFD != null) {
                    parcelFD.close();
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        return false;
    }

    /**
     * Copies by reading the input channel from its current position to its end and writing every
     * byte to the output channel. It returns true once the end is reached. Closing a channel
     * obtained from a stream also closes that stream, so the callers' later close calls find it
     * already closed.
     */
    private static boolean copyFileInternal(FileInputStream inputStream, FileOutputStream outputStream) {
        if (inputStream == null || outputStream == null) {
            FCLog.eLog("stream is null error");
            return false;
        }
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;

        try {
            inputChannel = inputStream.getChannel();
            outputChannel = outputStream.getChannel();
            // Data moves in 8192-byte chunks. read returns -1 only at end of stream, so a read
            // that returns 0 bytes just runs the loop again.
            ByteBuffer buffer = ByteBuffer.allocate(8192);
            while (inputChannel.read(buffer) != -1) {
                // flip switches the buffer from filling to draining and limits the write to the
                // bytes just read.
                buffer.flip();
                // A single write may take only part of the buffer, so it repeats until the chunk
                // is fully written; a 20000-byte file goes out as 8192, 8192 and 3616 bytes.
                while (buffer.hasRemaining()) {
                    outputChannel.write(buffer);
                }
                // clear resets position and limit so the next read can fill the whole buffer
                // again.
                buffer.clear();
            }

            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            try {
                if (outputChannel != null) {
                    outputChannel.close();
                }
                if (inputChannel != null) {
                    inputChannel.close();
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        return false;
    }


    public static void clearFolder(String path) {
        if (path == null) {
            return;
        }
        try {
            // Only direct regular files are deleted; subfolders and everything in them stay. A
            // path that is not a directory gives null here, and the resulting throw is logged.
            File[] files = new File(path).listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void deleteFiles(String path, ArrayList<String> deleteFileList) {
        if (path == null) {
            return;
        }
        // A null or empty list returns before the directory is listed at all.
        if (deleteFileList == null || deleteFileList.size() == 0) {
            return;
        }
        try {
            // Each directory entry is matched by its bare name with one map lookup. An entry is
            // deleted only when that name maps to a non-null value.
            HashMap<String, Object> deleteFiles = FCUtils.getSimpleMap(deleteFileList);

            File[] fileArr = new File(path).listFiles();
            for (File file : fileArr) {
                String fileName = file.getName();
                if (file.isFile() && fileName != null && deleteFiles.get(fileName) != null) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void deleteOldFiles(String path) {
        if (path == null) {
            return;
        }
        try {
            // The count starts from the recursive size of the whole folder, subfolders included,
            // and each top-level file's length is subtracted as that file is deleted.
            long totalFileSize = FCFileHelper.getSizeOfFolder(path);

            File[] fileArr = new File(path).listFiles();
            for (File file : fileArr) {
                if (file.isFile()) {
                    long fileLength = file.length();
                    totalFileSize -= fileLength;
                    file.delete();

                }
                // stop once the folder is below 200MB
                if (totalFileSize < 200 * 1000 * 1000) {
                    return;
                }
            }
            return;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void checkFolder(String path) {
        // Outside debug mode this returns before the disk is touched.
        if (!FCApp.debugMode) {
            return;
        }
        try {
            // For a path that is not a directory, listFiles gives null and files.length throws;
            // the exception is logged.
            File[] files = new File(path).listFiles();
            FCLog.tLog("path = " + path + ", size = " + files.length);

            for (File file : files) {
                FCLog.tLog("file = " + file.getName());
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
