package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.zendevo.zendevo.ActivityStack;

import java.io.File;

/**
 * Free space where recordings and snapshots are written, and the screen size. init keeps the
 * application context so that the app's own external files folder can be measured.
 */
public class StorageUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The folder that media is saved under: the app's media root, else its external files folder, else external storage. */
    private static File storageDir() {
        if (ActivityStack.mediaRootDir != null && ActivityStack.mediaRootDir.length() > 0) {
            File dir = new File(ActivityStack.mediaRootDir);
            while (dir != null && !dir.exists()) {
                dir = dir.getParentFile();
            }
            if (dir != null) {
                return dir;
            }
        }
        if (appContext != null) {
            File dir = appContext.getExternalFilesDir(null);
            if (dir != null) {
                return dir;
            }
        }
        return Environment.getExternalStorageDirectory();
    }

    /** Bytes free for this app on the storage that media is saved to; 0 when it cannot be read. */
    public static long getAvailableSize() {
        try {
            StatFs stat = new StatFs(storageDir().getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getAvailableSpace() {
        return getAvailableSize();
    }

    public static long getAvailableBytes() {
        return getAvailableSize();
    }

    public static long getAvailableStorage() {
        return getAvailableSize();
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
