package com.solrato.digipos3.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for signs that the device is rooted: an su binary on the usual paths, or a build signed
 * with test keys.
 */
public class IntegrityChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /** The signs found on this device. */
    public static List<String> inspect(Context context) {
        // Paths are added in SU_PATHS order, then "test-keys". An empty list means no sign was
        // found.
        List<String> found = new ArrayList<>();
        for (String path : SU_PATHS) {
            if (new File(path).exists()) found.add(path);
        }
        // A null Build.TAGS counts as no test keys.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) found.add("test-keys");
        return found;
    }

    public static boolean isCompromised(List<String> found) {
        return !found.isEmpty();
    }
}
