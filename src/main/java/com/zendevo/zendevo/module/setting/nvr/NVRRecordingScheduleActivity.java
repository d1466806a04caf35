/*
 * Lets the user edit the cached NVR's recording schedule in a TimeTableView and send it to the
 * device. create binds the views, registers the screen in ActivityStack and calls initView, which
 * reads the NVR from the application cache and fills the table from its disk record. The radio
 * buttons choose the CellState passed to the table. Save and reset both go through saveSchedule,
 * which writes the table's schedule into the shared disk record and sends the whole record as
 * JSON. Back compares the table with the record and asks before leaving if they differ.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import app.util.CommonUtils;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.TimeTableView;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.google.gson.Gson;

public class NVRRecordingScheduleActivity extends BaseActivity {

    @BindView(R.id.rb_schedule)
    RadioButton rb_schedule;
    @BindView(R.id.rb_event)
    RadioButton rb_event;
    @BindView(R.id.rb_none)
    RadioButton rb_none;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    @BindView(R.id.timetableview)
    TimeTableView timetableview;

    /**
     * Read from the cache in initView and null when nothing is cached there; every use first
     * checks both it and its disk record for null.
     */
    private NVR nvr;

    private void initView() {
        ly_navigate_save.setVisibility(View.VISIBLE);

        // The cast requires the cached object to be an NVR; anything else throws
        // ClassCastException here.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);

        // With no NVR or no disk record the table keeps whatever it starts with, and both saving
        // and the back check then do nothing.
        if (nvr != null && nvr.getmNvrDiskRecord() != null) {
            timetableview.setRecordingSchedule(nvr.getmNvrDiskRecord().schedule);
        }

        // valueOf looks the enum constant up by its name, so this is TruncateAt.MIDDLE; a
        // misspelled name would throw IllegalArgumentException.
        navigateTitle.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        // A fixed width of 200dp, converted to pixels, is what makes a long title get cut in the
        // middle.
        navigateTitle.setWidth(CommonUtils.dpToPx(this, 200.0F));
        navigateTitle.setText(R.string.txt_recording_schedule);
    }

    @OnClick({R.id.rb_schedule, R.id.rb_event, R.id.rb_none, R.id.back_cli_layout, R.id.ly_navigate_save, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_cli_layout:
                // onBackPressed may open the confirm dialog instead of leaving, and the slide
                // transition is still set in either case.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.rb_schedule:
                // Each radio case sets all three check states itself, so only the button that was
                // clicked stays checked.
                rb_schedule.setChecked(true);
                rb_event.setChecked(false);
                rb_none.setChecked(false);
                timetableview.setColor(TimeTableView.CellState.Schedule);
                break;
            case R.id.rb_event:
                rb_event.setChecked(true);
                rb_schedule.setChecked(false);
                rb_none.setChecked(false);
                timetableview.setColor(TimeTableView.CellState.Event);
                break;
            case R.id.rb_none:
                rb_none.setChecked(true);
                rb_event.setChecked(false);
                rb_schedule.setChecked(false);
                timetableview.setColor(TimeTableView.CellState.None);
                break;

            case R.id.ly_navigate_save:
                saveSchedule();
                break;
            case R.id.tv_reset:
                // The cleared table is saved at once, with no confirmation; if the device accepts
                // it the screen closes.
                timetableview.clearSchedule();
                saveSchedule();
                break;
        }
    }

    /**
     * Opened only by onBackPressed when the table differs from the record. OK saves, and the
     * screen closes only if the device accepts; cancel finishes without saving, so the record
     * keeps its old schedule.
     */
    private void showExitConfirmDialog() {
        final Dialog dialog = new Dialog(NVRRecordingScheduleActivity.this,
                R.style.dialog);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();
        TextView dialog_message = dialog.findViewById(R.id.tv_message);
        TextView dialog_cancerl = dialog.findViewById(R.id.tv_cancel);
        TextView dialog_ok = dialog.findViewById(R.id.okay);
        dialog_message.setText(R.string.md_recording_prompt);
        dialog_ok.setText(R.string.save_update);
        dialog_cancerl.setText(getString(R.string.cancel_save));
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                saveSchedule();
            }
        });

        dialog_cancerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * The cached record gets the table's schedule before the request is sent, and gets its
     * previous schedule back if the device rejects it.
     */
    public void saveSchedule() {
        if (nvr != null && nvr.getmNvrDiskRecord() != null) {
            // Keeps a reference to the old array so that onError can put it back.
            final long[] previous = nvr.getmNvrDiskRecord().schedule;
            nvr.getmNvrDiskRecord().schedule = timetableview.getRecordingSchedule();
            showProgress();
            NvrOperationsImpl nvrApi = new NvrOperationsImpl();
            // Serialized after the assignment above, so the JSON already carries the table's
            // schedule.
            String param = new Gson().toJson(nvr.getmNvrDiskRecord());
            nvrApi.setRecordSchedule(nvr.getSDKHandler(), param, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    finish();
                    hideProgress("");
                }

                @Override
                public void onError(Object result, int errorCode) {
                    nvr.getmNvrDiskRecord().schedule = previous;
                    hideProgress("");
                }

                @Override
                public void onProgress(Object result, int progress) {
                    // A progress callback only ends the wait; it neither finishes the screen nor
                    // restores the old schedule.
                    hideProgress("");
                }
            });
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.ac_nvr_recording_schedule);
        ButterKnife.bind(this);

        // Paired with the removal in destroy.
        ActivityStack.activityList.add(this);

        initView();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }


    @Override
    public void onBackPressed() {
        // ask before leaving if the schedule was edited
        if (nvr != null && nvr.getmNvrDiskRecord() != null) {
            // The loop indexes both arrays up to old's length, so it relies on the table returning
            // an array at least that long. If entry 3 is the first that differs, the dialog opens
            // and the method returns without calling super, so the screen stays.
            long[] old = nvr.getmNvrDiskRecord().schedule;
            long[] schedule = timetableview.getRecordingSchedule();
            for (int i = 0; i < old.length; i++) {
                if (old[i] != schedule[i]) {
                    this.showExitConfirmDialog();
                    return;
                }
            }
        }
        // Reached when nothing differs or no record is loaded, which is a normal back.
        super.onBackPressed();
    }

}
