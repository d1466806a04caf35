// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: a notification
// and its extra JSON.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
