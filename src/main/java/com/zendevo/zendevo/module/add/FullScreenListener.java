/*
 * Relays full-screen changes of the help video on AddIotCameraActivity to its helpLayout: entering
 * full screen shows that view and leaving it hides the view. A null helpLayout is ignored.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;

import com.zendevo.zendevo.module.add.view.AddCameraVideo;

class FullScreenListener implements AddCameraVideo.FullScreenChangeListener {
    final AddIotCameraActivity activity;

    FullScreenListener(AddIotCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterFullScreen() {
        if (activity.helpLayout != null) {
            activity.helpLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExitFullScreen() {
        if (activity.helpLayout != null) {
            activity.helpLayout.setVisibility(View.GONE);
        }
    }
}
