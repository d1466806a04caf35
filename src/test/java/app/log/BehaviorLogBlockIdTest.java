package app.log;

import com.zendevo.zendevo.entity.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertEquals;

/** The cloud's answer to the last-block question is kept: later records go to the log files without asking again. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorLogBlockIdTest {

    private static long asked(LocalServer cloud) {
        return cloud.requests.stream().filter(r -> r.contains("user-behavior.get_last_blockId")).count();
    }

    @Test
    public void theLastBlockIsAskedOnce() throws Exception {
        LocalServer cloud = new LocalServer();   // answers "{}": the cloud holds no block yet
        Account.getInstance().setUserTag("tag-1");
        BehaviorLogger.logEvent("A0B1C2D3E4F5", "Live", "open");
        LocalServer.waitFor(() -> asked(cloud) == 1);
        long end = System.currentTimeMillis() + 1000;
        LocalServer.waitFor(() -> System.currentTimeMillis() > end);   // its answer arrives
        BehaviorLogger.logEvent("A0B1C2D3E4F5", "Live", "close");
        BehaviorLogger.logEvent("A0B1C2D3E4F5", "Live", "open");
        long later = System.currentTimeMillis() + 1000;
        LocalServer.waitFor(() -> System.currentTimeMillis() > later);
        cloud.stop();
        assertEquals(1, asked(cloud));
    }
}
