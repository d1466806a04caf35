/*
 * Binds the single scan_code_gif view of ScanGenerateQRActivity. The constructor finds it under
 * source and casts it to GifImageView, throwing if it is missing or of another type. unbind()
 * nulls that field.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

public class ScanGenerateQRActivity_ViewBinding implements Unbinder {

    private ScanGenerateQRActivity target;

    @UiThread
    public ScanGenerateQRActivity_ViewBinding(ScanGenerateQRActivity t, View source) {
        this.target = t;

        t.scan_code_gif = Utils.findRequiredViewAsType(source, R.id.scan_code_gif, "field 'scan_code_gif'",
                GifImageView.class);
    }

    @Override
    public void unbind() {

        ScanGenerateQRActivity scanGenerateQRActivity = this.target;

        // A second unbind finds target already null and throws instead of clearing twice.
        if(scanGenerateQRActivity == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        scanGenerateQRActivity.scan_code_gif = null;
    }
}
