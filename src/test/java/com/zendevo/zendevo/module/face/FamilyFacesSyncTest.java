package com.zendevo.zendevo.module.face;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.FaceDetectMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cloudserver.CloudServer;
import db.ZendevoDao;
import phone.PhoneCamera;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** A new name the cloud turns down (a label taken already) is not kept on the phone either. */
    @Test
    public void renameTheCloudTurnsDownKeepsTheOldName() throws Exception {
        LocalServer server = new LocalServer().answer("updateImageBaseInfo", "{\"errorCode\":\"10018\"}");
        Account.getInstance().setUserId("u-1");
        ActivityGuard.getInstance().setMode(1);
        BaseFaceInfo mum = new BaseFaceInfo();
        mum.setUserid("u-1");
        mum.setBaseId("f-1");
        mum.setFaceName("Mum");
        ZendevoDao.insertBaseFace(mum);
        FaceFamilyMemberActivity member = Robolectric.buildActivity(FaceFamilyMemberActivity.class).setup().get();
        member.tv_family_base_face_name.setText("Mum");   // the member shown, as bindBaseFaceInfo shows it
        member.showRenameDialog("Mum", "f-1");            // what its rename button opens
        ((EditText) shownDialogView(R.id.eidt_content)).setText("Dad");
        tap(shownDialogView(R.id.dialog_OK));
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server.stop();
        assertEquals(member.getString(R.string.live_text_toast_faceLabelDuplicate), ShadowToast.getTextOfLatestToast());
        assertEquals("Mum", member.tv_family_base_face_name.getText().toString());
        assertEquals("Mum", ZendevoDao.queryBaseFaceById("f-1").getFaceName());
    }

    /** A tap, then the main looper runs (the bound buttons take one tap per turn of it). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shownDialogView(int id) {
        View found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog.findViewById(id);
        }
        return found;
    }

    /**
     * Against the cloud stand-in: a face the phone's camera sees is taken, named and uploaded, and
     * is listed on the faces screen, a face seen in an alarm picture is marked as that member, and
     * deleted from the family members screen the member is gone from the cloud.
     */
    @Test
    public void uploadedFaceIsListedAndDeleted() throws Exception {
        CloudServer cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        register("faces@example.org", "secret12");
        signIn("faces@example.org", "secret12");
        Camera camera = new Camera();
        camera.setMacAddr("A0B1C2D3E4F8");
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);

        // The phone's camera sees a face: a skin-toned oval on a grey wall.
        Bitmap seenPicture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                boolean face = Math.pow((x - 80) / 35.0, 2) + Math.pow((y - 60) / 45.0, 2) <= 1;
                seenPicture.setPixel(x, y, face ? Color.rgb(224, 172, 105) : Color.rgb(120, 120, 130));
            }
        }
        File pictureFile = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            seenPicture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(PhoneCamera.PICTURE, pictureFile.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ActivityController<FaceDetectionActivity> adding = Robolectric.buildActivity(FaceDetectionActivity.class).setup();
        FaceDetectionActivity add = adding.get();
        // It opens ready to take the photo: the take button and the note, no confirm row or reshoot.
        assertEquals(View.GONE, add.findViewById(R.id.ll_face_take_photo_confirm).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.btn_face_take_reshoot).getVisibility());
        assertTrue(add.findViewById(R.id.ib_face_take_photo).isShown());
        TextView note = add.findViewById(R.id.tv_face_take_note_0cf4);
        assertTrue(note.isShown());
        assertEquals(add.getString(R.string.tv_face_take_note_03c4), note.getText().toString());
        FaceDetectView preview = add.findViewById(R.id.faceDetectView);
        LocalServer.waitFor(preview::isInitialized);
        // The window hands the preview its surface, as a shown screen does.
        TextureView texture = (TextureView) preview.getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 160, 120);
        LocalServer.waitFor(() -> preview.getCurrentBitmap() != null);   // a face found in the preview
        assertNotNull("the preview holds a face", preview.getCurrentBitmap());
        tap(add.findViewById(R.id.ib_face_take_photo));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_face_take_photo_confirm).getVisibility());   // the photo taken, to confirm
        tap(add.findViewById(R.id.face_detection_activity_00dc));   // on to naming the face
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_face_take_confirm).getVisibility());
        ((EditText) add.findViewById(R.id.et_family_name)).setText("Mum");
        tap(add.findViewById(R.id.face_detection_activity_00dd));   // done: uploaded
        LocalServer.waitFor(add::isFinishing);
        assertTrue("the face is kept and the screen closes", add.isFinishing());
        adding.pause().stop().destroy();
        System.clearProperty(PhoneCamera.PICTURE);

        FaceManageActivity faces = Robolectric.buildActivity(FaceManageActivity.class).setup().get();
        LocalServer.waitFor(() -> faces.familyMemberAdapter != null);
        String userId = Account.getInstance().getUserId();
        assertEquals(1, ZendevoDao.queryBaseFaces(userId).size());
        assertEquals("Mum", ((BaseFaceInfo) ZendevoDao.queryBaseFaces(userId).get(0)).getFaceName());

        // A face seen in an alarm picture, marked as this family member.
        FaceDetectMessage seen = new FaceDetectMessage();
        seen.setBaseFaceId("0");
        seen.setMessageId("m-1");
        seen.setDeviceMac(camera.getMacAddr());
        seen.setUserid(userId);
        seen.setCreateTime(String.valueOf(System.currentTimeMillis()));
        ZendevoDao.insertFaceDetectMessage(seen);
        seen = (FaceDetectMessage) ZendevoDao.queryFaceDetectMessages(camera.getMacAddr(), null, "m-1").get(0);
        FaceMarkActivity mark = Robolectric.buildActivity(FaceMarkActivity.class,
                new Intent().putExtra("face_detect_info", seen)).setup().get();
        LocalServer.waitFor(() -> mark.adapter != null);
        mark.listview.performItemClick(mark.listview.getAdapter().getView(0, null, mark.listview), 0, 0);
        tap(shownDialogView(R.id.tv_confirm));
        LocalServer.waitFor(mark::isFinishing);
        String faceId = ((BaseFaceInfo) ZendevoDao.queryBaseFaces(userId).get(0)).getBaseId();
        assertEquals(1, ZendevoDao.queryFaceDetectMessages(camera.getMacAddr(), faceId, "m-1").size());

        FamilyMemberDeleteActivity members = Robolectric.buildActivity(FamilyMemberDeleteActivity.class).setup().get();
        LocalServer.waitFor(() -> members.adapter != null);
        tap(members.findViewById(R.id.ll_right));        // edit
        tap(members.findViewById(R.id.tv_select_all));
        tap(members.findViewById(R.id.img_btn_delete));
        tap(shownDialogView(R.id.tv_confirm));
        LocalServer.waitFor(() -> members.faceInfos.isEmpty());

        FaceManageActivity again = Robolectric.buildActivity(FaceManageActivity.class).setup().get();
        LocalServer.waitFor(() -> again.familyMemberAdapter != null);
        cloud.stop();
        assertEquals(0, ZendevoDao.queryBaseFaces(userId).size());
    }

    /**
     * Against the cloud stand-in, with two family members: after one is deleted in edit mode, a
     * single tap on the edit button enters edit mode again (a member can be checked for delete).
     */
    @Test
    public void editAgainAfterDeleteTakesOneTap() throws Exception {
        CloudServer cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        register("two@example.org", "secret12");
        signIn("two@example.org", "secret12");
        for (String name : new String[]{"Mum", "Dad"}) {   // uploaded before, from another phone
            URL upload = new URL(cloud.comUrl + "/rekognition/indexFaces/indexFaces?image=x&label=" + name);
            assertEquals(200, ((HttpURLConnection) upload.openConnection()).getResponseCode());
        }
        FaceManageActivity faces = Robolectric.buildActivity(FaceManageActivity.class).setup().get();
        LocalServer.waitFor(() -> faces.familyMemberAdapter != null);

        FamilyMemberDeleteActivity members = Robolectric.buildActivity(FamilyMemberDeleteActivity.class).setup().get();
        LocalServer.waitFor(() -> members.adapter != null && members.faceInfos.size() == 2);
        tap(members.findViewById(R.id.ll_right));        // edit
        tap(members.gv_family_members.getChildAt(0));    // check the first member
        tap(members.findViewById(R.id.img_btn_delete));
        tap(shownDialogView(R.id.tv_confirm));
        LocalServer.waitFor(() -> members.faceInfos.size() == 1);
        tap(members.findViewById(R.id.ll_right));        // edit again, once
        tap(members.gv_family_members.getChildAt(0));
        cloud.stop();
        assertTrue("the member is checked for delete", members.findViewById(R.id.img_btn_delete).isEnabled());
    }
}
