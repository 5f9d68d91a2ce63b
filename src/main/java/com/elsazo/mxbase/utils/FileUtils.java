package com.elsazo.mxbase.utils;

import com.elsazo.mxbase.helper.app.AppContextHolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Files and folders of the app.
 */
public final class FileUtils {

    /**
     * The folder of that name in the app's files folder, created if missing.
     */
    public static String getDirPath(String name) {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The folder of that name in the app's cache folder (not created).
     */
    public static String getCachePath(String name) {
        return new File(AppContextHolder.getContext().getCacheDir(), name).getAbsolutePath();
    }

    public static void ensureDir(String path) {
        new File(path).mkdirs();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * The full paths of the files in the folder; none when it is missing.
     */
    public static List<String> listFiles(String dir) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delete(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        file.delete();
    }

    /**
     * Replaces the file with a new empty one, creating its folder; false when that fails.
     */
    public static boolean recreateFile(File file) {
        if (file.exists() && !file.delete()) return false;
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static long getFileSize(File file) {
        return file == null ? 0 : file.length();
    }

    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }
}
