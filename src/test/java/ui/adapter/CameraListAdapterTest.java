package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The go-home switch list of the smart mode screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraListAdapterTest {

    /** A row shown for a sleeping camera, then reused for one whose list has no sleep switch, shows it off. */
    @Test
    public void recycledRowShowsOnlyItsOwnCamerasSwitches() {
        Context context = RuntimeEnvironment.getApplication();
        Camera asleep = new Camera();
        asleep.setMacAddr("A0B1C2D3E401");   // the go-home defaults: sleepCamera "1"
        Camera other = new Camera();
        other.setMacAddr("A0B1C2D3E402");
        other.getSupportGoHomeSwitches().removeIf(s -> "sleepCamera".equals(s.getSwitch_name()));
        ListView list = new ListView(context);
        CameraListAdapter adapter = new CameraListAdapter(context, Arrays.asList(asleep, other), list, 0);

        View row = adapter.getView(0, null, list);
        assertTrue(((CompoundButton) row.findViewById(R.id.toggle_sleep_mode)).isChecked());
        adapter.getView(1, row, list);
        assertFalse(((CompoundButton) row.findViewById(R.id.toggle_sleep_mode)).isChecked());
    }
}
