/*
 * Shows a chain of full-screen help dialogs for the cloud playback list and then, once, a notice
 * dialog about timeline colours. Tapping a dialog's exit view dismisses it and opens the next one,
 * in the order third, first, second, fourth. Each step shows only while the help preference is
 * false and its own dialog field is still null, so one helper shows each dialog at most once.
 * Closing the fourth dialog sets the help preference; if the timeline note preference was unset,
 * it also sets that and shows the custom dialog.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import app.core.SimpleDialog;
import app.net.AppPrefs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;

public class DialogHelper {
    /**
     * Used for the preference lookups, for building each dialog and for reading the display
     * density.
     */
    private Context context;
    
    /**
     * Each dialog field stays null until its dialog is first built and is never cleared, so a
     * non-null field stops that dialog from being shown again.
     */
    private Dialog firstDialog;
    private Dialog secondDialog;
    private Dialog thirdDialog;
    private Dialog fourthDialog;
    
    public DialogHelper(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }
    
    /**
     * Shared by the four help dialogs. It returns true only for back key events with a repeat
     * count of 0, which covers both the press and the release, so the dialog's own key handling
     * never sees them; other keys and repeated events are left to the dialog.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0;
        }
    };
    
    private void showSecondDialog() {
        AppPrefs appPrefs = new AppPrefs(context);
        // The preference is read on every call, so after the fourth dialog sets it, no step of the
        // chain opens again.
        if (!appPrefs.isHelpCloudHistory() && secondDialog == null) {
            secondDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            secondDialog.setContentView(R.layout.ui_dialog_play_back_list_cloud_two_help);
            
            secondDialog.setOnKeyListener(backKeyListener);
            secondDialog.findViewById(R.id.idViewToclickExit)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                secondDialog.dismiss();
                                // The next step is the last dialog; it opens nothing if the help
                                // preference is already set or the fourth dialog was already
                                // built.
                                showFourthDialog();
                            }
                        });
            secondDialog.show();
        }
    }
    /**
     * Starting here runs all four dialogs; showFirstDialog skips the third, and showFourthDialog
     * shows only the last.
     */
    public void showThirdDialog() {
        AppPrefs appPrefs = new AppPrefs(context);
        if (!appPrefs.isHelpCloudHistory() && thirdDialog == null) {
            thirdDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            thirdDialog.setContentView(R.layout.ui_dialog_play_back_list_cloud_three_full_help);
    
            thirdDialog.setOnKeyListener(backKeyListener);
            thirdDialog.findViewById(R.id.idViewToclickExit)
                       .setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               thirdDialog.dismiss();
                               showFirstDialog();
                           }
                       });
            thirdDialog.show();
        }
    }
    public void showFourthDialog() {
        AppPrefs appPrefs = new AppPrefs(context);
        if (!appPrefs.isHelpCloudHistory() && fourthDialog == null) {
            fourthDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            fourthDialog.setContentView(R.layout.ui_dialog_play_back_list_cloud_four_help);
    
            fourthDialog.setOnKeyListener(backKeyListener);
            fourthDialog.findViewById(R.id.idViewToclickExit)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fourthDialog.dismiss();
                                // The flag is written through an AppPrefs built on the application
                                // instance, not the helper's context; once it is set, every show
                                // method in the chain does nothing.
                                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                                appPrefs.setHelpCloudHistory(true);
                                // The note preference is set before the custom dialog is shown, so
                                // it appears at most once across calls.
                                if(!appPrefs.isTimelineColorUpdateNote()){
                                    appPrefs.setTimelineColorUpdateNote();
                                    showCustomDialog();
                                }
                            }
                        });
            fourthDialog.show();
        }
    }
    
    /**
     * Captured in the constructor and used only to size the custom dialog.
     */
    private float density;
    
    public void showCustomDialog() {
        // The first argument is 320 times the density: at density 2.0 it is 640, and at 1.5 it is
        // 480. WRAP_CONTENT is the second argument.
        final SimpleDialog dialog = new SimpleDialog.Builder(context)
                .setContentView(R.layout.ui_dialog_cloud_about_timeline_color_version)
                .setTextRes((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // Continue only closes the dialog; the note preference was already set by the caller
        // before the dialog was shown.
        dialog.setOnClickListener(R.id.btnClickContinue, v -> {
            dismissDialog(dialog,v);
        });
        dialog.show();
    }
    
    /**
     * The clicked view is ignored.
     */
    private static void dismissDialog(SimpleDialog dialog,View v){
        dialog.dismiss();
    }
    /**
     * This entry point starts mid-chain: first, then second, then fourth. The third dialog is not
     * involved.
     */
    public void showFirstDialog() {
        AppPrefs appPrefs = new AppPrefs(context);
        if (!appPrefs.isHelpCloudHistory() && firstDialog == null) {
            firstDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            firstDialog.setContentView(R.layout.ui_dialog_play_back_list_cloud_first_help);
    
            firstDialog.setOnKeyListener(backKeyListener);
            firstDialog.findViewById(R.id.idViewToclickExit)
                       .setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               firstDialog.dismiss();
                               showSecondDialog();
                           }
                       });
            firstDialog.show();
        }
    }
}
