package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.widget.ExpandableListAdapter;
import android.widget.RadioButton;

import com.google.firebase.messaging.RemoteMessage;
import com.zendevo.apppush.FCMService;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.about.GeneralActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.AppPrefs;
import db.DBBll;
import db.ZendevoDao;
import support.LocalServer;
import support.ScreenCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm pushed by FCM for a stored camera the main screen has loaded is stored, flags the Messages tab, shows in the alarm
 * list, and the list's select mode marks it read and deletes it in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageFragmentTest {

    private static final String MAC = "A0B1C2D3E4F5";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        Account account = Account.getInstance();
        account.setUserName("someone@example.org");
        account.setUserTag("tag-1");
        account.setIsLogin(true);
        // The camera as the device list keeps it: in the store, loaded by the main screen.
        Camera camera = new Camera();
        camera.setId("4712");
        camera.setIpcUid("ABCDEFGHJK0123456789D002");
        camera.setMacAddr(MAC);
        camera.setDeviceName("Door");
        camera.setUsername("admin");
        camera.setPassword("");
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(camera);
        ActivityStack.cameraList.clear();
        DBBll.syncAllDevices(cameras, new ArrayList<>(), new ArrayList<>(), account.getUserName());
        LocalServer.waitFor(() -> ZendevoDao.queryCameras(account.getUserName()).size() == 1);
    }

    @After
    public void tearDown() {
        ActivityStack.cameraList.clear();
        ActivityStack.alarmTabSelected = false;
        server.stop();
    }

    /** The Alert tab tapped on the main screen: its first page, the alarm list. */
    private static AlarmMessageFragment alarmTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.rb_alert).performClick();
        LocalServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName()) != null);
        MessageManageFragment messages = (MessageManageFragment)
                main.getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName());
        return (AlarmMessageFragment) messages.fragments.get(0);
    }

    /** ButterKnife takes one click per main-looper turn. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List alarms() {
        return ZendevoDao.getMessagesByMacAndTypes(MAC, Collections.singletonList(1));
    }


    /** A motion alarm of the camera of this MAC, pushed as the cloud pushes it (id 1001). */
    static void pushAlarm(String mac) {
        String push = "{\"msgTime\":" + System.currentTimeMillis() / 1000 + ",\"msgId\":1001,\"msg_type\":1,"
                + "\"mac\":\"" + mac + "\",\"title\":\"Motion\",\"description\":\"Motion detected\",\"times\":\"123\"}";
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Motion");
        data.putString("gcm.n.body", "Motion detected");
        data.putString("msg", Base64.encodeToString(push.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void pushedAlarmIsListedMarkedReadAndDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty());

        pushAlarm(MAC);
        LocalServer.waitFor(() -> new AppPrefs(main).isAlarmMessageRedDot());

        assertEquals(1, alarms().size());
        assertTrue("the Messages tab is told of the new alarm", new AppPrefs(main).isAlarmMessageRedDot());

        AlarmMessageFragment alarmList = alarmTab(main);
        LocalServer.waitFor(() -> alarmList.lv_alarm != null && alarmList.lv_alarm.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = alarmList.lv_alarm.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("Motion detected", ((MessageAlarm) adapter.getChild(0, 0)).getMessage());

        // select mode, select all, mark as read
        click(alarmList.img_navigate_right_select);
        click(alarmList.img_select);
        click(main.findViewById(R.id.tv_message_mark_as_read));
        LocalServer.waitFor(() -> ((MessageAlarm) alarms().get(0)).getRead());
        assertTrue(((MessageAlarm) alarms().get(0)).getRead());

        // select mode again, select all, delete and confirm
        LocalServer.waitFor(() -> !AlarmMessageFragment.isShowWarnDeleteView);
        click(alarmList.img_navigate_right_select);
        click(alarmList.img_select);
        click(main.findViewById(R.id.tv_message_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes));
        LocalServer.waitFor(() -> alarms().isEmpty());
        assertEquals(0, alarms().size());
    }

    /**
     * Opened for an alarm (as a notification opens it), the main screen marks the Messages tab as
     * the one shown; a tap on the devices tab moves the mark there.
     */
    @Test
    public void alarmOpensOnTheMessagesTab() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("toAlarm", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_alert)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_family)).isChecked());
        click(main.findViewById(R.id.rb_family));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_family)).isChecked());
        assertFalse("one tab is marked at a time", ((RadioButton) main.findViewById(R.id.rb_alert)).isChecked());
    }

    /**
     * The list's calendar buttons and settings link reach their cases: "today" and "all days"
     * filter the list by day (the calendar button shows a day is chosen only after "today"), and
     * the settings link opens the general settings.
     */
    @Test
    public void calendarButtonsAndSettingsReachTheirCases() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlarmMessageFragment alarmList = alarmTab(main);
        LocalServer.waitFor(() -> alarmList.getView() != null);
        android.view.View list = alarmList.getView();

        click(alarmList.img_navigate_rightcalendar);
        click(list.findViewById(R.id.calendar_today));
        assertTrue(alarmList.img_navigate_rightcalendar.isSelected());
        // "All days": the calendar panel's button next to "today" (its number names it btn_delete_history)
        click(list.findViewById(R.id.btn_delete_history));
        assertFalse("all days clears the chosen day", alarmList.img_navigate_rightcalendar.isSelected());
        assertFalse(alarmList.tv_message_time_filter.isEnabled());

        click(list.findViewById(R.id.tv_setting));
        assertEquals(GeneralActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap on the list's title closes the open calendar panel. */
    @Test
    public void titleTapClosesTheCalendar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlarmMessageFragment alarmList = alarmTab(main);
        LocalServer.waitFor(() -> alarmList.getView() != null);

        click(alarmList.img_navigate_rightcalendar);
        assertEquals(android.view.View.VISIBLE, alarmList.ly_calendar_view_richmedia.getVisibility());
        ScreenCheck.tap(alarmList.ll_titleanddown);
        assertEquals(android.view.View.GONE, alarmList.ly_calendar_view_richmedia.getVisibility());
    }
}
