/*
 * Connects the graphics settings layout to the fields of a LiveVideoGraphicsSetingFragment and
 * sends clicks on one view to the fragment's onClick. The constructor looks up and type-checks the
 * list, the custom panel, five sliders and their five value labels under the given root view. It
 * keeps only the clickable view so that unbind can detach its listener. After unbind has run, the
 * fields are null and a second call throws.
 */
package com.zendevo.zendevo.module.live.fragment;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveVideoGraphicsSetingFragment_ViewBinding implements Unbinder {
    private LiveVideoGraphicsSetingFragment target;
    /**
     * Holds the single view that has a click listener, so unbind can remove that listener. The
     * other views are stored only in the fragment's fields.
     */
    private View view2131363219;

    @UiThread
    public LiveVideoGraphicsSetingFragment_ViewBinding(final LiveVideoGraphicsSetingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or if the view is not of the requested
        // class. A layout change that swaps a SeekBar for another widget therefore fails here, not
        // later in the fragment.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.ly_customize = Utils.findRequiredView(source, R.id.ly_customize, "field 'ly_customize'");
        target.sb_hue = Utils.findRequiredViewAsType(source, R.id.sb_hue, "field 'sb_hue'", SeekBar.class);
        target.tvlayout_hue_value = Utils.findRequiredViewAsType(source, R.id.tvlayout_hue_value, "field 'tvlayout_hue_value'", SeekbarTextView.class);
        target.sb_brightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sb_brightness'", SeekBar.class);
        target.tvlayout_brightness_value = Utils.findRequiredViewAsType(source, R.id.tvlayout_brightness_value, "field 'tvlayout_brightness_value'", SeekbarTextView.class);
        target.sb_contrast = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'sb_contrast'", SeekBar.class);
        target.tvlayout_contrast_value = Utils.findRequiredViewAsType(source, R.id.tvlayout_contrast_value, "field 'tvlayout_contrast_value'", SeekbarTextView.class);
        target.sb_saturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'sb_saturation'", SeekBar.class);
        target.tvlayout_saturation_value = Utils.findRequiredViewAsType(source, R.id.tvlayout_saturation_value, "field 'tvlayout_saturation_value'", SeekbarTextView.class);
        target.sb_sharpness = Utils.findRequiredViewAsType(source, R.id.sb_sharpness, "field 'sb_sharpness'", SeekBar.class);
        target.tvlayout_sharpness_value = Utils.findRequiredViewAsType(source, R.id.tvlayout_sharpness_value, "field 'tvlayout_sharpness_value'", SeekbarTextView.class);
        // This view is bound only for clicks, so the fragment has no field for it.
        View view = Utils.findRequiredView(source, R.id.live_video_graphics_seting_fragment_0593, "method 'onClick'");
        this.view2131363219 = view;
        // The debouncing listener drops clicks that follow too closely after one it has already
        // handled, then forwards to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target field is nulled first, so a repeat call sees null and throws instead of
        // touching views that have already been cleared.
        LiveVideoGraphicsSetingFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.listview = null;
            target.ly_customize = null;
            target.sb_hue = null;
            target.tvlayout_hue_value = null;
            target.sb_brightness = null;
            target.tvlayout_brightness_value = null;
            target.sb_contrast = null;
            target.tvlayout_contrast_value = null;
            target.sb_saturation = null;
            target.tvlayout_saturation_value = null;
            target.sb_sharpness = null;
            target.tvlayout_sharpness_value = null;
            this.view2131363219.setOnClickListener(null);
            this.view2131363219 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
