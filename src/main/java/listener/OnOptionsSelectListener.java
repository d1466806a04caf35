package listener;

import android.view.View;

/**
 * Hears the confirmed choice of an options picker: the selected index of each of its three wheels
 * (0 for a wheel that is not shown) and the view that confirmed it.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
