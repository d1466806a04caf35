/*
 * Holds the settings a picker view is built from, as public mutable fields with no checks. The
 * constructor fills in defaults for colors, sizes, typeface and wheel style, and picks the layout
 * resource. Any field it does not set keeps the Java default of null, 0 or false. Titles, labels,
 * listeners, dates and option indexes therefore stay unset until the caller assigns them.
 */
package picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import listener.PickerLayout;
import listener.OnTimeSelectListener;
import listener.OnOptionsSelectListener;

import java.util.Calendar;

public class PickerConfig {

    public Context context;
    public String titleText;
    public int textSize;

    public String cancelText;
    public String submitText;

    public View.OnClickListener cancelClickListener;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public PickerLayout layoutListener;
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public int backgroundColor;
    public int titleBackgroundColor;
    public int submitColor;
    public int cancelColor;
    public int titleColor;
    public int contentBackgroundColor;
    public int buttonTextSize;

    public float lineSpacingMultiplier;

    public int contentTextSize;

    public ViewGroup contentContainer;
    /**
     * Set only by the constructor, from its layoutType argument.
     */
    public int layoutResId;

    /**
     * These six start as false; isCyclic is a separate field and is not derived from them.
     */
    public boolean cyclicYears = false;
    public boolean cyclicMonths = false;
    public boolean cyclicDays = false;
    public boolean cyclicHours = false;
    public boolean cyclicMinutes = false;
    public boolean cyclicSeconds = false;

    /**
     * Has six entries, and only the first three start as true.
     */
    public boolean[] typeFlags = new boolean[]{true, true, true, false, false, false};

    /**
     * All three calendars start as null and both years as 0, since the constructor leaves them
     * alone.
     */
    public Calendar currentDate;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;

    /**
     * Option indexes and their offsets start at 0.
     */
    public int firstOption;
    public int secondOption;
    public int thirdOption;
    public int firstOptionOffset;
    public int secondOptionOffset;
    public int thirdOptionOffset;

    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHour;
    public String labelMinute;
    public String labelSecond;

    public int yearLabelOffset;
    public int monthLabelOffset;
    public int dayLabelOffset;
    public int hourLabelOffset;
    public int minuteLabelOffset;
    public int secondLabelOffset;

    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;

    public boolean isCyclic;
    public int textGravity;

    public boolean cancelable;
    public boolean isDividerVisible;
    public Typeface typeface;
    public WheelView.DividerType curveMode;
    public int drawnItemCount;

    public boolean isBoldFont;

    /**
     * The sizes set here are plain numbers: 17 for buttons, and 18 for the title and the content.
     * Line spacing starts at a multiplier of 1.6, with 9 wheel items drawn and the FILL divider
     * type. The picker starts cancelable, with dividers hidden, non-bold text and the monospace
     * typeface.
     */
    public PickerConfig(int layoutType) {
        this.textGravity = Gravity.CENTER;
        this.submitColor = 0xFF057DFF;
        this.cancelColor = 0xFF057DFF;
        this.titleColor = 0xFF000000;
        this.backgroundColor = 0xFFFFFFFF;
        this.titleBackgroundColor = 0xFFF5F5F5;
        this.buttonTextSize = 17;
        this.textSize = 18;
        this.contentTextSize = 18;
        this.textColorOut = 0xFFA8A8A8;
        this.textColorCenter = 0xFF2A2A2A;
        this.dividerColor = 0xFFD5D5D5;
        this.contentBackgroundColor = 0xFFFFFFFF;
        this.lineSpacingMultiplier = 1.6F;
        this.cancelable = true;
        this.isDividerVisible = false;
        this.typeface = Typeface.MONOSPACE;
        this.curveMode = WheelView.DividerType.FILL;
        this.drawnItemCount = 9;
        this.isBoldFont = false;

        // 1 selects the options layout, anything else the time layout
        if (layoutType == 1) {
            this.layoutResId = R.layout.pickerview_options;
        } else {
            this.layoutResId = R.layout.pickerview_time;
        }
    }

}
