package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in: a gateway bound to the account is listed when the app starts, and the
 * arming delay picked on its arming screen is saved and read back when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayArmingDelayTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    /** What the stand-in lists for the signed-in account. */
    private JSONObject cloudDevices() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.comUrl + "/user_ipc_setting_v3_0.get_all_devices").openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private BaseStation addStation(String uid, String mac, String bpiMac) throws Exception {
        System.setProperty("zendevo.lan.devices", uid + ":station:" + mac + ":" + bpiMac);
        ActivityStack.baseStationList.clear();
        Intent intent = new Intent();
        intent.putExtra("addStationType", 3);
        intent.putExtra("uid_result", uid);
        Robolectric.buildActivity(AddStationControl.class, intent).setup();
        LocalServer.waitFor(() -> !ActivityStack.baseStationList.isEmpty()
                && ((BaseStation) ActivityStack.baseStationList.get(0)).getStationId() != null);
        BaseStation station = (BaseStation) ActivityStack.baseStationList.get(0);
        LocalServer.waitFor(() -> station.getBpiInfos()[0] != null);
        ZendevoApplication.getInstance().putCache("global_current_station", station);
        return station;
    }

    @Test
    public void gatewayArmingDelaySaves() throws Exception {
        register("gw@example.org", "secret12");
        signIn("gw@example.org", "secret12");
        HttpURLConnection bind = (HttpURLConnection) new URL(cloud.comUrl + "/addGatewayDevice?deviceUid=E0B1C2D3E4A3").openConnection();
        assertEquals(200, bind.getResponseCode());
        ActivityStack.gateways.clear();
        Application app = RuntimeEnvironment.getApplication();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup();
        LocalServer.waitFor(() -> !ActivityStack.gateways.isEmpty());
        Gateway gateway = (Gateway) ActivityStack.gateways.get(0);

        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);   // as its card does
        Activity detail = Robolectric.buildActivity(GatewayDetailActivity2.class).setup().get();
        detail.findViewById(2131362865).performClick();   // settings
        Activity settings = Robolectric.buildActivity(GatewaySettingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.layout_gateway_arming_setting).performClick();
        Intent toArming = shadowOf(settings).getNextStartedActivity();
        Activity arming = Robolectric.buildActivity(GatewayArmingSettingActivity.class, toArming).setup().get();
        LocalServer.waitFor(() -> "0s".contentEquals(((android.widget.TextView) arming.findViewById(R.id.tv_gw_arming_delay_time)).getText()));
        arming.findViewById(R.id.section_arming_delay_time).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wv_share_days)).setCurrentItem(15);
        popup.getContentView().findViewById(R.id.positiveButton).performClick();
        LocalServer.waitFor(() -> "15s".contentEquals(((android.widget.TextView) arming.findViewById(R.id.tv_gw_arming_delay_time)).getText()));

        Activity reopened = Robolectric.buildActivity(GatewayArmingSettingActivity.class, toArming).setup().get();
        android.widget.TextView delay = reopened.findViewById(R.id.tv_gw_arming_delay_time);
        LocalServer.waitFor(() -> "15s".contentEquals(delay.getText()));
        assertEquals("15s", delay.getText().toString());
    }
}
