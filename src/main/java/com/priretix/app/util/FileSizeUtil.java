/*
 * Recursive helpers over file trees. getSize sums file lengths through all subdirectories, and
 * formatFileSize renders the total in 1024-based units. deleteFilesByDirectory removes files at
 * every depth but leaves the directories in place.
 */
package com.priretix.app.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes and deletion of files and directory trees.
 */
public class FileSizeUtil {

    /**
     * Size of a file or of a whole directory tree, e.g. "0B", "512B", "12.34KB", "1.20MB".
     */
    public static String getAutoFileOrFilesSize(String path) {
        return formatFileSize(getSize(new File(path)));
    }

    /**
     * Deletes every file in the directory tree; the directories themselves are kept.
     */
    public static void deleteFilesByDirectory(File dir) {
        File[] files = dir.listFiles();
        // listFiles() is null for a non-directory or an unreadable directory, so nothing is
        // deleted there.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesByDirectory(file);
            } else {
                // A file that cannot be deleted is left as is, without any error.
                file.delete();
            }
        }
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            // A plain file gives its length; a missing path gives 0, which formats as "0B".
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // "#.00" always shows two decimals, and none before the point when below 1: 1536 gives
        // "1.50KB" and 1023 stays "1023B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            // Example: 3221225472 bytes gives "3.00GB".
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }
}
