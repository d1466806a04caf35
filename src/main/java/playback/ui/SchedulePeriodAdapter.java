/*
 * Edits the time periods of seven day plans: each plan keeps start and end strings in "HH:MM" form
 * as pairs at positions 2i and 2i+1 of its periods list, and its count says how many pairs appear
 * as rows in the container. A row click stores the pair being edited in sightIndex and opens a
 * dialog whose range chooser rewrites the time text; the dialog's done button writes that text
 * back into the row and the plan. Adding, deleting, switching or loading plans change count or
 * currentPlan and then rebuild all rows through refreshRows.
 */
package playback.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.SimpleDialog;
import app.device.callback.SchedulePeriodListener;
import model.DayPlan;
import app.util.DensityUtils2;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.RangeChooseView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SchedulePeriodAdapter implements View.OnClickListener {

    /**
     * The seven plans, in the order of the numbers passed to their constructors. copyTo and
     * selectPlan index into this array, and loadPlans walks it.
     */
    DayPlan[] plans;
    /**
     * Position of the start string of the pair being edited. It stays -1 until a row is clicked or
     * set24Hours runs, and the done button reads it, so a row must be clicked before the dialog is
     * confirmed.
     */
    private int sightIndex = -1;
    private ViewGroup container;
    private TextView addText;
    private View addRow;
    private TextView timeText;
    private RangeChooseView rangeChooser;
    private SimpleDialog dialog;
    private SchedulePeriodListener callback;
    /**
     * The plan whose periods are shown and edited. It starts on the plan built with 1 and changes
     * only through selectPlan.
     */
    private DayPlan currentPlan;
    private DayPlan p0, p1, p2, p3, p4, p5, p6;
    // Row backgrounds for each of the 24 periods, per theme
    private int[] lightBackgrounds = {
            R.drawable.schedule_period_adapter_0b67, R.drawable.schedule_period_adapter_0b72, R.drawable.schedule_period_adapter_0b78, R.drawable.schedule_period_adapter_0b79, R.drawable.schedule_period_adapter_0b7a, R.drawable.schedule_period_adapter_0b7b, R.drawable.schedule_period_adapter_0b7c, R.drawable.schedule_period_adapter_0b7d,
            R.drawable.schedule_period_adapter_0b7e, R.drawable.schedule_period_adapter_0b68, R.drawable.schedule_period_adapter_0b69, R.drawable.schedule_period_adapter_0b6a, R.drawable.schedule_period_adapter_0b6b, R.drawable.schedule_period_adapter_0b6c, R.drawable.schedule_period_adapter_0b6d, R.drawable.schedule_period_adapter_0b6e,
            R.drawable.schedule_period_adapter_0b6f, R.drawable.schedule_period_adapter_0b70, R.drawable.schedule_period_adapter_0b71, R.drawable.schedule_period_adapter_0b73, R.drawable.schedule_period_adapter_0b74, R.drawable.schedule_period_adapter_0b75, R.drawable.schedule_period_adapter_0b76, R.drawable.schedule_period_adapter_0b77
    };
    private int[] darkBackgrounds = {
            R.drawable.schedule_period_adapter_0637, R.drawable.schedule_period_adapter_0642, R.drawable.schedule_period_adapter_0648, R.drawable.schedule_period_adapter_0649, R.drawable.schedule_period_adapter_064a, R.drawable.schedule_period_adapter_064b, R.drawable.schedule_period_adapter_064c, R.drawable.schedule_period_adapter_064d,
            R.drawable.schedule_period_adapter_064e, R.drawable.schedule_period_adapter_0638, R.drawable.schedule_period_adapter_0639, R.drawable.schedule_period_adapter_063a, R.drawable.schedule_period_adapter_063b, R.drawable.schedule_period_adapter_063c, R.drawable.schedule_period_adapter_063d, R.drawable.schedule_period_adapter_063e,
            R.drawable.schedule_period_adapter_063f, R.drawable.schedule_period_adapter_0640, R.drawable.schedule_period_adapter_0641, R.drawable.schedule_period_adapter_0643, R.drawable.schedule_period_adapter_0644, R.drawable.schedule_period_adapter_0645, R.drawable.schedule_period_adapter_0646, R.drawable.schedule_period_adapter_0647
    };

    /**
     * The listener is cast to Context to build the dialog and to inflate rows, so it must also be
     * a Context or a ClassCastException follows. initDialog also builds the first set of rows.
     */
    public SchedulePeriodAdapter(SchedulePeriodListener callback, ViewGroup container) {
        p0 = new DayPlan(0);
        p1 = new DayPlan(1);
        p2 = new DayPlan(2);
        p3 = new DayPlan(3);
        p4 = new DayPlan(4);
        p5 = new DayPlan(5);
        p6 = new DayPlan(6);
        plans = new DayPlan[]{p0, p1, p2, p3, p4, p5, p6};
        currentPlan = p1;
        this.callback = callback;
        this.container = container;
        initDialog();
    }

    /**
     * Pads 0 to 9 with a leading zero, so 5 gives "05" and 24 gives "24". Negative values are not
     * padded.
     */
    private String twoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    private void initDialog() {
        // The width is 320dp turned into pixels with the screen density, so a density of 2.0 gives
        // 640px. The height wraps the content.
        dialog = new SimpleDialog.Builder((Context) callback).setContentView(R.layout.schedule_dialog).setCancelable(true).setTextRes(
                (int) (((Context) callback).getResources().getDisplayMetrics().density * 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        View doneButton = dialog.findViewById(R.id.schedule_btn_done);
        doneButton.setOnClickListener(this);
        rangeChooser = (RangeChooseView) dialog.findViewById(R.id.schedule_range_chooser);
        timeText = (TextView) dialog.findViewById(R.id.schedule_tv_time);

        rangeChooser.setOnRangeChooselistener(new RangeChooseView.RangeChooseListener() {

            @Override
            public void onRangeChanged(float startIndex, float endIndex) {
                // The cast applies to the float before the multiplication, so each whole chooser
                // step is 30 minutes. For example, startIndex 3.7 becomes 3, then 90 minutes,
                // which shows as 01:30, and endIndex 48 becomes 1440 minutes, which shows as
                // 24:00.
                int startMin = (int) startIndex * 30;
                int startHour = startMin / 60;
                startMin = startMin % 60;
                int endMin = (int) endIndex * 30;
                int endHour = endMin / 60;
                endMin = endMin % 60;
                timeText.setText(String.format("%s:%s-%s:%s", twoDigits(startHour),
                        twoDigits(startMin), twoDigits(endHour), twoDigits(endMin)));
            }
        });

        // The add row is inflated once without a parent. refreshRows detaches it with
        // removeAllViews and adds it again at the end of each rebuild.
        addRow = LayoutInflater.from((Context) callback).inflate(R.layout.mayi_schedule_add, null);
        addText = (TextView) addRow.findViewById(R.id.add_text);
        addRow.setOnClickListener(this);
        // Runs last because refreshRows needs addRow set before it can append the footer.
        refreshRows();
    }

    private void bindTimeViews(final int index, View row) {
        TextView startTime, endTime;

        startTime = (TextView) row.findViewById(R.id.schedule_tv_start_time);
        // Each row's start and end views are tagged with the positions of their strings in the
        // periods list, so row 2 gets tv_time_4 and tv_time_5. The done button and set24Hours find
        // the views through these tags.
        startTime.setTag("tv_time_" + index * 2);
        endTime = (TextView) row.findViewById(R.id.schedule_tv_end_time);
        endTime.setTag("tv_time_" + (index * 2 + 1));

        startTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
                // The start and end views both select the same pair, so either one edits the whole
                // period.
                sightIndex = index * 2;

                timeText.setText(String.format("%s-%s", currentPlan.periods.get(sightIndex),
                        currentPlan.periods.get(sightIndex + 1)));

                // The chooser works in 30-minute steps, so "08:30" gives 510 / 30 = 17. Integer
                // division rounds a time such as "08:45" (525 minutes) down to step 17.
                rangeChooser.setRange(parseMinutes((String) currentPlan.periods.get(sightIndex)) / 30,
                        parseMinutes((String) currentPlan.periods.get(sightIndex + 1)) / 30);

            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
                sightIndex = index * 2;

                timeText.setText(String.format("%s-%s", currentPlan.periods.get(sightIndex),
                        currentPlan.periods.get(sightIndex + 1)));

                rangeChooser.setRange(parseMinutes((String) currentPlan.periods.get(sightIndex)) / 30,
                        parseMinutes((String) currentPlan.periods.get(sightIndex + 1)) / 30);

            }
        });


        View deleteBtn = row.findViewById(R.id.mayi_schedule_item_delBtn);

        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting slides later pairs down first and then drops the last row through the
                // count, so the list keeps its size and only the shown rows shrink.
                shiftPeriods(currentPlan.periods, index);
                removeLastPeriod();

                callback.onPeriodsChanged();
            }
        });
    }

    private void refreshRows() {
        if (container == null) {
            return;
        }
        // Every row is rebuilt from currentPlan, so no row keeps stale text or listeners after a
        // change to count or plan.
        container.removeAllViews();
        int i;
        for (i = 0; i < currentPlan.count; i++) {
            View row = createRow(i, null, container);
            container.addView(row);
        }

        // The footer appears only when at least one row exists. Its height is 44dp converted to
        // pixels.
        if (addRow != null && currentPlan.count != 0) {


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils2.dpToPx(44.0F));
            container.addView(addRow, params);
        }

    }

    private void removeLastPeriod() {
        int countBackup = currentPlan.count;
        // The count is decremented before the test. From 0 it would reach -1, so the backup
        // restores it to 0, and in that case no refresh or callback happens.
        if (--currentPlan.count >= 0) {
            refreshRows();
            callback.onPeriodsNotFull();
        } else {
            currentPlan.count = countBackup;
        }
    }

    private void bindRowText(final int index, View row) {
        TextView endTime, startTime;
        View rowBg;

        endTime = (TextView) row.findViewById(R.id.schedule_tv_end_time);
        endTime.setText((CharSequence) currentPlan.periods.get((index * 2 + 1)));

        startTime = (TextView) row.findViewById(R.id.schedule_tv_start_time);
        startTime.setText((CharSequence) currentPlan.periods.get(index * 2));
        rowBg = row.findViewById(R.id.schedule_v_bg);

        // The row index selects one of the 24 backgrounds, which matches the cap of 24 in
        // addPeriod. themeStyle 0 picks the light set and any other value picks the dark set.
        rowBg.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? lightBackgrounds[index] : darkBackgrounds[index]);
    }

    private int parseMinutes(String timeStr) {
        // "HH:MM" becomes HH * 60 + MM, so "24:00" gives 1440. A string without a colon gives 0,
        // and non-numeric parts make Integer.parseInt throw NumberFormatException.
        if (timeStr.contains(":")) {
            String[] timeArray = timeStr.split(":");
            return Integer.parseInt(timeArray[0]) * 60 + Integer.parseInt(timeArray[1]);
        }
        return 0;
    }

    public void setFooterText(String text) {
        // Null or empty text is replaced by "", so the footer label is cleared instead of showing
        // stale text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        addText.setText(text);
    }

    /**
     * count is capped at 24. Reaching exactly 24 calls onPeriodsFull, and a further call leaves
     * count unchanged.
     */
    public void addPeriod() {
        // The count is incremented before the test. From 23 it becomes 24, and the listener is
        // told the list is full before the rows are rebuilt. From 24 it would become 25, so the
        // backup restores it.
        int countBackup = currentPlan.count;
        if (++currentPlan.count <= 24) {
            if (currentPlan.count == 24) {
                callback.onPeriodsFull();
            }
            refreshRows();
        } else {
            currentPlan.count = countBackup;
        }
    }

    public void copyTo(boolean[] daySelection) {
        for (int i = 0; i < daySelection.length; i++) {
            // The current day is skipped, so its own list is never replaced by its clone.
            if (i == currentPlan.index)
                continue;
            if (daySelection[i]) {
                // Each selected day gets its own copy of the list and the same count, so later
                // edits to the current plan do not change the copied days.
                plans[i].periods = (ArrayList) currentPlan.periods.clone();
                plans[i].count = currentPlan.count;
            }
        }
    }

    public int getPeriodCount() {
        return currentPlan.count;
    }

    public DayPlan getCurrentPlan() {
        return currentPlan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_btn_done: {
                TextView startTV, endTV;
                // The tags set in bindTimeViews locate the pair's views. Either view is null if
                // that row is not in the container.
                startTV = (TextView) container.findViewWithTag("tv_time_" + sightIndex);
                endTV = (TextView) container.findViewWithTag("tv_time_" + (sightIndex + 1));
                Log.d("SchedulePeroidAdapter", "mScheculeTime.getText().toString()=" + timeText.getText());
                Log.d("SchedulePeroidAdapter", "mScheculeTime mCurrentDate.mPeriods=" + (new Gson()).toJson(currentPlan.periods));
                // The dialog text has the form "start-end", so "08:00-09:30" splits into "08:00"
                // and "09:30". This depends on the text being set by the chooser or a row click.
                String[] timeString = timeText.getText().toString().split("-");
                if (startTV != null) {
                    startTV.setText(timeString[0]);
                }
                if (endTV != null) {
                    endTV.setText(timeString[1]);
                }
                // The plan is updated even when the row views were not found, so the stored
                // periods and the listener stay in sync.
                currentPlan.periods.set(sightIndex, timeString[0]);
                currentPlan.periods.set(sightIndex + 1, timeString[1]);
                callback.onPeriodsChanged();

                dialog.dismiss();
            }
            break;

            // A view with the footer id that has this adapter as its click listener asks the
            // listener to show the repeat choice.
            case R.id.mayi_schedule_footer: {
                callback.onRepeatScheduleClick();
            }
            break;

        }

    }

    public View createRow(int index, View reusedView, ViewGroup parent) {

        // The row is inflated against the parent for its layout params but not attached, so the
        // caller adds it. Listeners are bound before text, and both read currentPlan at the given
        // index.
        View row = LayoutInflater.from((Context) callback).inflate(R.layout.mayi_schedule_item, parent, false);
        bindTimeViews(index, row);
        bindRowText(index, row);

        return row;
    }

    public void shiftPeriods(ArrayList periods, int delIndex) {
        // Each later pair moves down one slot and its old slot is reset to "00:00". With three
        // pairs [A, B, C] and delIndex 0, the result is [B, C, 00:00-00:00], and the list size
        // does not change.
        for (int i = delIndex + 1; i < periods.size() / 2; i++) {
            periods.set((i - 1) * 2, (String) periods.get(i * 2));
            periods.set((i - 1) * 2 + 1, (String) periods.get(i * 2 + 1));

            periods.set(i * 2, "00:00");
            periods.set(i * 2 + 1, "00:00");
        }
        // When the last pair is deleted the loop does not run, so this step resets that pair on
        // its own.
        if (delIndex == periods.size() / 2 - 1) {
            periods.set(delIndex * 2, "00:00");
            periods.set(delIndex * 2 + 1, "00:00");
        }
    }

    public void set24Hours(int position) {
        Log.d("SchedulePeroidAdapter", "set24Hours position=" + position);

        TextView startTV, endTV;
        sightIndex = position * 2;
        startTV = (TextView) container.findViewWithTag("tv_time_" + sightIndex);
        endTV = (TextView) container.findViewWithTag("tv_time_" + (sightIndex + 1));
        // Builds "00:00-24:00" and runs it through the same split and write-back as the done
        // button, without the chooser, then closes the dialog.
        timeText.setText(String.format("%s:%s-%s:%s", twoDigits(0), twoDigits(0), twoDigits(24), twoDigits(0)));
        String[] timeString = timeText.getText().toString().split("-");
        if (startTV != null) {
            startTV.setText(timeString[0]);
        }
        if (endTV != null) {
            endTV.setText(timeString[1]);
        }
        currentPlan.periods.set(sightIndex, timeString[0]);
        currentPlan.periods.set(sightIndex + 1, timeString[1]);
        callback.onPeriodsChanged();

        dialog.dismiss();
    }

    public void selectPlan(int index) {
        // The index must be within the seven plans. The rows switch to the chosen plan's count and
        // periods.
        currentPlan = plans[index];
        refreshRows();
    }

    public void loadPlans(long[] dayModes) {
        for (int i = 0; i < dayModes.length; i++) {
            // Each value is handed to the plan with the same index, and only the current plan's
            // rows are redrawn afterwards.
            plans[i].load(dayModes[i]);
        }
        refreshRows();
    }

}
