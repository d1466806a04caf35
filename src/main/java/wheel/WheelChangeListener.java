package wheel;

import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

/**
 * Told when a wheel's current row changes, with the old and the new row index.
 */
public interface WheelChangeListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
