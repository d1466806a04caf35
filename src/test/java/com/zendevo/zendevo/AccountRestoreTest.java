/*
 * Writes an Account to shared preferences, drops the in-memory singleton, and runs the private
 * loadData of a new ZendevoApplication through reflection. It then checks that every stored field
 * comes back in a new Account object. The stored zone must also pick the API host: with CN stored,
 * ApiUrls.baseUrl must end as cnApiHost.
 */
package com.zendevo.zendevo;

import android.app.Application;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

/** The account a login stores is back after the next start's loadData. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRestoreTest {

    @Test
    public void loadDataRestoresTheSavedAccount() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Account saved = Account.getInstance();
        saved.setUserName("someone@example.org");
        saved.setUserTag("tag-7");
        saved.setAccessToken("token-1");
        saved.setCountryCode("DE");
        // The CN zone is what the last assertion ties to ApiUrls.cnApiHost.
        saved.setZone(EFosCloudZone.CN);
        // A false login flag is stored, so the check below covers a false value coming back, not
        // only a true one.
        saved.setIsLogin(false);
        saved.writeSharePreference(context);

        // A new process: no account in memory, a fresh application object.
        Field instance = Account.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the private static instance to null makes the next getInstance build a new
        // Account, as assertNotSame confirms, so the values can only come from the preferences.
        instance.set(null, null);
        ZendevoApplication app = new ZendevoApplication();
        // The application is attached to the Robolectric context by reflection, so onCreate never
        // runs and only loadData does the restoring.
        Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(app, context);
        Method loadData = ZendevoApplication.class.getDeclaredMethod("loadData");
        loadData.setAccessible(true);
        loadData.invoke(app);

        Account restored = Account.getInstance();
        assertNotSame(saved, restored);
        assertEquals("someone@example.org", restored.getUserName());
        assertEquals("tag-7", restored.getUserTag());
        assertEquals("token-1", restored.getAccessToken());
        assertEquals("DE", restored.getCountryCode());
        assertEquals(EFosCloudZone.CN, restored.getZone());
        assertFalse(restored.getIsLogin());
        assertEquals(ApiUrls.cnApiHost, ApiUrls.baseUrl);
    }
}
