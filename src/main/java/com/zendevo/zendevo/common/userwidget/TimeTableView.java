/*
 * A weekly grid of 7 day columns by 24 hour rows, in which dragging a finger paints a rectangle of
 * cells with the current CellState. The grid can also be converted to and from one long value per
 * day. onTouchEvent turns coordinates into cell indices and passes them to updateSelection, which
 * fills the cells array and invalidates. onDraw then renders the labels, the cell fills and the
 * grid lines from that array. Cell sizes come from onSizeChanged, so the geometry holds only after
 * layout, and a null cell counts as Schedule everywhere.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.CommonUtils;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;

public class TimeTableView extends View {

    private Paint gridPaint;
    private Paint textPaint;
    private Paint eventPaint;
    private Paint schedulePaint;
    private Paint nonePaint;
    /**
     * These hold the grid indices of the drag's anchor, set on ACTION_DOWN, and of its current
     * end; -1 means the value has not been set yet.
     */
    private int selectStartX = -1;
    private int selectStartY = -1;
    private int selectEndX = -1;
    private int selectEndY = -1;
    private float cellWidth;
    private float cellHeight;
    /**
     * This is the state each drag paints with. setColor affects only later drags and does not
     * repaint existing cells.
     */
    private CellState color = CellState.Schedule;

    public enum CellState {
        Schedule(0), Event(1), None(2);

        private final int value;

        private CellState(int value) {
            this.value = value;
        }
    }

    /**
     * The array is indexed [day][hour] as 7 x 24; a null entry is drawn and exported as Schedule.
     */
    private CellState cells[][];
    //Whether to respond to touch
    private boolean touchEnabled = true;
    /**
     * leftMargin serves as both the left and the top offset of the grid. These initializers run
     * after the View constructor, so getContext() is already available.
     */
    private final int leftMargin = CommonUtils.dpToPx(getContext(),44);
    private final int bottomMargin = CommonUtils.dpToPx(getContext(),10);

    public TimeTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    //Display the vertical line, showing the days of the week, and the horizontal line, showing the hours of the day.
    private void drawGrid(Canvas canvas) {
        //The first line is drawn from x = 1
        for (int i = 1; i < 7; i++) {
            // Only the inner separators, for i from 1 to 6, are drawn; no outer border lines are
            // drawn.
            float startX = (i * cellWidth) + leftMargin;
            canvas.drawLine(startX, leftMargin, startX, getHeight() - bottomMargin , gridPaint);
        }
        // Hour lines appear only in editable mode, so read-only mode shows the day separators
        // alone.
        if (touchEnabled) {
            for (int i = 1; i < 24; i++) {
                float startY = (i * cellHeight) + leftMargin;
                canvas.drawLine(leftMargin, startY, getWidth(), startY, gridPaint);
            }
        }
    }

    private void initPaints() {
        gridPaint = new Paint();
        // Each paint picks its color from whether themeStyle is 0. The grid and text colors swap
        // between the two themes.
        if(ActivityStack.AppSkin.themeStyle == 0){
            gridPaint.setColor(getResources().getColor(R.color.title_bg_line));
        }else{
            gridPaint.setColor(getResources().getColor(R.color.btn_item_bg));
        }
        textPaint = new Paint();
        if(ActivityStack.AppSkin.themeStyle == 0){
            textPaint.setColor(getResources().getColor(R.color.btn_item_bg));
        }else{
            textPaint.setColor(getResources().getColor(R.color.title_bg_line));
        }
        textPaint.setTextSize(CommonUtils.dpToPx(getContext(),12));
        // The array starts as all nulls, which the class treats as Schedule.
        cells = new CellState[7][24];
        eventPaint = new Paint();
        if(ActivityStack.AppSkin.themeStyle == 0){
            eventPaint.setColor(getResources().getColor(R.color.device_green));
        }else{
            eventPaint.setColor(getResources().getColor(R.color.btn_item_text_bg));
        }
        schedulePaint = new Paint();
        if(ActivityStack.AppSkin.themeStyle == 0){
            schedulePaint.setColor(getResources().getColor(R.color.dialog_btn_bg));
        }else{
            schedulePaint.setColor(getResources().getColor(R.color.green));
        }
        nonePaint = new Paint();
        if(ActivityStack.AppSkin.themeStyle == 0){
            nonePaint.setColor(getResources().getColor(R.color.recording_color));
        }else{
            nonePaint.setColor(getResources().getColor(R.color.title_bg));
        }

    }

    /**
     * The change takes effect at once for touch handling. Hour lines and label spacing change only
     * on the next redraw, because this method does not call invalidate().
     */
    public void setOnTouch(boolean state) {
        touchEnabled = state;
    }

    private void drawCells(Canvas canvas) {
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 24; y++) {
                CellState cell = cells[x][y];
                RectF rect;
                if (cell == CellState.None) {
                    // Each cell rectangle spans column x to x+1 and row y to y+1, shifted by
                    // leftMargin on both axes. A null cell falls through to the last branch and
                    // uses schedulePaint.
                    rect = new RectF((x * cellWidth) + leftMargin, (y * cellHeight) + leftMargin, ((x + 1) * cellWidth) + leftMargin, ((y + 1) * cellHeight) + leftMargin);
                    canvas.drawRect(rect, nonePaint);
                } else if (cell == CellState.Event) {
                    rect = new RectF((x * cellWidth) + leftMargin, (y * cellHeight) + leftMargin, ((x + 1) * cellWidth) + leftMargin, ((y + 1) * cellHeight) + leftMargin);
                    canvas.drawRect(rect, eventPaint);
                } else {
                    rect = new RectF((x * cellWidth) + leftMargin, (y * cellHeight) + leftMargin, ((x + 1) * cellWidth) + leftMargin, ((y + 1) * cellHeight) + leftMargin);
                    canvas.drawRect(rect, schedulePaint);

                }
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        // There are 25 labels, 0:00 to 24:00, one for each row boundary. Editable mode draws every
        // second label and read-only mode draws every sixth (0, 6, 12, 18, 24).
        for (int i = 0; i <= 24; i++) {
            String time = String.valueOf(i) + ":00";
            Rect rect = new Rect();
            float x = leftMargin / 2 - (textPaint.measureText(time) / 2);
            textPaint.getTextBounds(time, 0, time.length(), rect);
            int height = rect.height();
            // Adding the text height places the label's top roughly on its row line rather than
            // its baseline.
            float y = (cellHeight * i) + leftMargin + height;
            if (touchEnabled) {
                if (i % 2 == 0) {
                    canvas.drawText(time, x, y, textPaint);
                }
            } else {
                if (i % 6 == 0) {
                    canvas.drawText(time, x, y, textPaint);
                }
            }

        }
        String[] labels ={getResources().getString(R.string.sunday), getResources().getString(R.string.monday),
                getResources().getString(R.string.tuesday), getResources().getString(R.string.wednesday),
                getResources().getString(R.string.thursday), getResources().getString(R.string.friday),
                getResources().getString(R.string.satunday)};
        for (int i = 0; i < 7; i++) {
            String label = labels[i];
            // Labels run Sunday first. leftMargin / 2 uses integer division, and the baseline sits
            // half a text size below the middle of the top margin.
            float x = ((i + 1) * cellWidth) + leftMargin / 2 - (textPaint.measureText(label) / 2);
            float y = leftMargin / 2 + (textPaint.getTextSize() / 2);
            canvas.drawText(label, x, y, textPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In editable mode, a touch to the right of the label margin asks the parent not to
        // intercept, so a drag on the grid stays with this view. Touches on the hour labels leave
        // the parent free to intercept. The request is renewed on every event.
        if(touchEnabled){
            float x = ev.getX();
            if(leftMargin < x){
                getParent().requestDisallowInterceptTouchEvent(true);
            }else{
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are filled before the grid so the lines stay visible on top of the fills.
        drawLabels(canvas);
        drawCells(canvas);
        drawGrid(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division gives whole-pixel cells, and any leftover pixels stay unused. For
        // example, a width of 744 with leftMargin 88 gives 656 / 7 = 93, which covers 651 pixels.
        cellWidth = (w - leftMargin) / 7;
        cellHeight = (h - leftMargin - bottomMargin) / 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Touches on the hour-label margin go to default handling and never start or extend a
        // selection.
        if(leftMargin >= event.getX()){
            return super.onTouchEvent(event);
        }
        final int action = event.getActionMasked();
        float x = event.getX() - leftMargin;
        float y = event.getY() - leftMargin;
        int indX = (int) (x / cellWidth);
        // x is always positive here, but y is negative for a touch in the top margin. floor maps
        // -5 / 20 to row -1, which updateSelection ignores.
        int indY = (int) Math.floor(y / cellHeight);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The anchor is stored even when it lies outside the grid, in which case
                // updateSelection returns without changes.
                selectStartX = indX;
                selectStartY = indY;
                updateSelection(indX, indY);
                // Returning true on ACTION_DOWN claims the gesture, so the MOVE and UP events that
                // follow are delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                updateSelection(indX, indY);
                break;
            case MotionEvent.ACTION_UP:
                updateSelection(indX, indY);
                break;
        }

        return true;
    }

    private void updateSelection(int indX, int indY) {
        // An index outside the grid, from a finger that has moved past it, leaves the end point
        // and the cells unchanged.
        if (indX < 0 || indX >= 7 || indY < 0 || indY >= 24) {
            return;
        }
        selectEndX = indX;
        selectEndY = indY;
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 24; y++) {
                if (selectStartX == -1 || selectStartY == -1 || selectEndX == -1 || selectEndY == -1) {
                    continue;
                }
                //The starting position is in the upper left corner, the end position is in the lower right corner
                if ((x >= selectStartX && x <= selectEndX) && (y >= selectStartY && y <= selectEndY)) {
                    cells[x][y] = color;
                    //The starting position is in the lower right corner, the end position is in the upper left corner
                }else if((x <= selectStartX && x >= selectEndX) && (y <= selectStartY && y >= selectEndY)){
                    cells[x][y] = color;
                    //The starting position is in the lower left corner, the end position is in the upper right corner
                }else if((x >= selectStartX && x <= selectEndX) && (y <= selectStartY && y >= selectEndY)){
                    cells[x][y] = color;
                    //The starting position is in the upper right corner, the ending position is in the lower left corner
                }else if((x <= selectStartX && x >= selectEndX) && (y >= selectStartY && y <= selectEndY)){
                    cells[x][y] = color;
                }
            }
        }
        invalidate();
    }

    public void setColor(CellState color) {
        this.color = color;
    }

    /**
     * Each day is encoded as 24 two-bit codes, with hour 23 in the highest bits: None is 00, Event
     * is 10, and Schedule or null is 01. A day that is all None except an Event at hour 0 yields
     * 2. The 48-digit string always fits in a long.
     */
    public long[] getRecordingSchedule() {
        long[] timeTable = new long[7];
        for (int x = 0; x < 7; x++) {
            StringBuilder result = new StringBuilder();
            for (int y = 23; y >= 0; y--) {
                CellState cell = cells[x][y];
                if (cell == CellState.None) {
                    result.append("00");
                } else if (cell == CellState.Event) {
                    result.append("10");
                } else {
                    result.append("01");
                }
            }
            long decimal = Long.parseLong(result.toString(), 2);
            timeTable[x] = decimal;
        }
        return timeTable;
    }

    public void setRecordingSchedule(long[] timeTable) {
        if (timeTable == null) {
            return;
        }
        for (int x = 0; x < 7; x++) {
            long value = timeTable[x];
            // The binary string is left-padded with zeros to 48 digits so the pair reads below
            // line up with getRecordingSchedule's layout. The array is expected to hold at least 7
            // entries.
            StringBuilder result = new StringBuilder(Long.toBinaryString(value));
            int remainder = 48 - result.length();
            for (int i = 0; i < remainder; i++) {
                result.insert(0, "0");
            }
            String valueString = result.toString();
            int c = 0;
            for (int y = 23; y >= 0; y--) {
                // Pairs are read from the left, highest bits first, so the first pair is hour 23.
                // Any pair other than 00 or 10, including 11, becomes Schedule.
                String digit = valueString.substring(c, c + 2);
                if ("00".equals(digit)) {
                    cells[x][y] = CellState.None;
                } else if ("10".equals(digit)) {
                    cells[x][y] = CellState.Event;
                } else {
                    cells[x][y] = CellState.Schedule;
                }
                c += 2;
            }
        }
        invalidate();
    }

    public void clearSchedule() {
        // The new null array makes every cell show as Schedule and export as 01.
        cells = new CellState[7][24];
        invalidate();
    }
}
