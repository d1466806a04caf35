/*
 * Pins the UID rules in CommonUtils: how getAddCameraType maps the characters after a 20-character
 * prefix to an EAddCameraType, how shorter UIDs are read at indexes 18 and 19, and the is*Uid
 * checks that the screens use.
 */
package app.util;

import android.app.Application;

import com.zendevo.zendevo.entity.EAddCameraType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The uid rules the add-device screens use to pick the kind of device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsUidTest {

    /** Twenty characters, then the type characters at indexes 20 to 23. */
    private static String uid(String typePart) {
        // The prefix is 20 characters long, so typePart starts at index 20; a 4-character part
        // gives a 24-character UID.
        return "ABCDEFGHJK0123456789" + typePart;
    }

    @Test
    public void typeCharactersPickTheDeviceKind() {
        assertEquals(EAddCameraType.TYPE_DOORBELL, CommonUtils.getAddCameraType(uid("Z00D")));
        assertEquals(EAddCameraType.TYPE_SPOTLIGHT, CommonUtils.getAddCameraType(uid("K000")));
        assertEquals(EAddCameraType.TYPE_4G_IPC, CommonUtils.getAddCameraType(uid("L000")));
        assertEquals(EAddCameraType.TYPE_LOW_POWER, CommonUtils.getAddCameraType(uid("Q000")));
        assertEquals(EAddCameraType.TYPE_OUT_DOOR_WIRED_IPC, CommonUtils.getAddCameraType(uid("A040")));
        assertEquals(EAddCameraType.TYPE_IN_DOOR_WIRED_IPC, CommonUtils.getAddCameraType(uid("A010")));
        assertEquals(EAddCameraType.TYPE_FLOODLIGHT, CommonUtils.getAddCameraType(uid("N000")));
    }

    @Test
    public void olderUidsAreReadAtIndexes18And19() {
        // These UIDs are 22 characters long and carry "AB" or "AA" at indexes 18 and 19, which
        // picks TYPE_IPC_SDH or TYPE_IPC_V5P.
        assertEquals(EAddCameraType.TYPE_IPC_SDH, CommonUtils.getAddCameraType("ABCDEFGHJK01234567AB12"));
        assertEquals(EAddCameraType.TYPE_IPC_V5P, CommonUtils.getAddCameraType("ABCDEFGHJK01234567AA12"));
        // An empty UID gives plain TYPE_IPC instead of failing.
        assertEquals(EAddCameraType.TYPE_IPC, CommonUtils.getAddCameraType(""));
    }

    @Test
    public void uidChecksUsedByScreens() {
        assertTrue(CommonUtils.isNvrUid(uid("N000")));
        // With only three type characters the UID is 23 characters long, and it is rejected even
        // though index 20 holds N.
        assertFalse(CommonUtils.isNvrUid(uid("N00")));
        // The lower-case "z00d" is accepted as a doorbell, so case does not matter for this check.
        assertTrue(CommonUtils.isDoorbellUid(uid("z00d")));
        assertFalse(CommonUtils.isDoorbellUid(uid("Z00G")));
        // For "B0C0" the outdoor check is true and the indoor check is false, so the two checks do
        // not overlap here.
        assertTrue(CommonUtils.isOutdoorWiredIpcUid(uid("B0C0")));
        assertFalse(CommonUtils.isIndoorWiredIpcUid(uid("B0C0")));
        assertTrue(CommonUtils.isIndoorWiredIpcUid(uid("30D0")));
    }
}
