/*
 * Robolectric tests that drive the gateway screens against a local cloud server, one started per
 * test, after registering and signing in an account and binding gateways through the server's HTTP
 * endpoint. Each step takes the intent a screen just started and builds the activity it names.
 * Screens share state through the static ActivityStack.gateways list, the application cache key
 * "extra_gateway_entity" and the "zendevo.lan.devices" system property, which lists the gateways
 * found on the LAN. Restarts clear the gateway list and relaunch the app until the second gateway
 * is listed again, so every read-back check runs on data fetched after the restart.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.add.AddStationControl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static addcamera.AddCameraByUidTest.restartApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in: a gateway bound to the account is listed when the app starts, and the
 * arming delay picked on its arming screen is saved and read back when the screen opens again; its
 * arming mode, arming schedules, alarm prompts and language are read back after a restart, and a
 * removed gateway stays removed.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayArmingDelayTest {

    /**
     * Started in setUp and stopped in tearDown, so each test registers and binds against a server
     * of its own; comUrl is the base of every HTTP call made here.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        // The LAN device property is cleared as well, so gateways or a station listed by one test
        // are not found by the next test's app.
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    /** What the stand-in lists for the signed-in account. */
    private JSONObject cloudDevices() throws Exception {
        // A plain GET on the account's device list; the whole body is read as UTF-8 and only its
        // "data" object is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.comUrl + "/user_ipc_setting_v3_0.get_all_devices").openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private BaseStation addStation(String uid, String mac, String bpiMac) throws Exception {
        // Each LAN entry has the form uid:station:mac:bpiMac, which the add flow reads when it
        // looks for the station.
        System.setProperty("zendevo.lan.devices", uid + ":station:" + mac + ":" + bpiMac);
        // Cleared first so the wait below passes only on the newly added station, and get(0) is
        // that station.
        ActivityStack.baseStationList.clear();
        Intent intent = new Intent();
        intent.putExtra("addStationType", 3);
        intent.putExtra("uid_result", uid);
        Robolectric.buildActivity(AddStationControl.class, intent).setup();
        LocalServer.waitFor(() -> !ActivityStack.baseStationList.isEmpty()
                && ActivityStack.baseStationList.get(0).getStationId() != null);
        BaseStation station = ActivityStack.baseStationList.get(0);
        // The first BPI entry is filled in later than the station id, so a second wait is needed
        // before the station is cached as the current one.
        LocalServer.waitFor(() -> station.getBpiInfos()[0] != null);
        ZendevoApplication.getInstance().putCache("global_current_station", station);
        return station;
    }

    @Test
    public void gatewayArmingDelaySaves() throws Exception {
        register("gw@example.org", "secret12");
        signIn("gw@example.org", "secret12");
        // Binds the gateway to the signed-in account; signIn must come before this, and the 200
        // check fails the test at once if the bind was refused.
        HttpURLConnection bind = (HttpURLConnection) new URL(cloud.comUrl + "/addGatewayDevice?deviceUid=E0B1C2D3E4A3").openConnection();
        assertEquals(200, bind.getResponseCode());
        // Cleared so the wait at 405 passes only once the relaunched app has fetched the gateway
        // list again.
        ActivityStack.gateways.clear();
        Application app = RuntimeEnvironment.getApplication();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Moves the main looper clock on by three seconds so the launch screen's delayed work
        // runs; its next started intent is then used to build MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup();
        LocalServer.waitFor(() -> !ActivityStack.gateways.isEmpty());
        Gateway gateway = ActivityStack.gateways.get(0);

        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);   // as its card does
        Activity detail = Robolectric.buildActivity(GatewayDetailActivity2.class).setup().get();
        detail.findViewById(2131362865).performClick();   // settings
        Activity settings = Robolectric.buildActivity(GatewaySettingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.layout_gateway_arming_setting).performClick();
        Intent toArming = shadowOf(settings).getNextStartedActivity();
        Activity arming = Robolectric.buildActivity(GatewayArmingSettingActivity.class, toArming).setup().get();
        // The delay label starts at "0s"; the test expects wheel item 15, once confirmed, to read
        // back as "15s".
        LocalServer.waitFor(() -> "0s".contentEquals(((android.widget.TextView) arming.findViewById(R.id.tv_gw_arming_delay_time)).getText()));
        arming.findViewById(R.id.section_arming_delay_time).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wv_share_days)).setCurrentItem(15);
        popup.getContentView().findViewById(R.id.positiveButton).performClick();
        LocalServer.waitFor(() -> "15s".contentEquals(((android.widget.TextView) arming.findViewById(R.id.tv_gw_arming_delay_time)).getText()));

        // Built again from the same intent, so "15s" can only come from the saved gateway setting,
        // not from the first screen's state.
        Activity reopened = Robolectric.buildActivity(GatewayArmingSettingActivity.class, toArming).setup().get();
        android.widget.TextView delay = reopened.findViewById(R.id.tv_gw_arming_delay_time);
        LocalServer.waitFor(() -> "15s".contentEquals(delay.getText()));
        assertEquals("15s", delay.getText().toString());
    }
    /**
     * Both gateways are bound in the second test; OTHER_GW is the one that stays listed after GW
     * is removed.
     */
    private static final String GW = "E0B1C2D3E4A3", OTHER_GW = "E0B1C2D3E4B4";

    /** A tap, then the main looper runs (the bound buttons take one tap per turn of it). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A linear search by ivid that returns null when the gateway is absent, which the removal wait
     * at 584 relies on.
     */
    private static Gateway listed(String ivid) {
        for (Gateway g : ActivityStack.gateways) {
            if (ivid.equals(g.getIvid())) return g;
        }
        return null;
    }

    /** The app started again from the launcher, until it lists the other gateway (GW, when listed, comes before it). */
    private static void restart() throws Exception {
        // Without this clear, an entry left from before the restart would meet the wait condition
        // at once.
        ActivityStack.gateways.clear();
        restartApp(() -> listed(OTHER_GW) != null);
    }

    /** After a restart, GW's detail screen, as its card opens it. */
    private Activity restartAndOpenDetail() throws Exception {
        restart();
        Gateway gateway = listed(GW);
        // the screen's own status read is in before a button is tapped
        gateway.setSoftwareVersion(null);
        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
        Activity detail = Robolectric.buildActivity(GatewayDetailActivity2.class).setup().get();
        LocalServer.waitFor(() -> gateway.getSoftwareVersion() != null);
        return detail;
    }

    private static Activity next(Activity from, Class<? extends Activity> type) {
        // A tap that started no screen leaves a null intent here and fails the test; a tap that
        // started another screen fails the class-name check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity settings(Activity detail) {
        tap(detail.findViewById(2131362865));
        return next(detail, GatewaySettingActivity.class);
    }

    /** Taps an arming button and waits for the banner to show the mode and its tip. */
    private static void arm(Activity detail, int button, String mode, String tip) throws Exception {
        View v = detail.findViewById(button);
        // The arming buttons are disabled while the gateway is offline, so this confirms that the
        // status read at 457 reported it online.
        assertTrue(v.isEnabled());   // the gateway is online
        tap(v);
        assertArming(detail, mode, tip);
    }

    private static void assertArming(Activity detail, String mode, String tip) throws Exception {
        TextView status = detail.findViewById(R.id.tv_gateway_arming_status);
        // Waits on the mode text first; the tip is checked only once the mode matches, because
        // both are set from the same read.
        LocalServer.waitFor(() -> mode.contentEquals(status.getText()));
        assertEquals(mode, status.getText().toString());
        assertEquals(tip, ((TextView) detail.findViewById(R.id.tv_gateway_arming_tip)).getText().toString());
    }

    /** On the add screen: a sub-screen (repeat days or mode) opened by its row, rows tapped, and its choice handed back. */
    private static void pick(Activity add, int row, Class<? extends Activity> type, int list, int... rows) {
        tap(add.findViewById(row));
        // The add screen starts each sub-screen for a result, so the intent is taken together with
        // its request data for the hand-back at 495.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(type, forResult.intent).setup().get();
        ListView lv = screen.findViewById(list);
        // Each value in rows is used as both the child index and the position, so only rows
        // already laid out on screen can be picked.
        for (int r : rows) lv.performItemClick(lv.getChildAt(r), r, r);
        tap(screen.findViewById(R.id.ly_navigate_back));
        // Without this hand-back the add screen never learns the picked days or mode, and the
        // saved schedule keeps its defaults.
        shadowOf(add).receiveResult(forResult.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void addSchedule(Activity list, int hour, int minute, int[] days, int mode) throws Exception {
        // The row's right button opens the add screen for a new schedule.
        tap(list.findViewById(R.id.ly_comment_right));
        Activity add = next(list, GatewayDefenseAddActivity.class);
        ((WheelView) add.findViewById(R.id.wv_hour)).setCurrentItem(hour);
        ((WheelView) add.findViewById(R.id.wv_minute)).setCurrentItem(minute);
        // An empty days array skips the repeat screen, and a negative mode skips the mode screen,
        // keeping the values a new schedule starts with.
        if (days.length > 0) pick(add, 2131363473, GatewayDefenseRepeatActivity.class, R.id.lv_armimg_repeat, days);
        if (mode >= 0) pick(add, 2131363472, GatewayDefenseModeActivity.class, R.id.lv_armimg_mode, mode);
        tap(add.findViewById(R.id.ly_navigate_rightsave));
        // The add screen finishes once its save is done, so the next schedule is added only after
        // this one was kept.
        LocalServer.waitFor(add::isFinishing);
    }

    @Test
    public void gatewayArmingSchedulesPromptsLanguageAndRemovalAreKept() throws Exception {
        register("gw2@example.org", "secret12");
        signIn("gw2@example.org", "secret12");
        // Comma-separated LAN entries of the form mac:1006:mac, one per gateway, so both are found
        // on the LAN after each restart.
        System.setProperty("zendevo.lan.devices", GW + ":1006:" + GW + "," + OTHER_GW + ":1006:" + OTHER_GW);
        for (String mac : new String[]{GW, OTHER_GW}) {
            HttpURLConnection bind = (HttpURLConnection) new URL(cloud.comUrl + "/addGatewayDevice?deviceUid=" + mac).openConnection();
            assertEquals(200, bind.getResponseCode());
        }

        // Armed (away); two arming schedules, the battery-low and power-failure prompts and German set.
        Activity detail = restartAndOpenDetail();
        assertArming(detail, "Disarmed", "No alarm is raised.");
        arm(detail, R.id.iv_gateway_control_arming, "Away mode", "All sensors are armed.");
        Activity settings = settings(detail);
        tap(settings.findViewById(R.id.layout_gateway_arming_setting));
        Activity arming = next(settings, GatewayArmingSettingActivity.class);
        tap(arming.findViewById(R.id.section_arming_defense_setting));
        Activity schedules = next(arming, GatewayDefenseSettingActivity.class);
        // Days 2 and 4 read back as "Tue Thu" and the starting mode as "Away mode", as checked at
        // 558.
        addSchedule(schedules, 7, 30, new int[]{2, 4}, -1);   // Tue and Thu, the mode a new schedule starts with
        // Mode row 2 reads back as "Home mode" with no day text, as checked at 560.
        addSchedule(schedules, 22, 5, new int[0], 2);          // no days, the third mode
        tap(settings.findViewById(R.id.layout_gateway_alarm_setting));
        Activity alarm = next(settings, GatewayAlarmSettingActivity.class);
        // Lets the alarm screen's delayed work run for a second before its toggles are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(alarm.findViewById(R.id.tb_prompt_battery_low));
        tap(alarm.findViewById(R.id.tb_prompt_power_failure));
        tap(settings.findViewById(R.id.ll_gateway_language_setting));
        Activity language = next(settings, GatewayLanguageActivity.class);
        tap(language.findViewById(R.id.rl_germani));
        // The language screen finishes after its choice has gone out, which ends this part before
        // the restart.
        LocalServer.waitFor(language::isFinishing);

        // After a restart: still armed, its firmware version shown, the schedules listed, the prompts on, German checked.
        detail = restartAndOpenDetail();
        assertArming(detail, "Away mode", "All sensors are armed.");
        Gateway gateway = listed(GW);
        LocalServer.waitFor(() -> gateway.getSoftwareVersion() != null);
        settings = settings(detail);
        tap(settings.findViewById(R.id.ll_gateway_firmware_version));
        Activity version = next(settings, GatewayVersionNumActivity.class);
        // The firmware version screen shows the version the gateway reported in the status read.
        assertEquals("1.0.0", ((TextView) version.findViewById(R.id.tv_gateway_version_num)).getText().toString());
        tap(settings.findViewById(R.id.layout_gateway_arming_setting));
        arming = next(settings, GatewayArmingSettingActivity.class);
        tap(arming.findViewById(R.id.section_arming_defense_setting));
        schedules = next(arming, GatewayDefenseSettingActivity.class);
        ListView rows = schedules.findViewById(R.id.lv_gw_arming_time);
        LocalServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Rows are built fresh with getView and no recycled view; child 0 holds the time and child
        // 1 the days followed by the mode.
        android.widget.LinearLayout first = (android.widget.LinearLayout) rows.getAdapter().getView(0, null, rows);
        android.widget.LinearLayout second = (android.widget.LinearLayout) rows.getAdapter().getView(1, null, rows);
        assertEquals("07:30", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("Tue Thu Away mode", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("22:05", ((TextView) second.getChildAt(0)).getText().toString());
        assertEquals("Home mode", ((TextView) second.getChildAt(1)).getText().toString());
        tap(settings.findViewById(R.id.layout_gateway_alarm_setting));
        alarm = next(settings, GatewayAlarmSettingActivity.class);
        ToggleButton batteryLow = alarm.findViewById(R.id.tb_prompt_battery_low);
        ToggleButton powerFailure = alarm.findViewById(R.id.tb_prompt_power_failure);
        LocalServer.waitFor(() -> batteryLow.isChecked() && powerFailure.isChecked());
        // The wifi error prompt was never tapped, so it must still read as off.
        assertFalse(((ToggleButton) alarm.findViewById(R.id.tb_prompt_wifi_error)).isChecked());
        tap(settings.findViewById(R.id.ll_gateway_language_setting));
        language = next(settings, GatewayLanguageActivity.class);
        View german = language.findViewById(R.id.iv_host_lan_de), english = language.findViewById(R.id.iv_host_lan_enu);
        // Only the German check mark shows; the English one is gone.
        LocalServer.waitFor(() -> german.getVisibility() == View.VISIBLE && english.getVisibility() == View.GONE);

        // Home, then disarmed, each read back after a restart.
        arm(detail, R.id.iv_gateway_control_home, "Home mode", "Only the door and window sensors are armed.");
        detail = restartAndOpenDetail();
        assertArming(detail, "Home mode", "Only the door and window sensors are armed.");
        arm(detail, R.id.iv_gateway_control_disarming, "Disarmed", "No alarm is raised.");
        detail = restartAndOpenDetail();
        assertArming(detail, "Disarmed", "No alarm is raised.");

        // Removed through its settings' reset: after a restart only the other gateway is listed.
        settings = settings(detail);
        tap(settings.findViewById(R.id.layout_gateway_reset));
        // Confirms the reset in its dialog; the gateway is then unbound and dropped from the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog).performClick();
        LocalServer.waitFor(() -> listed(GW) == null);
        restart();
        // The restart waits for OTHER_GW, so one entry left means GW stayed removed after the
        // relaunch.
        assertEquals(1, ActivityStack.gateways.size());
        assertEquals(OTHER_GW, ActivityStack.gateways.get(0).getIvid());
    }
}
