/*
 * Robolectric tests that sign in a shared account, put one camera in the static camera list, and
 * give a local server canned JSON for a named request. Each test then builds a screen and polls
 * until the camera model and the views show the state that reply implies. setUp runs before each
 * test and tearDown after it, so each test starts with a fresh server and a list holding only its
 * own camera. Results are checked both on the Camera object the reply updates and on the text and
 * visibility of views.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.pay.BaseStationProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The cloud service state the server reports for a camera: an expired plan is shown as expired on
 * the device card, and a camera without a plan shows the purchase text, not a plan, in its settings;
 * a base station's plans are priced in the currency chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceStateTest {

    /**
     * The camera MAC that each canned reply names, so the replies match the camera placed in the
     * list.
     */
    private static final String MAC = "A0B1C2D3E4F5";
    private LocalServer server;
    private Camera camera;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown.
        server = new LocalServer();
        // Account is a singleton, so these values persist between tests; each setUp writes them
        // again.
        Account account = Account.getInstance();
        account.setUserName("someone@example.org");
        account.setUserTag("tag-1");
        account.setZone(EFosCloudZone.COM);
        account.setIsLogin(true);
        ActivityGuard.getInstance().setMode(1);
        camera = new Camera();
        camera.setMacAddr(MAC);
        camera.setDeviceName("Porch");
        camera.setSupportStore(1);
        // cameraList is static; clearing it first keeps cameras from earlier tests out of the
        // list.
        ActivityStack.cameraList.clear();
        ActivityStack.cameraList.add(camera);
    }

    @After
    public void tearDown() {
        // Clears the static list so the next test does not inherit this camera.
        ActivityStack.cameraList.clear();
        server.stop();
    }

    @Test
    public void expiredPlanIsShownExpiredOnTheDeviceCard() throws Exception {
        // expireTime is the current time in seconds minus 2 * 86400, which is 172800 seconds ago
        // and matches leftSeconds of -172800: a plan that ended two days before the test.
        server.answer("expireTimeList", "{\"data\":[{\"macAddr\":\"" + MAC + "\",\"expireTime\":"
                + (System.currentTimeMillis() / 1000 - 2 * 86400) + ",\"leftSeconds\":-172800,\"productName\":\"Gold\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen applies the reply asynchronously, so the test polls until the camera has
        // expiry info and the hint view exists and is visible.
        LocalServer.waitFor(() -> camera.getExpiredInfo() != null && hint(main) != null
                && hint(main).getVisibility() == View.VISIBLE);

        assertNotNull("the server's expiry reached the camera", camera.getExpiredInfo());
        assertNotNull(hint(main));
        assertEquals(View.VISIBLE, hint(main).getVisibility());
        assertEquals(main.getString(R.string.service_expired), hint(main).getText().toString());
    }

    @Test
    public void cameraWithoutPlanShowsNoPlanInSettings() throws Exception {
        // The reply names a plan but has status 0; the test expects the purchase text, so the plan
        // name alone must not be shown as an active plan.
        server.answer("multiCurrentService", "{\"data\":{\"macAddr\":\"" + MAC + "\",\"name\":\"Gold\",\"status\":0}}");
        // The settings screen is expected to take its camera from this cache entry.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        CameraSettingActivity screen = Robolectric.buildActivity(CameraSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class)).setup().get();
        TextView service = screen.findViewById(R.id.tv_service);
        // Waits for the fetched plan state and some service text before comparing the exact
        // string.
        LocalServer.waitFor(() -> camera.getCurrentCloudServcerList() != null && service.getText().length() > 0);

        assertNotNull("the plan state was fetched for the camera", camera.getCurrentCloudServcerList());
        assertEquals(screen.getString(R.string.tv_service_09e6), service.getText().toString());
        // The valid-time line stays hidden for a camera without a plan.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_dialog_valid_time).getVisibility());
    }

    private static TextView hint(MainActivity main) {
        return main.findViewById(R.id.line_expired_hint);
    }

    /** The plans offered for a base station are priced in the currency button tapped. */
    @Test
    public void basestationPlansArePricedInTheTappedCurrency() throws Exception {
        // One monthly product priced in three currencies; the first assertion expects the EUR
        // price, so EUR is the currency selected when the screen opens.
        server.answer("fcmall.app_prdGroup", "{\"prdGroupList\":[{\"type\":1,\"desc\":\"Cloud\","
                + "\"treatyPrdList\":[{\"desc\":\"Monthly\",\"serialNo\":\"P1\",\"defaultFlag\":1,"
                + "\"multiCurrencyTreatyPrdList\":[{\"currency\":\"EUR\",\"price\":\"3.99\"},"
                + "{\"currency\":\"GBP\",\"price\":\"3.49\"},{\"currency\":\"USD\",\"price\":\"4.99\"}]}]}]}");
        BaseStation station = new BaseStation();
        station.setUid("ABCDEFGHJK0123456789S001");
        station.setProductType(1);
        ZendevoApplication.getInstance().putCache("payment_station", station);
        BaseStationProductActivity plans = Robolectric.buildActivity(BaseStationProductActivity.class).setup().get();
        LocalServer.waitFor(() -> price(plans) != null);
        assertNotNull("the plans are listed", price(plans));
        // The price text is the currency code, a space, then the price string exactly as the reply
        // gave it.
        assertEquals("EUR 3.99", price(plans).getText().toString());

        // After each currency tap, the wait checks only the currency prefix and the assert then
        // checks the whole text, e.g. GBP gives "GBP 3.49".
        plans.findViewById(R.id.rbGBP).performClick();
        LocalServer.waitFor(() -> price(plans).getText().toString().startsWith("GBP"));
        assertEquals("GBP 3.49", price(plans).getText().toString());
        plans.findViewById(R.id.rbUSD).performClick();
        LocalServer.waitFor(() -> price(plans).getText().toString().startsWith("USD"));
        assertEquals("USD 4.99", price(plans).getText().toString());
    }

    private static TextView price(BaseStationProductActivity plans) {
        return plans.findViewById(R.id.tv_product_adapter_price);
    }
}
