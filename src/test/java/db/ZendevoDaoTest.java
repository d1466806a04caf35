/*
 * Tests the alarm message store and ZendevoDao on a plain Robolectric Application. setUp
 * initializes the crypto library and sets the account's user tag. It then uses reflection to
 * replace MessageDatabase's static instance with one built on the test Application. The tests
 * cover three cases: one alarm written and read back, with its read flag and its filtering by type
 * and user tag; a paged read over exactly one full page of rows; and an account saved and then
 * queried back.
 */
package db;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;

import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.StrCrypto;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Stores a pushed alarm the way the push parser does and reads it back through ZendevoDao. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZendevoDaoTest {

    /**
     * Stored encrypted, but the DAO takes and returns it in plain form, as getMac shows.
     */
    private static final String MAC = "00:11:22:33:44:55";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before any StrCrypto.encrypt call in the tests.
        FosCryptJNI.FosCryptInit(app);
        // Rows carry this tag encrypted, and reads match the current tag, so changing it later
        // hides earlier rows.
        Account.getInstance().setUserTag("tag-1");
        // The app opens the store on its own Application; here it opens on the test's.
        Constructor<MessageDatabase> ctor = MessageDatabase.class.getDeclaredConstructor(android.content.Context.class);
        ctor.setAccessible(true);
        Field instance = MessageDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field, so the setter takes null as its target; any earlier instance is
        // replaced.
        instance.set(null, ctor.newInstance(app));
    }

    @Test
    public void alarmIsWrittenAndReadBack() {
        // Columns as the push parser fills them: mac, usertag and media are encrypted, the rest
        // stay plain.
        ContentValues cv = new ContentValues();
        cv.put("type", 1);
        cv.put("mac", StrCrypto.encrypt(MAC));
        cv.put("title", "Motion");
        cv.put("message", "it's moving");
        cv.put("date", "2024-05-03 12:00:00");
        cv.put("times", "123");
        cv.put("msgId", "1001");
        cv.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
        cv.put("media", StrCrypto.encrypt(""));
        cv.put("mediaRes", "jpg");
        cv.put("devType", 0);
        // Returns the new row's id, which is positive on success.
        long seqno = MessageDatabase.getInstance().insertAlarm(cv, "1001", MAC);
        assertTrue(seqno > 0);

        List alarms = ZendevoDao.getMessagesByMacAndTypes(MAC, Collections.singletonList(1));
        assertEquals(1, alarms.size());
        MessageAlarm alarm = (MessageAlarm) alarms.get(0);
        assertEquals(MAC, alarm.getMac());
        assertEquals("it's moving", alarm.getMessage());
        assertEquals("1001", alarm.getMsgId());
        // Asserted for a row stored with mediaRes jpg and empty media.
        assertEquals(1, alarm.getIsPic());
        assertFalse(alarm.getRead());

        // The statement built for this alarm marks it read; re-querying shows the flag flipped.
        assertTrue(MessageDatabase.getInstance().execUpdate(AlarmKeyUtils.buildReadStatement(alarm)));
        alarm = (MessageAlarm) ZendevoDao.getMessagesByMacAndTypes(MAC, Collections.singletonList(1)).get(0);
        assertTrue(alarm.getRead());

        // Another type, and another user's tag, find nothing.
        assertEquals(0, ZendevoDao.getMessagesByMacAndTypes(MAC, Collections.singletonList(2)).size());
        // The same mac and type under another tag find nothing.
        Account.getInstance().setUserTag("tag-2");
        assertEquals(0, ZendevoDao.getMessagesByMacAndTypes(MAC, Collections.singletonList(1)).size());
    }

    @Test
    public void aFullLastPageStillDeliversItsDay() throws Exception {
        // The paged read asks the app's Application for the language.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(ZendevoApplication.getInstance(), RuntimeEnvironment.getApplication());
        // Exactly one page (1000 rows) of one day: the next page is empty, and the day held
        // over from the full page must still reach the listener.
        for (int i = 0; i < 1000; i++) {
            ContentValues cv = new ContentValues();
            cv.put("type", 1);
            cv.put("mac", StrCrypto.encrypt(MAC));
            cv.put("date", "2024-05-03 12:00:00");
            cv.put("times", "" + i);
            cv.put("msgId", "" + (2000 + i));
            cv.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
            cv.put("media", StrCrypto.encrypt(""));
            assertTrue(MessageDatabase.getInstance().insert("tab_alarmmsg", cv) > 0);
        }
        List<MessageAlarms> groups = new ArrayList<>();
        // The listener collects every batch it is handed, so groups holds all groups from all
        // pages.
        ZendevoDao.getAllAlarmMsgsInPages(groups::addAll, Collections.emptyList(), null, "");
        assertEquals(1, groups.size());
        // The group title is the row's day in yyyyMMdd form, with the separators and time dropped.
        assertEquals("20240503", groups.get(0).getTitle());
        assertEquals(1000, groups.get(0).getMessageAlarms().size());
    }

    @Test
    public void storedAccountGivesBackItsUserName() {
        Account account = Account.getInstance();
        account.setUserId("user-9");
        account.setUserName("someone@example.org");
        assertTrue(ZendevoDao.saveAccountInfo());

        // Blanking the name in memory means the next assertion can only pass if the query reloads
        // it from the store.
        account.setUserName("");
        assertTrue(ZendevoDao.queryAccountInfo("user-9"));
        assertEquals("someone@example.org", account.getUserName());
    }
}
