package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import cloudserver.CloudServer;
import support.LocalServer;
import support.ScreenCheck;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in and its Amazon side: the link button opens Amazon's sign-in, whose
 * redirect opens the linking screen, which links the skill; reopened, the screen shows it linked.
 * Opened from the Alexa app, the screen sends a grant code back to the Alexa app's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlexaAccountLinkActivityTest {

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

    private static boolean linkedShown(AlexaAccountLinkActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(2131364329).getVisibility() == View.VISIBLE   // rl_Link_succ
                && screen.findViewById(2131364328).getVisibility() == View.GONE;   // rl_Link
    }

    @Test
    public void amazonRedirectLinksTheAccount() throws Exception {
        register("alexa@example.org", "secret12");
        signIn("alexa@example.org", "secret12");
        ActivityStack.appLaunched = true;   // opened from the running app's Mine page
        AlexaAccountLinkActivity screen = Robolectric.buildActivity(AlexaAccountLinkActivity.class).setup().get();
        screen.findViewById(2131363335).performClick();   // the link button
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // The browser: Amazon's sign-in page sends it back to the app link with a code.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
        page.disconnect();
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertEquals(AlexaAccountLinkActivity.class.getName(), handler.activityInfo.name);

        AlexaAccountLinkActivity linking = Robolectric.buildActivity(AlexaAccountLinkActivity.class,
                back.setClassName(handler.activityInfo.packageName, handler.activityInfo.name)).setup().get();
        LocalServer.waitFor(() -> linkedShown(linking));
        assertTrue(Account.getInstance().isAlexaLink());

        // On another phone the flag is not stored yet: the screen asks the cloud.
        Account.getInstance().setAlexaLink(false);
        AlexaAccountLinkActivity reopened = Robolectric.buildActivity(AlexaAccountLinkActivity.class).setup().get();
        LocalServer.waitFor(() -> linkedShown(reopened));
        assertTrue(linkedShown(reopened));

        // From the Alexa app: its app link names its account-linking status page, which gets a grant code.
        String status = "https://layla.amazon.com/spa/skill/account-linking-status.html";
        Intent fromAlexa = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/app_link/alexa/CloudIpc?state=s1&redirect_uri="
                + Uri.encode(status)));
        AlexaAccountLinkActivity fromApp = Robolectric.buildActivity(AlexaAccountLinkActivity.class, fromAlexa).setup().get();
        LocalServer.waitFor(() -> linkedShown(fromApp));
        ScreenCheck.tap(fromApp.findViewById(R.id.positiveButton));
        Intent[] toAlexa = new Intent[1];
        LocalServer.waitFor(() -> (toAlexa[0] = shadowOf(fromApp).getNextStartedActivity()) != null);
        Uri sent = toAlexa[0].getData();
        assertEquals(status, sent.toString().substring(0, status.length()));
        assertEquals("s1", sent.getQueryParameter("state"));
        assertTrue(sent.getQueryParameter("code").length() > 0);
    }
}
