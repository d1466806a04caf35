// Stand-in for the native push libraries that PushService loads ("Common" and "AppPush", JNI
// libraries that no registry serves), as a Robolectric shadow: robolectric.properties names it, so
// PushService is instrumented, its System.loadLibrary calls do nothing and its native methods come
// here. Start and Stop set the state GetCurrentState reports (the codes PushService compares
// with: 0 stopped, 1 started); no connection is made and no message is delivered.
package com.zendevo.apppush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

@Implements(PushService.class)
public class PushServiceNative extends ShadowService {

    private static int state;

    @Implementation
    protected static synchronized int Init(String logPrefix, boolean logEn, String packageCompleteVersion) {
        return 0;
    }

    @Implementation
    protected static synchronized int Start(String host, int port, String deviceUnique, String userTag) {
        state = 1;
        return 0;
    }

    @Implementation
    protected static synchronized int Stop() {
        state = 0;
        return 0;
    }

    @Implementation
    protected static synchronized int GetCurrentState() {
        return state;
    }
}
