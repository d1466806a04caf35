/*
 * Drives the add-device screens under Robolectric against a cloud server started for each test,
 * with the cameras on the LAN given through the zendevo.lan.devices system property. Each test
 * taps through real activities and builds each next one from the intent the previous one started,
 * then uses LocalServer.waitFor for results that arrive asynchronously. scanFromTheChooser, which
 * AddBaseStationTest also calls, plays a QR result into the capture screen's RemoteView and
 * returns the intent that screen starts. Restart checks reuse
 * AddCameraByUidTest.assertListedAfterRestart, and the Wi-Fi test decodes the phone's generated QR
 * picture with ZXing and hands the text to a simulated camera.
 */
package addcamera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanrotro.DeviceCaptureActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.module.add.AddBluetoothSearchActivity;
import com.zendevo.zendevo.module.add.AddCameraWifiConfig;
import com.zendevo.zendevo.module.add.AddCameraWifiWayActivity;
import com.zendevo.zendevo.module.add.AddIvyDeviceControlActivity;
import com.zendevo.zendevo.module.add.AddOutdoorGuide1;
import com.zendevo.zendevo.module.add.AddOutdoorGuide3;
import com.zendevo.zendevo.module.add.ScanGenerateQRActivity;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.add.hotspot.HotSpotDeviceReset;
import com.zendevo.zendevo.module.add.hotspot.HotSpotFactoryConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import cloudserver.CloudServer;
import devices.WifiQrCamera;
import support.LocalServer;
import support.ScreenCheck;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the add chooser, the QR scanner opens (with its beep); a scanned UID of a camera on the LAN
 * goes on to adding it, which binds it to the account and lists it after a restart. A new camera
 * that reads the Wi-Fi QR code the app shows comes online and is bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraByQrCodeTest {

    /**
     * The camera the scan test adds; setUp puts it on the LAN with MAC in the uid:camera:mac form
     * the property takes.
     */
    private static final String UID = "ABCDEFGHJK0123456789X002";
    private static final String MAC = "A0B1C2D3E4C2";
    /**
     * The Wi-Fi QR test's camera is not on the LAN at first; it is named in the property only at
     * the restart step, after it has read the code.
     */
    private static final String WIFI_UID = "ABCDEFGHJK0123456789X003";
    private static final String WIFI_MAC = "A0B1C2D3E4C3";
    private static final String WIRED_UID = "ABCDEFGHJK0123456789A04Z";   // an outdoor wired camera, not on the LAN
    private CloudServer cloud;

    @Before
    public void setUp() {
        ActivityStack.appInitialized = false;   // each test is a new install
        // A fresh server for each test; tearDown stops it, and the Bluetooth test stops it earlier
        // on purpose.
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        // Every test starts with only UID on the LAN.
        System.setProperty("zendevo.lan.devices", UID + ":camera:" + MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
        // System properties outlive a test in the same process, so the LAN list is cleared here.
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void scannedUidOfACameraOnTheLanIsAddedAndListedAfterRestart() throws Exception {
        register("qr@example.org", "secret12");
        signIn("qr@example.org", "secret12");
        // The scanned text carries a UID: prefix, but the extra checked next holds the bare UID,
        // so the prefix is dropped on the way to AddCameraControl.
        Intent next = scanFromTheChooser("UID:" + UID);
        assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());
        assertEquals(UID, next.getStringExtra("add_device_uid"));
        // Emptied so the wait below can be met only by the camera this add creates, once its first
        // entry has an id.
        ActivityStack.cameras.clear();
        Robolectric.buildActivity(AddCameraControl.class, next).setup();
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty() && ActivityStack.cameras.get(0).getId() != null);

        AddCameraByUidTest.assertListedAfterRestart(UID, MAC);
    }

    @Test
    public void cameraThatReadsTheWifiQrCodeIsBoundAndListedAfterRestart() throws Exception {
        register("wifiqr@example.org", "secret12");
        // Unlike the other tests, this one builds the main screen from the intent that signIn
        // returns.
        Robolectric.buildActivity(MainActivity.class, signIn("wifiqr@example.org", "secret12")).setup();
        // The active network is given a Wi-Fi transport, so any check of the connection type in
        // the Wi-Fi pairing screens sees Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        chooser.findViewById(R.id.bt_go_wlan_pair).performClick();
        Activity way = Robolectric.buildActivity(AddCameraWifiWayActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        way.findViewById(2131361987).performClick();   // next
        AddCameraWifiConfig config = Robolectric.buildActivity(AddCameraWifiConfig.class, shadowOf(way).getNextStartedActivity()).setup().get();
        ((CommonEditText) config.findViewById(R.id.et_ssid)).setText("Home:Net");
        ((CommonEditText) config.findViewById(R.id.pwi_wifi_pwd)).setText("secret-pass");
        // tv_next passes the typed SSID and password on, and the next started intent must be the
        // QR screen.
        config.findViewById(R.id.tv_next).performClick();
        Intent show = shadowOf(config).getNextStartedActivity();
        assertEquals(ScanGenerateQRActivity.class.getName(), show.getComponent().getClassName());
        ScanGenerateQRActivity qr = Robolectric.buildActivity(ScanGenerateQRActivity.class, show).setup().get();
        ImageView code = qr.findViewById(R.id.generate_qr_image_view);
        // The QR picture appears asynchronously, and decode below needs a BitmapDrawable, so the
        // test waits until the image view holds one.
        LocalServer.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);

        // The camera's lens reads the code on the phone's screen: it joins the Wi-Fi and comes online.
        WifiQrCamera camera = new WifiQrCamera(WIFI_UID, WIFI_MAC);
        // decode gives the code's text; the asserts show that an SSID containing a colon still
        // comes back whole, next to the password.
        camera.read(decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        assertEquals("Home:Net", camera.ssid);
        assertEquals("secret-pass", camera.password);
        qr.findViewById(R.id.btn_go_next).performClick();
        Activity control = Robolectric.buildActivity(AddIvyDeviceControlActivity.class, shadowOf(qr).getNextStartedActivity()).setup().get();
        // Each poll moves the main looper on by a second, so UI steps that are posted with a delay
        // can run.
        LocalServer.waitFor(() -> {   // bound: the success panel with the name and save step
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return control.findViewById(2131363417).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, control.findViewById(2131363417).getVisibility());
        ((EditText) control.findViewById(2131362355)).setText("Porch");
        control.findViewById(2131361980).performClick();   // save the name
        // A lambda can't assign a local variable, so the result is kept in an AtomicBoolean, and
        // compareAndSet from false keeps it true once it has been seen. Each poll takes one
        // started intent off the queue, so an intent for any other screen is passed over and the
        // next poll reads the one after it.
        AtomicBoolean home = new AtomicBoolean();
        LocalServer.waitFor(() -> {   // the name is saved; a moment later the main screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(control).getNextStartedActivity();
            home.compareAndSet(false, next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName()));
            return home.get();
        });
        assertTrue(home.get());

        // Before the restart, the LAN list names the Wi-Fi camera with its MAC instead of setUp's
        // camera.
        System.setProperty("zendevo.lan.devices", WIFI_UID + ":camera:" + WIFI_MAC);
        AddCameraByUidTest.assertListedAfterRestart(WIFI_UID, WIFI_MAC);
        // The name saved above is still on the camera after the restart.
        assertEquals("Porch", ActivityStack.cameraList.get(0).getDeviceName());
    }

    @Test
    public void wiredGuideGoesOnOnlyOnceTheBoxIsTicked() throws Exception {
        // No sign-in is needed here, because WIRED_UID is not in the LAN list and the scan leads
        // to the outdoor guide instead of AddCameraControl.
        Intent guide = scanFromTheChooser("UID:" + WIRED_UID);
        assertEquals(AddOutdoorGuide1.class.getName(), guide.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(AddOutdoorGuide1.class, guide).setup().get();
        // touch is used instead of performClick, which calls the listener even on a disabled view;
        // until the box is ticked, no screen starts.
        touch(first.findViewById(R.id.btnAddCameraGuideNext));
        assertNull(shadowOf(first).getNextStartedActivity());
        touch(first.findViewById(R.id.chk_scannext_agree));
        touch(first.findViewById(R.id.btnAddCameraGuideNext));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(AddOutdoorGuide3.class.getName(), next.getComponent().getClassName());

        Activity second = Robolectric.buildActivity(AddOutdoorGuide3.class, next).setup().get();
        // The latest dialog is recorded first, so finding the same one after the tap shows that no
        // new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        touch(second.findViewById(R.id.btnAddCameraGuideNext));
        assertSame(before, ShadowDialog.getLatestDialog());   // no confirmation asked
        touch(second.findViewById(R.id.chk_scannext_agree));
        // With the box ticked, next shows a dialog, and AddCameraControl starts only after that
        // dialog is confirmed.
        touch(second.findViewById(R.id.btnAddCameraGuideNext));
        touch(ShadowDialog.getLatestDialog().findViewById(2131362253));   // confirmed
        assertEquals(AddCameraControl.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hotspot way's reset steps, opened from its factory step: each of their rows goes back to that step. */
    @Test
    public void hotspotResetRowsGoBackToTheFactoryStep() {
        // The factory step is built once and stays open for both rows; each pass opens the reset
        // screen again from it.
        HotSpotFactoryConfig factory = Robolectric.buildActivity(HotSpotFactoryConfig.class).setup().get();
        for (int row : new int[] {R.id.ly_hot_device_reset_go_setting, R.id.ly_hot_device_reset_connect}) {
            ScreenCheck.tap(factory.findViewById(R.id.ly_factory_reset));
            HotSpotDeviceReset reset = Robolectric.buildActivity(HotSpotDeviceReset.class, shadowOf(factory).getNextStartedActivity()).setup().get();
            ScreenCheck.tap(reset.findViewById(row));
            // The row ends the reset screen while the factory step stays open, which is how going
            // back to it is seen here.
            assertTrue(reset.isFinishing());
            assertFalse(factory.isFinishing());
        }
    }

    /** The Bluetooth search for a camera while the cloud can't be reached: its bind token fails, and the screen says so. */
    @Test
    public void bluetoothSearchWhoseBindTokenFailsSaysSo() throws Exception {
        register("ble@example.org", "secret12");
        signIn("ble@example.org", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        // The test signs in while the cloud is up and then stops it, so the search's later request
        // for a bind token cannot reach it.
        cloud.stop();
        // The count is taken before the screen starts, so the wait is for a new toast and not one
        // left by earlier steps.
        int toasts = ShadowToast.shownToastCount();
        Intent search = new Intent(app, AddBluetoothSearchActivity.class).putExtra("add_device_type", 10);
        Robolectric.buildActivity(AddBluetoothSearchActivity.class, search).setup();
        LocalServer.waitFor(() -> {
            // Idling in each poll lets toasts posted from background work show on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.shownToastCount() > toasts;
        });
        assertEquals(app.getString(R.string.err_system_service_busy), ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap on the view (a disabled one takes none), then the main looper runs. */
    private static void touch(View view) {
        // Down and up share the down time t, and the up comes 50 ms later at (1,1), a point inside
        // any view that is not empty and well short of a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click to the main looper on ACTION_UP, so the looper is idled to let
        // the click run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a camera's lens reads from the picture. */
    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills one ARGB int per pixel, row by row, with the stride equal to the width,
        // so a 300×300 bitmap gives 90000 ints. ZXing turns them into luminance and then black and
        // white, and QRCodeReader throws if it finds no code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Taps the chooser's QR tile; the scanner sees the code. The screen it opens next. */
    public static Intent scanFromTheChooser(String code) throws Exception {
        // Robolectric's MediaPlayer shadow fails on a data source that has no media info, so
        // giving every source empty info lets the scanner's beep be set up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The camera permission is granted before the capture screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        chooser.findViewById(R.id.qrcode).performClick();
        DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        // The RemoteView may be attached after setup, so the test waits until a search of the
        // window's views finds one.
        LocalServer.waitFor(() -> find(capture.getWindow().getDecorView()) != null);

        // The scan kit keeps its result callback in a private field; the test reads it and calls
        // onResult with one HmsScan built from code, as if the scanner had read it.
        Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(find(capture.getWindow().getDecorView()))).onResult(new HmsScan[]{new HmsScan(code)});
        // peek leaves the intent in the queue so the wait cannot use it up, and get then takes it.
        LocalServer.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * Searches the view tree depth-first in child order and returns the first RemoteView it meets,
     * or null when the tree holds none.
     */
    private static RemoteView find(View view) {
        if (view instanceof RemoteView) return (RemoteView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
