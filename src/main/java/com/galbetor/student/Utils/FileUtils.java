package com.galbetor.student.Utils;

import android.content.Context;

import java.io.File;

/**
 * Path helpers for files the app writes itself.
 */
public class FileUtils {

    /**
     * The app's private data directory, ending with a separator so that a file name can be
     * appended directly (getDataDir(ctx) + "profile.jpg").
     */
    public static String getDataDir(Context context) {
        // Without the separator, an appended name would join the directory's last segment.
        return context.getApplicationInfo().dataDir + File.separator;
    }
}
