/*
 * Static file helpers: creating directories with a numeric status, measuring size, byte copying,
 * deleting, and Java serialisation of objects to and from files. writeObject and readObject form a
 * pair over ObjectOutputStream and ObjectInputStream, so a file read back must have been written
 * that way, and its classes must be loadable at read time. Failure handling differs by method:
 * some print and swallow exceptions, others throw IOException to the caller.
 */
package com.ralrotia.commonutils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * @describe 文件帮助方法
 */

public class FileUtil {
    private static final String TAG = "FileUtil";

    private static String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };


    /**
     * Returns 2 if the path already exists, whether file or directory. Returns 1 when mkdirs
     * creates it along with any missing parents, and 3 when mkdirs fails. The separator appended
     * below only changes the logged text, because myFilePath was built from the original string.
     */
    public static int createDirectory(String folderPath) {
        File myFilePath = new File(folderPath);
        if (myFilePath.exists()) {
            Log.w(TAG, "The directory [ " + folderPath + " ] "
                    + "has already exists");
            return 2;
        }
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        if (myFilePath.mkdirs()) {
            Log.d(TAG, "create directory [ " + folderPath + " ] success");
            return 1;
        }
        Log.e(TAG, "create directory [ " + folderPath + " ] failed");
        return 3;
    }

    /**
     * 文件大小
     */
    public static long getFileSize(String filePath) {
        // Stays 0 for a missing path, a directory or any I/O error. Only a regular file has its
        // channel size read.
        long size = 0;
        FileChannel fc = null;
        try {
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                FileInputStream fis = new FileInputStream(f);
                fc = fis.getChannel();
                size = fc.size();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
        }
        return size;
    }

    private static int mode = 1;


    /**
     * Copies in 1 KB chunks and overwrites any existing dst. Try-with-resources closes both
     * streams even when a read or write throws, and the exception still reaches the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * 删除文件
     *
     * @param filepath 文件路径
     */
    public static void deleteFile(String filepath) {
        // The result of delete is not checked, so a failed delete passes silently. A missing file
        // does nothing.
        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Creates the file first if it is absent. Every exception, including one from a
     * non-serialisable object, is printed and swallowed, so the caller cannot tell whether the
     * write happened.
     */
    public static void writeObject(Object object, File file) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream output = new ObjectOutputStream(fos)) {
                output.writeObject(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike writeObject, errors propagate here. A missing file or corrupt stream throws
     * IOException, and a class that cannot be found throws ClassNotFoundException.
     */
    public static Object readObject(File file) throws IOException, ClassNotFoundException {
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream input = new ObjectInputStream(fis)) {
            Object object = input.readObject();
            return object;
        }
    }
}
