/*
 * Sends the user to an app store page for this app. openAppStore offers a chooser limited to
 * installed store apps from a fixed package list. It falls back to openStoreWebPage, which opens a
 * web listing, when none match or no activity can take the intent. getGoogleServiceVersion
 * separately reports the installed Google Play services version.
 */
package app.util;

import com.zendevo.zendevo.R;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.zendevo.zendevo.ZendevoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.log.Logger;

public abstract class AppStoreUtils {

    /**
     * 获取google 服务版本号
     */
    public static String getGoogleServiceVersion() {
        final PackageManager pm = ZendevoApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks only for the basic package info, which includes versionName.
            packageInfo = pm.getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("AppInfoUtils", "getGooleServiceVersion NameNotFoundException");
        }
        // Returns an empty string when the package is not installed.
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public static void openAppStore(Context context) {
        try {
            Intent marketIntent = new Intent();
            marketIntent.setAction("android.intent.action.VIEW");
            Uri marketUri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            marketIntent.setData(marketUri);
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(marketIntent, 0);
            List<Intent> targetIntents = new ArrayList<>();
            for (ResolveInfo info : infos) {
                // 获得已安装的应用市场的包名、类名。
                String packageName = info.activityInfo.packageName;
                String className = info.activityInfo.name;
                // 把自己和应用市场的Intent打包。
                Intent targetIntent = new Intent("android.intent.action.VIEW");
                targetIntent.setData(marketUri);
                targetIntent.setComponent(new ComponentName(packageName, className));
                // A package outside this list is left out even when it can handle the link.
                if (packageName.equals("com.baidu.appsearch")) {
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.tencent.android.qqdownloader")) {
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.qihoo.appstore")) {
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.hiapk.marketpho")) {
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.dragon.android.pandaspace")) {
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.android.vending")) {
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.huawei.appmarket")) {//华为手机
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.oppo.market")) {//OPPO手机
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.meizu.mstore")) {//魅族手机
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.bbk.appstore")) {
                    targetIntents.add(targetIntent);
                } else if (packageName.equals("com.xiaomi.market")) {
                    targetIntents.add(targetIntent);
                }
            }
            if (targetIntents.size() > 0) {
                // The first kept intent becomes the chooser's main target and is removed so it is
                // not listed again among the extra initial intents.
                Intent chooserIntent = Intent.createChooser(targetIntents.remove(0), context.getString(R.string.chooser_intent_01e0));
                if (chooserIntent == null) {
                    return;
                }
                // The remaining store intents are added as extra choices, so the chooser shows
                // only the kept stores.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[0]));
                context.startActivity(chooserIntent);
            } else {
                openStoreWebPage(context);
            }
        } catch (ActivityNotFoundException e) {
            // If the chooser cannot be started, the web page is tried instead.
            openStoreWebPage(context);
        }
    }

    /**
     * Opens the app's Google Play web listing in English, or another store's web page when the
     * device locale's country is CN.
     */
    public static void openStoreWebPage(Context context) {

        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en";

        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("CN")) {
            url = "http://android.myapp.com/myapp/detail.htm?apkName=" + context.getPackageName();
        }
        Uri reloadUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, reloadUri);
        // Required when context is not an Activity, since starting an activity from such a context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
