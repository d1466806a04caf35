/*
 * Robolectric tests of the system-message page under the main screen's Alert tab, fed by a
 * LocalServer that answers the systemMessage request. setUp registers a one-message reply and
 * marks the shared Account as logged in before any screen is built. Each test then reaches the
 * page through systemMessagesPage and polls with LocalServer.waitFor, since the list fills
 * asynchronously.
 */
package com.zendevo.zendevo.module.main;

import android.os.Looper;
import android.widget.ListAdapter;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.MessageSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import db.ZendevoDao;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab's system-message page lists what the server's systemMessage answer holds, and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageFragmentTest {

    /**
     * Started in setUp and stopped in tearDown; the second test calls answer again and relies on a
     * later answer for the same name replacing the earlier one.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().answer("systemMessage",
                "{\"data\":[{\"id\":\"5\",\"title\":\"New firmware\",\"description\":\"Version 2 is out\",\"type\":1}]}");
        // Account.getInstance returns a shared instance, so this login holds for every screen the
        // test builds afterwards.
        Account account = Account.getInstance();
        account.setUserName("someone@example.org");
        account.setUserTag("tag-1");
        account.setIsLogin(true);
    }

    @After
    public void tearDown() {
        // A static flag outlives the test, so it is reset here to keep the next test from starting
        // in the state this one left.
        ActivityStack.alarmTabSelected = false;
        server.stop();
    }

    /** The main screen's Alert tab, then its system messages page. */
    private static SystemMessageFragment systemMessagesPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_alert).performClick();
        // Runs the work the tab click posted to the main looper, so the messages fragment is
        // committed and findFragmentByTag can return it.
        shadowOf(Looper.getMainLooper()).idle();
        MessageManageFragment messages = (MessageManageFragment)
                main.getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName());
        messages.ly_messages.performClick();
        // The test takes index 2 of the fragments list as the system-message page; the cast throws
        // ClassCastException if another fragment sits there.
        return (SystemMessageFragment) messages.fragments.get(2);
    }

    @Test
    public void systemMessagesFromTheServerAreListed() throws Exception {
        SystemMessageFragment page = systemMessagesPage();
        // Polls until the view is bound and the adapter holds at least one row, because the server
        // reply arrives off the test thread.
        LocalServer.waitFor(() -> page.lv_sys_msglist != null
                && page.lv_sys_msglist.getRefreshableView().getAdapter() != null
                && page.lv_sys_msglist.getRefreshableView().getAdapter().getCount() > 0);

        ListAdapter shown = page.lv_sys_msglist.getRefreshableView().getAdapter();
        assertEquals(1, shown.getCount());
        assertEquals("New firmware", ((MessageSystem) shown.getItem(0)).getTitle());
        // Checks that the reply was also stored through ZendevoDao, not only shown.
        List stored = ZendevoDao.getSystemMessages();
        assertEquals(1, stored.size());
        assertEquals("Version 2 is out", ((MessageSystem) stored.get(0)).getDescription());
    }

    /** After a failed load, a tap on the failure panel loads the list again. */
    @Test
    public void tapOnTheFailurePanelLoadsAgain() throws Exception {
        // Replaced before the page is built, so the first load gets an error reply instead of
        // data.
        server.answer("systemMessage", "{\"errorCode\":\"1\"}");
        SystemMessageFragment page = systemMessagesPage();
        // A failed load shows as the failure panel set as the list's empty view.
        LocalServer.waitFor(() -> page.lv_sys_msglist != null
                && page.lv_sys_msglist.getRefreshableView().getEmptyView() == page.rl_requst_faild);

        // Swapped back to the one-message data so the retry tap has something to list.
        server.answer("systemMessage",
                "{\"data\":[{\"id\":\"5\",\"title\":\"New firmware\",\"description\":\"Version 2 is out\",\"type\":1}]}");
        page.rl_requst_faild.performClick();
        LocalServer.waitFor(() -> page.lv_sys_msglist.getRefreshableView().getAdapter() != null
                && page.lv_sys_msglist.getRefreshableView().getAdapter().getCount() > 0);

        ListAdapter shown = page.lv_sys_msglist.getRefreshableView().getAdapter();
        assertEquals(1, shown.getCount());
        assertEquals("New firmware", ((MessageSystem) shown.getItem(0)).getTitle());
    }
}
