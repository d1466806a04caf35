/*
 * Drives the sharing screens end to end against a CloudServer started in startCloud before every
 * test and stopped after it. An owner account registers a camera through the same request the add
 * flow sends, then shares it by address, through the family list or by QR code; a second account
 * then sees, accepts or scans the share. Each step the app finishes in the background is awaited
 * with LocalServer.waitFor on a visible result, such as a screen finishing, a list row appearing
 * or a toggle turning on, before the next step reads it. Several tests chain the helpers across
 * sign-ins of both accounts.
 */
package com.zendevo.zendevo.module.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanrotro.DeviceCaptureActivity;
import com.lanrotro.ViewfinderView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.setting.IvyShareIpcActivity;
import com.zendevo.zendevo.module.setting.ShareWithFamilyActivity;
import com.zendevo.zendevo.module.setting.ShareWithFamilyDetailActivity;
import com.zendevo.zendevo.module.setting.ShareWithQRCodeActivity;
import com.zendevo.zendevo.module.setting.ShareWithQRCodeDetailActivity;
import com.zendevo.zendevo.module.setting.ShareWithStrangerDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import java.util.concurrent.atomic.AtomicReference;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.AddCameraEntity;
import cloudserver.CloudServer;
import support.LocalServer;
import support.ScreenCheck;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An owner shares a camera by e-mail; the other account finds the invitation in its device list and accepts it,
 * and the owner opens that member's share, with its permissions, from the camera's share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBetweenAccountsTest {

    /**
     * Shared by addCamera and the share screens, so the camera registered is the same one that is
     * shared, opened and asserted on.
     */
    private static final String UID = "ABCDEFGHJK0123456789S001";
    private static final String MAC = "A0B1C2D3E4A1";
    private CloudServer cloud;

    @Before
    public void startCloud() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Builds the main screen from the intent signIn returned, then runs the main looper until idle
     * so the fragment transactions posted during setup have run before the device list is looked
     * up by its class-name tag.
     */
    private static DeviceListFragment2 deviceList(Intent main) {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (DeviceListFragment2) screen.getSupportFragmentManager().findFragmentByTag(DeviceListFragment2.class.getName());
    }

    /**
     * Scans the list controller's devices in order and returns the index of the first
     * invitation-type entry, or -1 while none has arrived, which is what callers wait past; every
     * entry is cast to BaseDevice.
     */
    private static int inviteRow(DeviceListFragment2 list) {
        for (int i = 0; i < list.mController.devices.size(); i++) {
            if (((BaseDevice) list.mController.devices.get(i)).getType() == EDeviceType.SHARE_DEVICE_INVITE) return i;
        }
        return -1;
    }

    /** The owner's camera, registered with the cloud as the add flow registers it. */
    private static void addCamera() throws InterruptedException {
        addCamera(UID, MAC, "Porch");
    }

    /** A camera of the signed-in account, registered with the cloud as the add flow registers it. */
    static void addCamera(String uid, String mac, String name) throws InterruptedException {
        Camera camera = new Camera();
        camera.setIpcUid(uid);
        camera.setMacAddr(mac);
        camera.setDeviceName(name);
        camera.setUsername("admin");
        camera.setPassword("");
        // Filled by the success callback; the method returns only after it holds a non-null
        // result, so the camera exists on the cloud before a caller opens a share screen for it.
        AtomicReference<Object> id = new AtomicReference<>();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                id.set(result);
            }
        }, new AddCameraEntity(camera, false)).buildRequest());
        LocalServer.waitFor(() -> id.get() != null);
    }

    @Test
    public void sharedCameraIsListedForTheAccountThatAccepts() throws Exception {
        // Both accounts are registered first and the owner is signed in last, so the camera and
        // the share belong to the owner.
        register("owner@example.org", "secret12");
        register("guest@example.org", "secret34");
        signIn("owner@example.org", "secret12");
        addCamera();

        // The detail screen is opened directly with the camera's MAC and device type 0 as its
        // extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithStrangerDetailActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0);
        ShareWithStrangerDetailActivity share = Robolectric.buildActivity(ShareWithStrangerDetailActivity.class, open).setup().get();
        ((CommonEditText) share.findViewById(R.id.et_family_invite_name)).setText("Guest");
        ((CommonEditText) share.findViewById(R.id.et_family_invite_email)).setText("guest@example.org");
        share.findViewById(R.id.btn_share_family_detail_share).performClick();
        // Waiting for the screen to finish orders the guest's sign-in after the share request has
        // been handled.
        LocalServer.waitFor(share::isFinishing);

        // The invitation row reaches the guest's device list asynchronously, so its index is
        // looked up again only after the wait has seen it.
        DeviceListFragment2 list = deviceList(signIn("guest@example.org", "secret34"));
        LocalServer.waitFor(() -> inviteRow(list) >= 0);
        int row = inviteRow(list);
        // The row view comes from the adapter with no recycled view and the list's inner view as
        // parent, so its agree button carries the listener the adapter sets on that row.
        View invite = list.adapter.getView(row, null, list.lv_mycameras.getRefreshableView());
        invite.findViewById(R.id.btn_agree).performClick();
        // Accepting should turn the invitation into a camera with the SHARED share type;
        // sharedCamera waits for it, and its MAC must be the owner's.
        assertEquals(MAC, sharedCamera(list).getMacAddr());
    }

    /**
     * The share period picked (30 days) goes with the share by address; the member, picked again
     * from the family list, opens on a detail screen with that period checked.
     */
    @Test
    public void sharePeriodIsReadBack() throws Exception {
        register("owner2@example.org", "secret12");
        register("guest2@example.org", "secret34");
        signIn("owner2@example.org", "secret12");
        addCamera();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithStrangerDetailActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0);
        ShareWithStrangerDetailActivity share = Robolectric.buildActivity(ShareWithStrangerDetailActivity.class, open).setup().get();
        ((CommonEditText) share.findViewById(R.id.et_family_invite_name)).setText("Guest");
        ((CommonEditText) share.findViewById(R.id.et_family_invite_email)).setText("guest2@example.org");
        ((ViewGroup) share.findViewById(R.id.rg_share_detail_period)).getChildAt(2).performClick();
        share.findViewById(R.id.btn_share_family_detail_share).performClick();
        LocalServer.waitFor(share::isFinishing);

        Intent family = new Intent(RuntimeEnvironment.getApplication(), ShareWithFamilyActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0);
        ShareWithFamilyActivity picker = Robolectric.buildActivity(ShareWithFamilyActivity.class, family).setup().get();
        ListView members = picker.findViewById(R.id.lv_family_member_list);
        // The family list must hold exactly the one guest before row 0 is picked.
        LocalServer.waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        members.performItemClick(null, 0, 0);
        // The share button starts the detail screen for a result; idling lets that start be
        // recorded so the shadow can hand back its intent.
        picker.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareWithFamilyDetailActivity detail = Robolectric.buildActivity(ShareWithFamilyDetailActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        RadioButton thirtyDays = (RadioButton) ((ViewGroup) detail.findViewById(R.id.rg_share_detail_period)).getChildAt(2);
        // The period is filled in after the detail screen loads, so the test waits for the 30-day
        // button to turn checked rather than reading it at once.
        LocalServer.waitFor(thirtyDays::isChecked);
        assertTrue(thirtyDays.isChecked());
    }

    /** The camera's share screen, as its settings open it. */
    private static IvyShareIpcActivity shareScreen() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IvyShareIpcActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("share_camera_uid", UID);
        return Robolectric.buildActivity(IvyShareIpcActivity.class, open).setup().get();
    }

    /** The share screen's one member tapped: the detail screen it opens, or null. */
    private static ShareWithStrangerDetailActivity memberShare() throws InterruptedException {
        IvyShareIpcActivity screen = shareScreen();
        ListView members = screen.findViewById(R.id.lv_share_member_list);
        LocalServer.waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        // Clicks row 0 with the view the adapter builds for it, then idles so any activity the
        // click starts is recorded; a click that starts nothing yields null, letting callers fail
        // with a message.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(screen).getNextStartedActivity();
        return open == null ? null : Robolectric.buildActivity(ShareWithStrangerDetailActivity.class, open).setup().get();
    }

    /**
     * The accepted member's share, opened from the camera's share screen, shows the permissions it
     * was shared with (device control and playback, no alarm messages); a permission turned off
     * there and saved is off when the share is opened again.
     */
    @Test
    public void acceptedMembersShareOpensWithItsPermissionsAndAnEditReadsBack() throws Exception {
        register("owner3@example.org", "secret12");
        register("guest3@example.org", "secret34");
        signIn("owner3@example.org", "secret12");
        addCamera();
        IvyShareIpcActivity screen = shareScreen();
        // Here the detail screen is reached through the share screen's own stranger entry, so it
        // opens with the intent the app builds rather than one made by the test.
        screen.findViewById(R.id.tv_share_with_stranger).performClick();
        ShareWithStrangerDetailActivity share = Robolectric.buildActivity(ShareWithStrangerDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((CommonEditText) share.findViewById(R.id.et_family_invite_name)).setText("Guest");
        ((CommonEditText) share.findViewById(R.id.et_family_invite_email)).setText("guest3@example.org");
        // Device control and playback are tapped on; alarm messages is left untouched, which is
        // why it is asserted off when the share is read back.
        share.findViewById(R.id.tb_control_device).performClick();
        share.findViewById(R.id.tb_control_payback).performClick();
        share.findViewById(R.id.btn_share_family_detail_share).performClick();
        LocalServer.waitFor(share::isFinishing);

        DeviceListFragment2 list = deviceList(signIn("guest3@example.org", "secret34"));
        LocalServer.waitFor(() -> inviteRow(list) >= 0);
        list.adapter.getView(inviteRow(list), null, list.lv_mycameras.getRefreshableView()).findViewById(R.id.btn_agree).performClick();
        // The guest's list must show the accepted camera before the owner signs back in.
        assertNotNull(sharedCamera(list));

        // Signed in as the owner again, the share screen lists the owner's members, where the
        // guest is the single entry memberShare expects.
        signIn("owner3@example.org", "secret12");
        ShareWithStrangerDetailActivity detail = memberShare();
        assertNotNull("the accepted member's share opens", detail);
        CompoundButton control = detail.findViewById(R.id.tb_control_device);
        // Permissions are set after the screen opens, so the test waits for device control to turn
        // on before reading any toggle.
        LocalServer.waitFor(control::isChecked);
        assertTrue(control.isChecked());
        assertTrue(((CompoundButton) detail.findViewById(R.id.tb_control_payback)).isChecked());
        assertFalse(((CompoundButton) detail.findViewById(R.id.tb_alarm_messages)).isChecked());
        // Device control is turned off and saved through the top-bar save button; the screen
        // finishing marks the save as handled.
        control.performClick();
        detail.findViewById(R.id.ly_navigate_rightsave).performClick();
        LocalServer.waitFor(detail::isFinishing);

        // A fresh share screen and detail screen are built, so the toggles read below come from
        // the saved share rather than the screen that was edited.
        ShareWithStrangerDetailActivity again = memberShare();
        CompoundButton playback = again.findViewById(R.id.tb_control_payback);
        // Playback is awaited here rather than device control, since device control is now
        // expected off.
        LocalServer.waitFor(playback::isChecked);
        assertTrue(playback.isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.tb_control_device)).isChecked());
    }

    /** The guest's device list, once it shows the owner's camera as shared with it; null if it never does. */
    private static Camera sharedCamera(DeviceListFragment2 list) throws InterruptedException {
        AtomicReference<Camera> shared = new AtomicReference<>();   // taken while shown: the list is rebuilt often
        // Each poll walks the whole device list and keeps any camera with the SHARED type, the
        // last one in list order winning; the method returns whatever the reference holds when the
        // wait ends.
        LocalServer.waitFor(() -> {
            for (Object device : list.mController.devices) {
                if (device instanceof Camera && ((Camera) device).getShareType() == ESharedType.SHARED) shared.set((Camera) device);
            }
            return shared.get() != null;
        });
        return shared.get();
    }

    @Test
    public void guestScanningTheOwnersShareQrCodeGetsTheCamera() throws Exception {
        // Same accounts and camera as the first test, but no address is entered: the share is made
        // by QR code.
        register("owner@example.org", "secret12");
        register("guest@example.org", "secret34");
        signIn("owner@example.org", "secret12");
        addCamera();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithQRCodeActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0);
        ShareWithQRCodeActivity share = Robolectric.buildActivity(ShareWithQRCodeActivity.class, open).setup().get();
        share.findViewById(R.id.btn_share_family_detail_share).performClick();
        // The code screen is started after the click has been handled, so the test peeks until a
        // start is recorded and only then takes that intent to build it.
        LocalServer.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        ShareWithQRCodeDetailActivity shown = Robolectric.buildActivity(ShareWithQRCodeDetailActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        ImageView code = shown.findViewById(R.id.iv_scan_generate_qr);
        // The code image is set once it has been generated, so decoding waits until the view holds
        // a bitmap.
        LocalServer.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        // What a phone's camera reads off the owner's screen.
        HmsScan[] seen = ScanUtil.decodeWithBitmap(shown, ((BitmapDrawable) code.getDrawable()).getBitmap(), null);
        // Exactly one code must be found; the decoded results are kept and handed to both scanners
        // below.
        assertEquals(1, seen.length);

        // The guest's sign-in intent is kept to build the device list checked at the end.
        Intent guestMain = signIn("guest@example.org", "secret34");
        // Every media source gets a default MediaInfo, so any MediaPlayer the scanner screen
        // prepares has data under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The camera permission is granted so the scanner finds it granted when it sets up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeviceCaptureActivity scanner = Robolectric.buildActivity(DeviceCaptureActivity.class).setup().get();
        // The scanner's RemoteView is added after setup, so the test waits until the search
        // through its window finds one.
        LocalServer.waitFor(() -> remoteView(scanner.getWindow().getDecorView()) != null);
        // The result callback the scanner registered is read from RemoteView's private field and
        // called with the decoded codes, which hands the scanner the results a scan of the owner's
        // screen gives; the same Field is reused on the second scanner's view.
        Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(remoteView(scanner.getWindow().getDecorView()))).onResult(seen);
        // On the first scan the scanner takes the share and closes itself.
        LocalServer.waitFor(scanner::isFinishing);
        assertTrue("the scanner takes the share and closes", scanner.isFinishing());
        // The same code scanned again: the scanner says it has been used.
        DeviceCaptureActivity again = Robolectric.buildActivity(DeviceCaptureActivity.class).setup().get();
        LocalServer.waitFor(() -> remoteView(again.getWindow().getDecorView()) != null);
        ((OnResultCallback) callback.get(remoteView(again.getWindow().getDecorView()))).onResult(seen);
        // The scanner's message is held in a private field of its ViewfinderView; the wait ends
        // once that text is non-empty.
        ViewfinderView finder = again.findViewById(R.id.mViewfinderView);
        LocalServer.waitFor(() -> !shown(finder).isEmpty());
        assertEquals("This QR code has already been used.", shown(finder));
        // After reporting the used code, the second scanner stays open.
        assertFalse(again.isFinishing());

        // A fresh main screen is built from the guest's kept sign-in intent to read its device
        // list.
        Camera shared = sharedCamera(deviceList(guestMain));
        assertNotNull("the guest's list shows the owner's camera", shared);
        assertEquals(MAC, shared.getMacAddr());
    }

    /** The message the scanner shows under its scan box. */
    private static String shown(ViewfinderView finder) {
        // The field is read by reflection; any reflection failure is rethrown as an AssertionError
        // so it fails the calling test.
        try {
            Field message = ViewfinderView.class.getDeclaredField("message");
            message.setAccessible(true);
            return (String) message.get(finder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search: the view itself if it is a RemoteView, otherwise the first one found
     * among its children in child order, or null when the tree holds none.
     */
    private static RemoteView remoteView(View view) {
        if (view instanceof RemoteView) return (RemoteView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteView found = remoteView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void shareToAnAddressWithNoAccountSaysSo() throws Exception {
        // Only the owner is registered, so the address shared with has no account.
        register("owner@example.org", "secret12");
        signIn("owner@example.org", "secret12");
        addCamera();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithStrangerDetailActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0);
        ShareWithStrangerDetailActivity share = Robolectric.buildActivity(ShareWithStrangerDetailActivity.class, open).setup().get();
        ((CommonEditText) share.findViewById(R.id.et_family_invite_name)).setText("Nobody");
        ((CommonEditText) share.findViewById(R.id.et_family_invite_email)).setText("nobody@example.org");
        share.findViewById(R.id.btn_share_family_detail_share).performClick();
        // The wait ends only when the latest dialog is showing and its view texts include the
        // not-found message.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenCheck.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This user cannot be found."));

        assertTrue(ScreenCheck.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This user cannot be found."));
        // The error leaves the share screen open.
        assertFalse(share.isFinishing());
    }
}
