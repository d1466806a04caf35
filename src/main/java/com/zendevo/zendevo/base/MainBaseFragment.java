/*
 * Lighter fragment base with the same directional fragment swap and lazily created loading dialog
 * as BaseFragment, but with no bottom sheet, permission forwarding or theme step; its onCreate
 * instead calls CommonUtils.isNotchScreen with the host activity.
 */
package com.zendevo.zendevo.base;

import app.util.CommonUtils;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

public class MainBaseFragment extends Fragment {
    private LoadingDialog progress;

    /**
     * Backward step sliding in from the left; it returns without committing for a null fragment,
     * container id 0, or a fragment that is already added.
     */
    protected void gobackFragment(FragmentTransaction transaction, int contentid, Fragment toSwitch) {
        if (toSwitch == null || contentid == 0) {
            return;
        }

        ToastUtils.cancelToast();

        if (toSwitch.isAdded()) {
            return;
        }
        transaction.setCustomAnimations(com.zendevo.zendevo.R.anim.slide_in_from_left, com.zendevo.zendevo.R.anim.slide_out_to_right);
        transaction.replace(contentid, toSwitch);
        transaction.commit();
    }

    /**
     * Forward step with the same guards, sliding in from the right.
     */
    protected void gotoFragment(FragmentTransaction transaction, int contentid, Fragment toSwitch) {
        if (toSwitch == null || contentid == 0) {
            return;
        }
        ToastUtils.cancelToast();
        if (toSwitch.isAdded()) {
            return;
        }
        transaction.setCustomAnimations(com.zendevo.zendevo.R.anim.slide_in_from_right, com.zendevo.zendevo.R.anim.slide_out_to_left);
        transaction.replace(contentid, toSwitch);
        transaction.commit();
    }

    protected void hideProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
                // Cleared so the next showProgress creates a new dialog.
                progress = null;
            }
        } catch (Exception e) {
            // Failures while dismissing are only printed, with nothing sent to Logger.
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.isNotchScreen(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void showProgress() {
        try {
            if (progress == null) {
                progress = new LoadingDialog(getActivity(), false);
            }
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
