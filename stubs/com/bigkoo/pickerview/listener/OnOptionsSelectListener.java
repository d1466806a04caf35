// Stand-in for the options-confirm listener of Android-PickerView (com.bigkoo.pickerview), which
// no registry serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Hears the confirmed indexes of the three wheels (0 for a wheel not shown). */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
