/*
 * Builds rules on the rule screen and checks what reaches the server, plus how the smart screen
 * lists rules it is served. Each test drives a real activity or fragment under Robolectric against
 * a LocalServer created fresh in setUp and stopped in tearDown. The first two tests pass a picked
 * device function back through the screen's activity result, then name the rule in the dialog that
 * save opens. They then read the request recorded for the addIotRule path. The third test gives
 * the server a canned rule list and waits for the tap-to-run grid to fill.
 */
package com.zendevo.zendevo.module.iot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleExecute;
import com.zendevo.zendevo.module.main.SmartFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.request.QueryUserIOTRuleEntity;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new tap-to-run rule built on the rule screen (one action picked from the device list, then
 * named) is sent to the cloud, and the rule JSON it sends is what the rule list's query parses back.
 * The smart screen lists the account's tap-to-run rules on its tap-to-run page.
 */
@RunWith(RobolectricTestRunner.class)
public class IOTRuleManageActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so requests recorded or answers set by one test never reach the
        // next.
        server = new LocalServer();
        // Both singletons outlive a test, so they are set again before every test builds a screen.
        Account.getInstance().setUserTag("tag-1");
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next setUp start its own without the old one still
        // running.
        server.stop();
    }

    private static void click(View view) {
        // Clicks only post work such as showing a dialog or starting an activity for a result;
        // idling the main looper runs it before the caller inspects the screen.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedRuleIsSentAsTheJsonTheListParses() throws Exception {
        IOTRuleManageActivity screen = Robolectric.buildActivity(IOTRuleManageActivity.class).setup().get();

        click(screen.findViewById(R.id.tv_add_rule_execute));
        // Taking the started intent both checks that the picker was opened and gives the exact
        // intent that receiveResult must be matched against.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RuleEngineDeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
        IOTDeviceFunction function = new IOTDeviceFunction(1, "Switch", 0, "ivid-9", 0, 0,
                EIOTEventMode.getIOTEventMode("switch", 1));
        function.setDeviceName("Porch light");
        // The result reaches the screen's onActivityResult as if the device list had returned this
        // function and product type.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("iot_device_functions", function).putExtra("iot_product_type", "light"));

        click(screen.findViewById(R.id.ly_navigate_save));
        // The save click shows the naming dialog, so the latest dialog is that one.
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.common_simple_dialog_edit)).setText("Evening");
        click(naming.findViewById(R.id.common_simple_edit_dialog_confirm_btn));
        // The screen only finishes after the cloud call returns, so this wait also means the add
        // request has been recorded.
        LocalServer.waitFor(() -> screen.isFinishing());

        String sent = server.request("addIotRule");
        assertNotNull("the rule is sent", sent);
        assertTrue("the screen closes once the cloud took the rule", screen.isFinishing());
        // Takes everything after postParams= and drops one trailing ampersand; this relies on
        // postParams being the last field. For example, "a=1&postParams={...}&" yields "{...}".
        String ruleJson = sent.substring(sent.indexOf("postParams=") + "postParams=".length()).replaceAll("&$", "");
        List<?> parsed = (List<?>) new QueryUserIOTRuleEntity()
                .parseResponse(new JSONObject("{\"data\":[" + ruleJson + "]}"));
        IOTRule rule = (IOTRule) parsed.get(0);
        assertEquals("Evening", rule.getRuleName());
        assertEquals(1, rule.getRuleType());
        assertEquals(1, rule.getIotRuleExecutes().size());
        IOTRuleExecute action = (IOTRuleExecute) rule.getIotRuleExecutes().get(0);
        assertEquals("ivid-9", action.getIvid());
        assertEquals("Porch light", action.getDeviceName());
        assertEquals(EIOTEventMode.getIOTEventMode("switch", 1), action.getEventMode());
    }

    @Test
    public void saveInTheLeaveDialogSendsTheRule() throws Exception {
        IOTRuleManageActivity screen = Robolectric.buildActivity(IOTRuleManageActivity.class).setup().get();
        click(screen.findViewById(R.id.tv_add_rule_execute));
        IOTDeviceFunction function = new IOTDeviceFunction(1, "Switch", 0, "ivid-9", 0, 0,
                EIOTEventMode.getIOTEventMode("switch", 1));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("iot_device_functions", function).putExtra("iot_product_type", "light"));

        // Back with an unsaved action opens the leave dialog instead of closing; the idle shows
        // it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_simple_dialog_right_btn));   // Save
        // Save in that dialog must lead to naming, not close the screen with the rule unsent.
        assertFalse("Save in the leave dialog does not leave unsaved", screen.isFinishing());
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.common_simple_dialog_edit)).setText("Evening");
        click(naming.findViewById(R.id.common_simple_edit_dialog_confirm_btn));
        LocalServer.waitFor(screen::isFinishing);

        String sent = server.request("addIotRule");
        assertNotNull("Save in the leave dialog sends the rule", sent);
        assertTrue(sent.contains("Evening") && sent.contains("ivid-9"));
    }

    @Test
    public void tapToRunRulesAreShownOnTheSmartScreen() throws Exception {
        // exeJson is a JSON string inside the JSON answer, so its quotes are escaped twice.
        server.answer("queryUserIotDeviceDetail", "{\"data\":[{\"id\":\"r1\",\"name\":\"Evening\",\"ruleType\":1,"
                + "\"iotSmartCtrlExe\":[{\"ivid\":\"ivid-9\",\"deviceName\":\"Porch light\",\"productType\":\"light\","
                + "\"exeJson\":\"{\\\"funcKey\\\":\\\"switch\\\",\\\"inputValue\\\":1}\"}]}]}");   // the rule query's path
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The TabLayout in the fragment's layout needs the app theme; the bare FragmentActivity
        // does not have it.
        host.setTheme(R.style.AppTheme);
        // commitNow adds the fragment at once, so its views exist for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SmartFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = host.findViewById(R.id.tl_iot_rule);
        TabLayout.Tab tapToRun = null;
        // The tab is found by its text rather than by position, so the order of tabs does not
        // matter.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (host.getString(R.string.phone_rest_tap_to_run).equals(String.valueOf(tabs.getTabAt(i).getText()))) tapToRun = tabs.getTabAt(i);
        }
        assertNotNull("the smart screen has a tap-to-run tab", tapToRun);
        click(tapToRun.view);
        ViewPager pager = host.findViewById(R.id.viewpager_iot_rule);
        // The fragment for the selected page is asked of the pager's adapter, since the test has
        // no reference to it.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        GridView grid = page.getView().findViewById(R.id.gv_tap_to_run_rule);
        // The rules arrive after a network answer, so this waits for the grid's adapter to hold a
        // row.
        LocalServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Evening", ((IOTRule) grid.getAdapter().getItem(0)).getRuleName());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
