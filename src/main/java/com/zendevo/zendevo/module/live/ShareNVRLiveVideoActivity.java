package com.zendevo.zendevo.module.live;

import android.view.View;

/**
 * Live video of an NVR that another account shared with this one. It plays like the owner's
 * screen, but the NVR's settings stay with the owner, so their entry is not shown.
 */
public class ShareNVRLiveVideoActivity extends NVRLiveVideoActivity3 {

    @Override
    public void create() {
        super.create();
        if (im_navigate_right != null) {
            im_navigate_right.setVisibility(View.GONE);
        }
    }
}
