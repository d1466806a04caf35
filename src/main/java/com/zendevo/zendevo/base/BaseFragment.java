/*
 * Shared fragment base that swaps fragments into a container with directional slide animations,
 * shows and hides one lazily created loading dialog, and opens a bottom sheet dialog. On creation
 * it applies the theme to the host activity, and it forwards permission results to the
 * PermissionManager singleton with that activity. The dialog and sheet are kept in fields so a
 * later hide or dismiss call acts on the one last shown.
 */
package com.zendevo.zendevo.base;

import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.log.Logger;
import permission.PermissionManager;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    private LoadingDialog progress;
    /**
     * Holds only the latest sheet from showBottomDialog; dismissBottomDialog does nothing before
     * the first one is shown.
     */
    BottomSheetDialog bottomSheet;

    protected void dismissBottomDialog() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    /**
     * Slides the new fragment in from the left, as a backward step. It returns without committing
     * when the fragment is null, the container id is 0, or the fragment is already added, so the
     * caller's transaction stays uncommitted in those cases.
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
     * Same guards as gobackFragment, but the fragment slides in from the right for forward
     * navigation.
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
                // Cleared so the next showProgress builds a fresh dialog instead of reusing a
                // dismissed one.
                progress = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "hideProgress exception");
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.applyThemeStyle(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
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

    protected BottomSheetDialog showBottomDialog(int layout) {
        View view = null;
        // Each call replaces the field, so only the newest sheet can be closed through
        // dismissBottomDialog.
        bottomSheet = new BottomSheetDialog(getActivity());
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(layout);
        view = bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The standard sheet container is made transparent so only the inflated layout's own
        // background shows.
        if (view != null) {
            ((FrameLayout) view).setBackgroundResource(android.R.color.transparent);
        }
        bottomSheet.show();
        return bottomSheet;
    }

    protected void showProgress() {
        try {
            if (progress == null) {
                progress = new LoadingDialog(getActivity(), false);
            }
            progress.show();
        } catch (Exception e) {
            Logger.error(TAG, "showProgress exception");
            e.printStackTrace();
        }
    }
}
