package com.zendevo.zendevo.module.live;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The setting wizard's free-service step, against a cloud that grants the service. */
@RunWith(RobolectricTestRunner.class)
public class SettingWizardTest {

    /** The station does not take the granted service: the step still hides its progress and opens live video. */
    @Test
    public void failedBindStillEndsTheWizard() throws Exception {
        LocalServer cloud = new LocalServer()
                .answer("fcmall.grant_bpi_free", "{\"errorCode\":\"\"}")
                .answer("permission.query_ipc", "{\"errorCode\":\"\",\"data\":[{\"permissionCode\":\"S1\",\"channelCount\":1,\"streamId\":\"s1\"}]}");
        ActivityGuard.getInstance().setMode(1);
        BaseStation station = new BaseStation();   // not connected: the station answers nothing
        station.setMacAddr("C0B1C2D3E4A4");
        ActivityStack.currentStation = station;
        SettingWizardStep4Activity step4 = Robolectric.buildActivity(SettingWizardStep4Activity.class).setup().get();
        step4.findViewById(R.id.iv_stfldir_next).performClick();
        LocalServer.waitFor(step4::isFinishing);
        assertTrue(step4.isFinishing());
        assertFalse(step4.connectionProgress.isShowing());
        cloud.stop();
    }
}
