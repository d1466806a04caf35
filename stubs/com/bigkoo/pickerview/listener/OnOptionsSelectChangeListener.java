// Stand-in for the options-scroll listener of Android-PickerView (com.bigkoo.pickerview), which
// no registry serves.
package com.bigkoo.pickerview.listener;

/** Hears the wheels' indexes each time one of them comes to rest on a new row. */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
