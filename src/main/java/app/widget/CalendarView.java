/*
 * Draws a month grid of tappable day cells, puts a dot on dates found in a list of "yyyyMMdd"
 * strings, and rings the day the listener reports as chosen. buildCells combines the static
 * displayMonth, that list and the listener's chosen day into WeekRow and DayCell objects, each
 * with a DayStyle. onDraw only paints cells that already exist, so any change of month, dates or
 * choice must go through setVideoDates or refresh, which rebuild, invalidate and request a new
 * layout. A tap is mapped to a cell, and the listener is told whether that date falls before,
 * inside or after the displayed month.
 */
package app.widget;

import com.zendevo.zendevo.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends View {
    private String logTag = "CalendarCardRichMedia";
    // 可以显示视频的日期列表
    //“yyyyMMdd”
    private List<String> videoDates = new ArrayList<String>();

    // 日历监听者
    private DateSelectListener listener;

    // 由DayCell组成的二维数组
    private WeekRow[] weeks = new WeekRow[MAX_WEEKS];

    // 当前需要显示的月份，年，月
    public static CustomDateCalendar displayMonth;

    /**
     * Being static, this already holds 6 when the instance field weeks is sized from it. Rows past
     * weekCount() may still hold cells from a longer month built earlier, so every reader stops at
     * weekCount().
     */
    private static int MAX_WEEKS = 6;
    private float density;
    private int viewWidth;
    private int viewHeight;
    private int cellWidth;
    /**
     * Fixed at 40dp in initPaints, while cellWidth is only known after onSizeChanged; both drawing
     * and tap mapping scale by these two values.
     */
    private float cellHeight;

    private Paint textPaint;
    private Paint bgPaint;
    private Paint dotPaint;
    private Paint dotFadedPaint;
    private String colorDivider = "#c8c8c8";
    private String colorText = "#51585b";
    private String colorRedMark = "#B3ff3732";
    private String colorCyan = "#09ebff";
    private String colorDark = "#21212e";
    private String colorOrange = "#ff7800";
    private String colorOrangeFaded = "#4Dff7800";


    private int touchSlop;
    private float downX;
    private float downY;

    /**
     * The listener must be non-null: initPaints ends by building the first month, which calls
     * getChoaseDay and changeDate while the view is still being constructed.
     */
    public CalendarView(Context context, DateSelectListener listener) {
        super(context);
        this.listener = listener;
        initPaints(context);
    }

    /**
     * Fills a circle in bgPaint with a radius of 1.5 times the width of one "0" glyph. It also
     * switches textPaint to a resource colour, so the day number drawn after it stands out against
     * the fill.
     */
    private void drawChosenRing(Canvas canvas, int column, int row) {
        textPaint.setColor(getResources().getColor(R.color.calendar_view_color_00c2));
        float cx = (float) ((column + 0.5) * cellWidth);
        float cy = (float) ((row + 0.5) * cellHeight);
        canvas.drawCircle(
                cx,
                cy,
                (float) (textPaint.measureText("00", 0, 1) * 1.5),
                bgPaint);
    }

    /**
     * Puts the dot below the number, at 0.6 of the row plus the ring radius: with cellHeight 120,
     * row 1 and a glyph width of 20, cy = 1.6*120 + 30 = 222.
     */
    private void drawDot(Canvas canvas, int column, int row) {
        int cx = ((column * cellWidth) + (cellWidth / 2));
        double yPadding = textPaint.measureText("00", 0, 1) * 1.5;
        float cy = (float) ((row + 0.6) * cellHeight + yPadding);
        canvas.drawCircle(cx, cy, 3f * density, dotPaint);
    }

    /**
     * Same position as drawDot, drawn with the translucent paint used for days outside the month.
     */
    private void drawFadedDot(Canvas canvas, int column, int row) {
        int cx = ((column * cellWidth) + (cellWidth / 2));
        double yPadding = textPaint.measureText("00", 0, 1) * 1.5;
        float cy = (float) ((row + 0.6) * cellHeight + yPadding);
        canvas.drawCircle(cx, cy, 3f * density, dotFadedPaint);
    }

    // 根据日历信息构建月视图
    // 一共MAX_WEEKS*7个单元格
    private void buildCells() {
        // In-month cells are consecutive positions, so this counter, starting at 1, always equals
        // the day number of the cell being built.
        int dayCount = 1;
        int todayDay = DateUtilCalendar.getCurrentMonthDay();
        int lastMonthDays = DateUtilCalendar.getMonthDays(displayMonth.year, displayMonth.month - 1);
        int currentMonthDays = DateUtilCalendar.getMonthDays(displayMonth.year, displayMonth.month);
        // Used as the grid position of day 1. Positions before it are filled with the end of the
        // previous month, and positions after the last day with the start of the next.
        int firstDayWeek = DateUtilCalendar.getWeekDayFromDate(displayMonth.year, displayMonth.month);

        // 是否是当月
        boolean isCurrentMonth = DateUtilCalendar.isCurrentMonth(displayMonth);

        // Only these rows are rebuilt; slots past them are left as they were.
        int weeks = weekCount();

        for (int rowIndex = 0; rowIndex < weeks; rowIndex++) {
            WeekRow week = new WeekRow(rowIndex);
            this.weeks[rowIndex] = week;

            for (int columnIndex = 0; columnIndex < 7; columnIndex++) {
                StringBuffer dateBuffer = new StringBuffer();
                // 1.添加年
                int position = rowIndex * 7 + columnIndex;
                // The other two branches clear this buffer and rebuild it, because the previous or
                // next month can fall in a different year.
                dateBuffer.append(displayMonth.year);

                // 2.添加月
                if (position >= firstDayWeek && position < firstDayWeek + currentMonthDays) {
                    // 3.添加日
                    int dateMonth = displayMonth.month;
                    int day = dayCount++;

                    // 月
                    dateBuffer.append(dateMonth < 10 ? "0" + displayMonth.month :displayMonth.month);
                    // 日
                    dateBuffer.append(day < 10 ? "0" + day :day);

                    // Asked once per in-month cell, so the listener must be non-null here, even
                    // though the end of the method checks it. A null result means no cell gets a
                    // CHOSE style.
                    CustomDateCalendar choseDay = listener.getChoaseDay();


                    // todayDay is only a day of the month, so TODAY styles are given only when the
                    // displayed month is the current one; otherwise the same day number would
                    // match in every month.
                    if (isCurrentMonth) {
                        // 当月
                        if (day == todayDay) {
                            // 今天
                            CustomDateCalendar todayD = CustomDateCalendar.modifiDayForObject(displayMonth, day);
                            // The style starts as unchosen and switches to the chosen variant only
                            // when year, month and day all match the listener's choice.
                            DayStyle style = hasVideo(dateBuffer.toString()) ? DayStyle.TODAY_UNCHOSE_HAVE_VIDEO : DayStyle.TODAY_UNCHOSE_HAVE_NOT_VIDEO;

                            if (choseDay != null && (choseDay.year == todayD.year &&
                                    choseDay.month == todayD.month && choseDay.day == todayD.day)) {
                                style = hasVideo(dateBuffer.toString()) ? DayStyle.TODAY_CHOSE_HAVE_VIDEO : DayStyle.TODAY_CHOSE_HAVE_NOT_VIDEO;
                            }
                            this.weeks[rowIndex].days[columnIndex] = new DayCell(todayD, style, columnIndex, rowIndex);
                        } else {
                            // 当月非今天
                            CustomDateCalendar thisDate = CustomDateCalendar.modifiDayForObject(displayMonth, day);
                            DayStyle style = hasVideo(dateBuffer.toString()) ? DayStyle.CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO : DayStyle.CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO;

                            if (choseDay != null && (choseDay.year == thisDate.year &&
                                    choseDay.month == thisDate.month && choseDay.day == thisDate.day)) {
                                style = hasVideo(dateBuffer.toString()) ? DayStyle.CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO : DayStyle.CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO;
                            }
                            this.weeks[rowIndex].days[columnIndex] = new DayCell(thisDate, style, columnIndex, rowIndex);

                        }
                    } else {

                        CustomDateCalendar thisDate = CustomDateCalendar.modifiDayForObject(displayMonth, day);
                        DayStyle style = hasVideo(dateBuffer.toString()) ? DayStyle.CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO : DayStyle.CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO;
                        if (choseDay != null && (choseDay.year == thisDate.year &&
                                choseDay.month == thisDate.month && choseDay.day == thisDate.day)) {
                            style = hasVideo(dateBuffer.toString()) ? DayStyle.CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO : DayStyle.CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO;
                        }
                        this.weeks[rowIndex].days[columnIndex] = new DayCell(thisDate, style, columnIndex, rowIndex);

                    }
                } else if (position < firstDayWeek) {
                    // 上个月 月-1,一月时为上一年十二月
                    int year = displayMonth.month == 1 ? displayMonth.year - 1 : displayMonth.year;
                    int month = displayMonth.month == 1 ? 12 : displayMonth.month - 1;
                    // Counts back from the previous month's last day: with lastMonthDays 30 and
                    // firstDayWeek 3, positions 0, 1 and 2 get 28, 29 and 30.
                    int day = lastMonthDays - (firstDayWeek - position - 1);

                    dateBuffer.setLength(0);
                    dateBuffer.append(year);
                    dateBuffer.append(month < 10 ? "0" +month :month);
                    dateBuffer.append(day < 10 ? "0" +day :day);

                    // Days outside the month never get a chosen or today style, only a plain or
                    // faded-dot style.
                    DayStyle style = hasVideo(dateBuffer.toString()) ? DayStyle.PAST_MONTH_DAY_HAVE_VIDEO : DayStyle.PAST_MONTH_DAY;
                    CustomDateCalendar calendarDate = new CustomDateCalendar(year, month, day);
                    this.weeks[rowIndex].days[columnIndex] = new DayCell(calendarDate, style, columnIndex, rowIndex);
                } else if (position >= firstDayWeek + currentMonthDays) {
                    // 下个月，月+1,十二月时为下一年一月 日重1开始计数
                    int year = displayMonth.month == 12 ? displayMonth.year + 1 : displayMonth.year;
                    int month = displayMonth.month == 12 ? 1 : displayMonth.month + 1;
                    // Restarts at 1: with firstDayWeek 3 and 31 days, position 34 gives 34 - 3 -
                    // 31 + 1 = 1.
                    int day = position - firstDayWeek - currentMonthDays + 1;

                    dateBuffer.setLength(0);
                    dateBuffer.append(year);
                    dateBuffer.append(month < 10 ? "0" +month :month);
                    dateBuffer.append(day< 10 ? "0" +day :day);

                    DayStyle style = hasVideo(dateBuffer.toString()) ? DayStyle.NEXT_MONTH_DAY_HAVE_VIDEO : DayStyle.NEXT_MONTH_DAY;
                    CustomDateCalendar calendarDate = new CustomDateCalendar(year, month, day);
                    this.weeks[rowIndex].days[columnIndex] = new DayCell(calendarDate, style, columnIndex, rowIndex);
                }
            }
        }

        // 将日历信息通知监听者
        if (listener != null) {
            // Runs after every rebuild, so the listener hears about the displayed month on
            // construction, on each month change and after every tap.
            listener.changeDate(displayMonth);
        }
    }

    /**
     * The match is exact, so entries must use the same year, two-digit month and two-digit day
     * form that buildCells produces. A null or empty list marks nothing.
     */
    private boolean hasVideo(String date) {
        if (videoDates != null && videoDates.size() > 0 && videoDates.contains(date)) {
            return true;
        }
        return false;
    }

    /**
     * Paint colours depend on the skin's theme at construction and are not set again here, so a
     * theme change after this point does not recolour the ring or dots.
     */
    private void initPaints(Context context) {
        this.density = getContext().getResources().getDisplayMetrics().density;
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgPaint.setStyle(Paint.Style.FILL);
        this.bgPaint.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setColor((ActivityStack.AppSkin.themeStyle == 0) ? Color.parseColor("#FF9500") : Color.parseColor("#FF9F0A"));
        this.dotPaint.setStrokeWidth(1f);

        this.dotFadedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotFadedPaint.setStyle(Paint.Style.FILL);
        this.dotFadedPaint.setColor((ActivityStack.AppSkin.themeStyle == 0) ? Color.parseColor("#4DFF9500") : Color.parseColor("#4DFF9F0A"));
        this.dotFadedPaint.setStrokeWidth(1f);

        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Rows are drawn at 40dp, while onMeasure reserves 42dp per row.
        this.cellHeight = 40 * density;
        resetToToday();
    }

    /**
     * Replaces the static displayMonth, shared by every instance, with a newly constructed
     * CustomDateCalendar. It reads the shared list directly rather than through setVideoDates, so
     * a null list is accepted here.
     */
    private void resetToToday() {
        videoDates = AlarmMessageFragment.currentDateList;
        displayMonth = new CustomDateCalendar();
        buildCells();
    }

    /**
     * Ignores taps in the spare height below the last real row, or past the seventh column. Before
     * onSizeChanged, cellWidth is 0, so the float division gives infinity, which the int cast
     * turns into a huge column that fails this check.
     */
    private void onCellTapped(int column, int row) {
        if (!(column < 7 && row < weekCount())) {
            return;
        }
        WeekRow week = weeks[row];
        if (week != null) {
            CustomDateCalendar clickDate = week.days[column].date;
            // Writes the column index into the stored cell's date object before handing it to the
            // listener.
            clickDate.week = column;
            onDateClicked(clickDate);
        }
    }

    /**
     * Compares only year and month, giving 0 for the displayed month, -1 for earlier and 1 for
     * later; the three branches cover every case. It then rebuilds with the same list, so the
     * chosen day reported by the listener gets its CHOSE style.
     */
    public void onDateClicked(CustomDateCalendar clickDate) {
        Logger.log(logTag, "手指点击的日期------->" + clickDate.year + "--" + clickDate.month + "--" + clickDate.day);
        if (clickDate.year == displayMonth.year && clickDate.month == displayMonth.month) {
            listener.clickDate(clickDate, 0);
        } else if (clickDate.year < displayMonth.year || (clickDate.year == displayMonth.year && clickDate.month < displayMonth.month)) {
            listener.clickDate(clickDate, -1);
        } else if (clickDate.year > displayMonth.year || (clickDate.year == displayMonth.year && clickDate.month > displayMonth.month)) {
            listener.clickDate(clickDate, 1);
        }
        setVideoDates(videoDates);
    }

    /**
     * 需要多少行
     */
    public int weekCount() {
        // Cells needed are days plus leading blanks, rounded up to whole weeks: 31 days with
        // firstDayWeek 5 gives 36 cells and so 6 rows, while 28 days starting at position 0 gives
        // exactly 4.
        int cellCount = DateUtilCalendar.getMonthDays(displayMonth.year, displayMonth.month) + DateUtilCalendar.getWeekDayFromDate(displayMonth.year, displayMonth.month);
        return (cellCount % 7 == 0) ? (cellCount / 7) : ((cellCount / 7) + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bound is recomputed from displayMonth, so leftover rows from a longer month are not
        // painted.
        int legnth = weekCount();
        for (int index = 0; index < legnth; index++) {
            WeekRow week = weeks[index];
            if (week != null) {
                week.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        weekCount();
        // Ignores the parent's measure specs: the width is the stored screen width and the height
        // is 42dp per needed row.
        setMeasuredDimension(ActivityStack.screenWidth, (int) (weekCount() * 42 * density));
    }

    // 根据列数或行数来确定格子的宽高
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Integer division leaves the remainder unused at the right edge: 1080px gives 154px cells
        // and 2px spare. Text size is set only here, so measurements taken before the first layout
        // use the paint's default size.
        this.cellWidth = w / 7;
        textPaint.setTextSize((int) (density * 15));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Counts as a tap only if the finger moved less than the touch slop on both axes.
                // The cell is taken from the down point, not the up point.
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    int column = (int) (downX / cellWidth);
                    int row = (int) (downY / cellHeight);
                    onCellTapped(column, row);
                }
                break;
            default:
                break;
        }
        return true;
    }

    // 前一个月
    public void previousMonth() {
        // Changes the shared displayMonth in place, wrapping January back to December of the
        // previous year. The rebuild goes through setVideoDates, which does nothing when
        // videoDates is null, leaving the old grid until the next rebuild.
        int month = displayMonth.month;
        if (month == 1) {
            displayMonth.month = 12;
            displayMonth.year--;
        } else {
            displayMonth.month = month - 1;
        }
        setVideoDates(videoDates);
    }

    // 后一个月
    public void nextMonth() {
        // Mirror of previousMonth, wrapping December to January of the next year.
        int month = displayMonth.month;
        if (month == 12) {
            displayMonth.month = 1;
            displayMonth.year++;
        } else {
            displayMonth.month = month + 1;
        }
        setVideoDates(videoDates);
    }

    /**
     * Always rebuilds, even when the shared list is null, since hasVideo treats null as no dates.
     * The layout request covers a row count that may have changed.
     */
    public void refresh() {
        videoDates = AlarmMessageFragment.currentDateList;
        buildCells();
        invalidate();
        requestLayout();
    }

    /**
     * 当外部传递新的日期进来
     */
    public void setVideoDates(List<String> dates) {
        // A null list is ignored, keeping the previous list and grid.
        if (null == dates) {
            return;
        }
        videoDates = dates;
        buildCells();
        invalidate();
        requestLayout();
    }

    /** Marks the given "yyyyMMdd" dates with a dot, as setVideoDates does for video dates. */
    public void setMarkDates(List<String> dates) {
        // The list replaces the video dates outright, so month changes keep these marks, while
        // refresh swaps them back to the shared list.
        setVideoDates(dates);
    }

    /**
     * 日历的每行封装对象
     * 包含一个7个DayCell对象的数组，用来表示一个星期
     *
     */
    class WeekRow {
        /**
         * Indexed by column 0 to 6; slots left null are skipped when drawing.
         */
        public DayCell[] days;
        public int index; // 第几行

        WeekRow(int index) {
            days = new DayCell[7];
            this.index = index;
        }

        public void draw(Canvas canvas) {
            for (int i = 0; i < days.length; i++) {
                DayCell dayCell = days[i];
                if (dayCell != null) {
                    dayCell.draw(canvas);
                }
            }
        }
    }

    /**
     * 日历单元格对象
     *
     */
    class DayCell {
        public int column;
        public int row;
        public CustomDateCalendar date;
        public DayStyle style;

        public DayCell(CustomDateCalendar date, DayStyle style, int column, int row) {
            this.date = date;
            this.style = style;
            this.column = column;
            this.row = row;
        }

        /**
         * All cells share textPaint and it keeps the last colour set, so each case sets the colour
         * (and draws the ring or dot) before the number. UNREACH_DAY sets nothing and inherits the
         * previous cell's colour.
         */
        public void draw(Canvas canvas) {
            switch (style) {
                case CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO:
                    drawChosenRing(canvas, column, row);
                    drawDot(canvas, column, row);

                    break;
                case CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO:
                    drawChosenRing(canvas, column, row);
                    break;
                case CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO:
                    textPaint.setColor(getResources().getColor((ActivityStack.AppSkin.themeStyle == 0) ? R.color.calendar_view_color_024b : R.color.calendar_view_color_00c3));
                    drawDot(canvas, column, row);

                    break;
                case CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO:
                    textPaint.setColor(getResources().getColor((ActivityStack.AppSkin.themeStyle == 0) ? R.color.calendar_view_color_024b : R.color.calendar_view_color_00c3));
                    break;
                case TODAY_CHOSE_HAVE_VIDEO:
                    drawChosenRing(canvas, column, row);
                    drawDot(canvas, column, row);

                    break;
                case TODAY_CHOSE_HAVE_NOT_VIDEO:
                    drawChosenRing(canvas, column, row);
                    break;
                case TODAY_UNCHOSE_HAVE_VIDEO:
                    textPaint.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));
                    drawDot(canvas, column, row);

                    break;
                case TODAY_UNCHOSE_HAVE_NOT_VIDEO:
                    textPaint.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));
                    break;
                case PAST_MONTH_DAY:
                case NEXT_MONTH_DAY:
                    textPaint.setColor((ActivityStack.AppSkin.themeStyle == 0) ? Color.parseColor("#4D000000") : Color.parseColor("#4DFFFFFF"));
                    break;
                case PAST_MONTH_DAY_HAVE_VIDEO:
                case NEXT_MONTH_DAY_HAVE_VIDEO:

                    textPaint.setColor((ActivityStack.AppSkin.themeStyle == 0) ? Color.parseColor("#4D000000") : Color.parseColor("#4DFFFFFF"));
                    drawFadedDot(canvas, column, row);
                    break;
                case UNREACH_DAY:
                    break;
            }

            String msg = "" + date.day;
            // Centres the text by subtracting half its width: column 2 with cellWidth 154 and text
            // width 30 gives 2.5*154 - 15 = 370. Vertically, half the first digit's width serves
            // as half the text height.
            float cx = (float) ((column + 0.5) * cellWidth - textPaint.measureText(msg) / 2);
            float cy = (float) ((row + 0.7) * cellHeight - textPaint.measureText(msg, 0, 1) / 2);
            canvas.drawText(msg, cx, cy, textPaint);
        }
    }

    enum DayStyle {
        TODAY_CHOSE_HAVE_VIDEO, // 今天 选中 有视频
        TODAY_CHOSE_HAVE_NOT_VIDEO, // 今天 选中 无视频
        TODAY_UNCHOSE_HAVE_VIDEO, // 今天 没选中 有视频
        TODAY_UNCHOSE_HAVE_NOT_VIDEO,// 今天 没选中 无视频
        CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO, // 当前月 选中 有视频
        CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO, // 当前月 选中 无视频
        CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO, // 当前月 未选中 有视频
        CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO, // 当前月 未选中 无视频
        PAST_MONTH_DAY,// 过去的月 没点击 暗灰色
        PAST_MONTH_DAY_HAVE_VIDEO, // 过去的月有视频 填充圆点 暗灰色
        NEXT_MONTH_DAY,// 未来的月 没点击 暗灰色
        NEXT_MONTH_DAY_HAVE_VIDEO,// 未来的月有视频 填充圆点 暗灰色
        UNREACH_DAY
    }

    /**
     * 用于和外界交互日期的监听者
     *
     *
     */
    public interface DateSelectListener {
        // 点击的日期 之前= -1 之后=1 相同0
        void clickDate(CustomDateCalendar date, int count);

        // 改变月份触发函数
        void changeDate(CustomDateCalendar date);

        // 获取选择的日期
        CustomDateCalendar getChoaseDay();
    }
}
