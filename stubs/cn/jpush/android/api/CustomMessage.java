// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: a custom
// (in-app) message and its extra JSON.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;
}
