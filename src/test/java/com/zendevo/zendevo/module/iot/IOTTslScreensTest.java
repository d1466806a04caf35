package com.zendevo.zendevo.module.iot;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.setting.IOTSilentUpgradeInfoActivity;
import com.zendevo.zendevo.module.setting.IOTSilentUpgradeSettingActivity;
import com.zendevo.zendevo.entity.tsl.PropertyValue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.BindIotDeviceEntity;
import app.request.DeviceListRequest;
import app.request.GetDeviceSilentUpgradeStateRequest;
import app.request.SetIotDeviceProperty;
import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static com.zendevo.zendevo.module.ringbell.RingbellOnlineTest.comesOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in: a bound IoT bell is listed with its thing model and properties; its
 * property screen sets a number (the basic-type screen) and a member of an object property (the
 * object screen, then the basic-type screen for the member); listed again, the bell has both.
 */
@RunWith(RobolectricTestRunner.class)
public class IOTTslScreensTest {

    private static final String BELL = "D0B1C2D3E4A9";
    private static final String CAMERA = "A0B1C2D3E4F9";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static Object send(RequestTask task) throws InterruptedException {
        AtomicReference<Object> done = new AtomicReference<>();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask t, Object result) {
                done.set(result == null ? "" : result);
            }
        }, task).buildRequest());
        LocalServer.waitFor(() -> done.get() != null);
        return done.get();
    }

    /** The account's bell as the device list has it after listing the devices again. */
    private static Ringbell listedBell() throws InterruptedException {
        ActivityStack.ringbells.clear();
        send(new DeviceListRequest());
        LocalServer.waitFor(() -> !ActivityStack.ringbells.isEmpty());
        return ActivityStack.ringbells.get(0);
    }

    /** Taps the row of this property; returns the screen it opens for a result. */
    public static Intent tapProperty(Activity screen, String property) {
        ListView list = screen.findViewById(R.id.lv_iot_function_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (property.equals(((PropertyValue) list.getAdapter().getItem(i)).getProperty())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return shadowOf(screen).getNextStartedActivityForResult().intent;
            }
        }
        throw new AssertionError(property + " is not listed");
    }

    /** The basic-type screen: types the value and saves; returns its result to the opener. */
    public static void typeAndSave(Activity opener, Intent open, String value) throws InterruptedException {
        IOTTslBasicTypeActivity edit = Robolectric.buildActivity(IOTTslBasicTypeActivity.class, open).setup().get();
        EditText input = firstEditText(edit.findViewById(R.id.ll_iot_menu_display));
        input.setText(value);
        edit.findViewById(R.id.ly_navigate_save).performClick();
        LocalServer.waitFor(edit::isFinishing);
        shadowOf(opener).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void boundBellPropertiesAreShownAndSet() throws Exception {
        register("thing@example.org", "secret12");
        signIn("thing@example.org", "secret12");
        comesOnline(BELL, "");   // the bell, set up before, is online on no account
        send(new BindIotDeviceEntity(BELL));
        send(new SetIotDeviceProperty(BELL, "deviceName", "Porch bell"));
        Ringbell bell = listedBell();
        assertEquals("Porch bell", bell.getDeviceName());
        assertEquals("50", bell.getPropertyValues().get("volume").getValue());

        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", bell);   // as its card does
        IOTRingBellActivity screen = Robolectric.buildActivity(IOTRingBellActivity.class).setup().get();
        typeAndSave(screen, tapProperty(screen, "volume"), "70");

        IOTTslDisplayActivity object = Robolectric.buildActivity(IOTTslDisplayActivity.class, tapProperty(screen, "nlSchedule")).setup().get();
        typeAndSave(object, tapProperty(object, "brightness"), "80");
        object.findViewById(R.id.ly_navigate_save).performClick();
        LocalServer.waitFor(object::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();

        Ringbell again = listedBell();
        assertEquals("70", again.getPropertyValues().get("volume").getValue());
        JSONObject schedule = new JSONObject(again.getPropertyValues().get("nlSchedule").getValue());
        assertEquals(80, schedule.getInt("brightness"));
        assertTrue(!schedule.getBoolean("enable"));
    }

    /**
     * The bell holds no night-light schedule (an empty value, not JSON): a member edited on the
     * object screen and saved is sent as a new schedule (it does not crash).
     */
    @Test
    public void objectWithEmptyValueIsSaved() throws Exception {
        register("empty@example.org", "secret12");
        signIn("empty@example.org", "secret12");
        comesOnline(BELL, "");
        send(new BindIotDeviceEntity(BELL));
        send(new SetIotDeviceProperty(BELL, "nlSchedule", ""));
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", listedBell());
        IOTRingBellActivity screen = Robolectric.buildActivity(IOTRingBellActivity.class).setup().get();
        IOTTslDisplayActivity object = Robolectric.buildActivity(IOTTslDisplayActivity.class, tapProperty(screen, "nlSchedule")).setup().get();
        typeAndSave(object, tapProperty(object, "brightness"), "80");
        object.findViewById(R.id.ly_navigate_save).performClick();
        LocalServer.waitFor(object::isFinishing);
        assertEquals(80, new JSONObject(listedBell().getPropertyValues().get("nlSchedule").getValue()).getInt("brightness"));
    }

    /**
     * The automatic firmware update of an IoT camera (one with a thing model, come online on the
     * cloud as the simulated IoT camera does and bound to the account): off at first, switched on
     * on the setting screen, on when the info screen opens again.
     */
    @Test
    public void silentUpgradeSwitchIsKept() throws Exception {
        register("upgrade@example.org", "secret12");
        signIn("upgrade@example.org", "secret12");
        HttpURLConnection online = (HttpURLConnection) new URL(System.getProperty(ApiUrls.BASE_URL_PROPERTY) + "/iotDeviceOnline?ivid="
                + CAMERA + "&macAddr=" + CAMERA + "&productName=IoT+camera&ipcUid=ABCDEFGHJK0123456789X0I9&username=admin&openid=").openConnection();
        assertEquals(200, online.getResponseCode());
        send(new BindIotDeviceEntity(CAMERA));
        ActivityStack.cameras.clear();
        send(new DeviceListRequest());
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty());
        Camera camera = ActivityStack.cameras.get(0);
        assertEquals(CAMERA, camera.getIvyTSLMode().getDeviceId());
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);

        IOTSilentUpgradeInfoActivity info = Robolectric.buildActivity(IOTSilentUpgradeInfoActivity.class).setup().get();
        TextView state = info.findViewById(2131364951);   // tv_automatic_firmware_update_value
        LocalServer.waitFor(() -> info.getString(2131954368).contentEquals(state.getText()));
        assertEquals(info.getString(2131954368), state.getText().toString());   // off
        info.findViewById(2131363674).performClick();   // the automatic update row
        Intent open = shadowOf(info).getNextStartedActivity();
        IOTSilentUpgradeSettingActivity setting = Robolectric.buildActivity(IOTSilentUpgradeSettingActivity.class, open).setup().get();
        send(new GetDeviceSilentUpgradeStateRequest(CAMERA));   // tapped once the screen has read the state (a later read would set it back)
        CompoundButton toggle = setting.findViewById(2131364709);
        toggle.performClick();
        for (int i = 0; i < 50; i++) {   // until the switch's update has reached the cloud
            if (Boolean.TRUE.equals(send(new GetDeviceSilentUpgradeStateRequest(CAMERA)))) break;
        }

        IOTSilentUpgradeInfoActivity again = Robolectric.buildActivity(IOTSilentUpgradeInfoActivity.class).setup().get();
        TextView stateAgain = again.findViewById(2131364951);
        LocalServer.waitFor(() -> again.getString(2131954369).contentEquals(stateAgain.getText()));
        assertEquals(again.getString(2131954369), stateAgain.getText().toString());   // on
    }
}
