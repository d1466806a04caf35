/*
 * Writes the display-cutout layout mode into the given window layout params.
 */
package app.util;

import android.view.WindowManager;

public abstract class CutoutUtils {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
