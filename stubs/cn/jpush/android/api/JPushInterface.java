// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves. It connects to
// no push service, so no notification is ever built; the default builder is only kept.
package cn.jpush.android.api;

public class JPushInterface {
    private static BasicPushNotificationBuilder defaultBuilder;

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Never registered with a push service, so there is no registration id. */
    public static String getRegistrationID(android.content.Context context) {
        return null;
    }
}
