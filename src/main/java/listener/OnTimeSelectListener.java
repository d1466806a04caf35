package listener;

import android.view.View;

import java.util.Date;

/**
 * Hears the confirmed choice of a time picker: the picked date and time and the view that
 * confirmed it.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
