package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import db.ZendevoDao;
import support.LocalServer;

import static org.junit.Assert.assertEquals;

/** The family faces the cloud holds are stored once on the phone, however often they are synced. */
@RunWith(RobolectricTestRunner.class)
public class FamilyFacesSyncTest {

    @Test
    public void facesSyncedTwiceAreStoredOnce() throws Exception {
        LocalServer server = new LocalServer().answer("queryImageBaseInfo",
                "{\"data\":[{\"id\":\"f-1\",\"label\":\"Mum\"},{\"id\":\"f-2\",\"label\":\"Dad\"}]}");
        Account.getInstance().setUserId("u-1");
        Account.getInstance().setUserName("me@example.org");
        ActivityGuard.getInstance().setMode(1);
        Camera camera = new Camera();
        camera.setMacAddr("A0B1C2D3E4F5");
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);

        for (int i = 0; i < 2; i++) {
            FaceManageActivity screen = Robolectric.buildActivity(FaceManageActivity.class).setup().get();
            LocalServer.waitFor(() -> screen.familyMemberAdapter != null);
        }
        server.stop();
        assertEquals(2, ZendevoDao.queryBaseFaces("u-1").size());
    }
}
