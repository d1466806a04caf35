// Stand-in for the JPush (Jiguang) SDK's data-collection switch cn.jiguang.api.utils.JCollectionAuth,
// which no registry serves. The stand-in SDK collects nothing; the switch is only kept.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
