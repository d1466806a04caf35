/*
 * Describes one runtime permission request, built with chained setters; many alias methods lead to
 * the same few fields. request() sends the permissions not yet held either to an optional
 * rationale dialog or straight to ask(), which registers this object with PermissionManager under
 * requestCode before calling the system. PermissionManager passes the system's answer to onResult.
 * Every result reaches every alias method of PermissionCallback; the boolean answers to a denial
 * are ORed together, and only when all are false, force is set and a rationale exists does the
 * settings dialog appear.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zendevo.zendevo.ZendevoApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rationale.PermissionRationale;

/**
 * One request for runtime permissions, set up with chained setters and started with
 * {@link #request()}.
 * <p>
 * Permissions already held are reported as granted at once. Otherwise, when the request is set to
 * explain itself, its rationale is shown first (closing it reports a cancel); then the system asks
 * through the activity on top. A denial goes to the callback; when the callback does not deal with
 * it and the request is forced, a dialog with the rationale offers the app's settings page.
 */
public class PermissionRequest {

    /**
     * Defaults to 0 and is the key in PermissionManager's pending map. A later request under the
     * same code replaces an earlier one still waiting, so only the later one hears the answer.
     */
    private int requestCode;
    /**
     * Grows with every setter call and keeps duplicates.
     */
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback callback;
    private PermissionRationale rationale;
    private boolean showRationale;
    private boolean force;
    /**
     * True by default; applies to both the rationale dialog and the settings dialog.
     */
    private boolean cancelable = true;

    private PermissionRequest() {
    }

    /**
     * Each factory method returns a new, independent request.
     */
    public static PermissionRequest getInstance() {
        return new PermissionRequest();
    }

    public static PermissionRequest create() {
        return new PermissionRequest();
    }

    public static PermissionRequest newInstance() {
        return new PermissionRequest();
    }

    public static PermissionRequest newRequest() {
        return new PermissionRequest();
    }

    // ------------------------------------------------------------ checks

    /** Whether the app holds {@code permission}. */
    public boolean hasPermission(String permission) {
        // Checks against the application context, so no activity is needed.
        return ContextCompat.checkSelfPermission(ZendevoApplication.getInstance(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted(String permission) {
        return hasPermission(permission);
    }

    // ------------------------------------------------------------ setup

    int getRequestCode() {
        return requestCode;
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public PermissionRequest setRequestType(int requestCode) {
        return setRequestCode(requestCode);
    }

    public PermissionRequest setPermissions(String... permissions) {
        // Appends rather than replaces: setPermissions("A") followed by setPermission("B") asks
        // for both.
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        return setPermissions(permissions);
    }

    public PermissionRequest setPermission(String permission) {
        return setPermissions(permission);
    }

    public PermissionRequest permission(String permission) {
        return setPermissions(permission);
    }

    public PermissionRequest addPermission(String permission) {
        return setPermissions(permission);
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest callback(PermissionCallback callback) {
        return setCallback(callback);
    }

    public PermissionRequest setRationale(PermissionRationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest rationale(PermissionRationale rationale) {
        return setRationale(rationale);
    }

    /** Whether the rationale is shown before the system asks. */
    public PermissionRequest setShowRationale(boolean show) {
        this.showRationale = show;
        return this;
    }

    public PermissionRequest showRationale(boolean show) {
        return setShowRationale(show);
    }

    public PermissionRequest setAllowRationale(boolean show) {
        return setShowRationale(show);
    }

    public PermissionRequest setRationaleAllowed(boolean show) {
        return setShowRationale(show);
    }

    public PermissionRequest setRationaleEnabled(boolean show) {
        return setShowRationale(show);
    }

    public PermissionRequest setRationaleRequired(boolean show) {
        return setShowRationale(show);
    }

    public PermissionRequest setShowDialog(boolean show) {
        return setShowRationale(show);
    }

    public PermissionRequest setNeedGuide(boolean show) {
        return setShowRationale(show);
    }

    /** Whether a denial that the callback leaves alone leads to the settings dialog. */
    public PermissionRequest setForce(boolean force) {
        this.force = force;
        return this;
    }

    public PermissionRequest setForceRequest(boolean force) {
        return setForce(force);
    }

    public PermissionRequest setRetry(boolean force) {
        return setForce(force);
    }

    public PermissionRequest setShowSettingsDialog(boolean force) {
        return setForce(force);
    }

    /** Whether the request's dialogs close on Back. */
    public PermissionRequest setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    // ------------------------------------------------------------ running

    /** Starts the request. */
    public void request() {
        // When nothing is missing, including when no permissions were set, granted is reported at
        // once with no dialog.
        List<String> missing = missing();
        if (missing.isEmpty()) {
            dispatchGranted();
            return;
        }
        Activity activity = PermissionManager.getInstance().getTopActivity();
        // Without a usable activity, the denial is reported at once. With a null activity, the
        // permanent-denial reports are skipped, and the settings dialog finds no top activity
        // either.
        if (activity == null || activity.isFinishing()) {
            dispatchDenied(activity, missing);
            return;
        }
        // The rationale dialog needs both the flag and a rationale; if either is missing, the
        // system asks directly. In the dialog, Cancel and Back (when cancelable) report a cancel,
        // and OK asks the system.
        if (showRationale && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(rationale.getTitle())
                    .setMessage(rationale.getMessage())
                    .setCancelable(cancelable)
                    .setNegativeButton(android.R.string.cancel, (d, w) -> dispatchCancel())
                    .setPositiveButton(android.R.string.ok, (d, w) -> ask(activity, missing))
                    .setOnCancelListener(d -> dispatchCancel())
                    .show();
        } else {
            ask(activity, missing);
        }
    }

    public void start() {
        request();
    }

    public void execute() {
        request();
    }

    public void process() {
        request();
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void ask(Activity activity, List<String> missing) {
        // The request is registered before asking so that the forwarded answer finds it; the
        // manager removes it when the answer arrives.
        PermissionManager.getInstance().addPending(this);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** The system's answer, forwarded by {@link PermissionManager}. */
    void onResult(Activity activity, String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // A permission with no matching result counts as denied: asked [A, B] with results
        // [GRANTED] gives denied [B]. Empty results, as for an interrupted request, deny
        // everything.
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        // On success, dispatchGranted reports the full permission list, not only the permissions
        // that were asked.
        if (denied.isEmpty()) {
            dispatchGranted();
        } else {
            dispatchDenied(activity, denied);
        }
    }

    private void dispatchGranted() {
        if (callback == null) {
            return;
        }
        // A copy of every permission of the request, including those already held before asking.
        List<String> granted = new ArrayList<>(permissions);
        // All five granted reports are called in this order; the boolean returned by
        // onGranted(int, List) is not used.
        callback.onGranted(requestCode);
        callback.onPermissionGranted(requestCode);
        callback.onPermissionsGranted(requestCode);
        callback.onAllGranted(requestCode, granted);
        callback.onGranted(requestCode, granted);
    }

    private void dispatchDenied(Activity activity, List<String> denied) {
        // The non-short-circuit |= makes every boolean report run even after one has returned
        // true.
        boolean handled = false;
        if (callback != null) {
            handled = callback.onDenied(requestCode, denied);
            handled |= callback.onPermissionDenied(requestCode, denied);
            handled |= callback.onPermissionsDenied(requestCode, denied);
            handled |= callback.onPermissionResult(requestCode, denied);
            handled |= callback.onShowRationale(requestCode, denied);
            handled |= callback.onRationaleRequired(requestCode, denied);
            // The permanent-denial reports run only when an activity is at hand and at least one
            // denied permission qualifies.
            if (activity != null && isPermanentlyDenied(activity, denied)) {
                handled |= callback.onPermanentlyDenied(requestCode, denied);
                handled |= callback.onNeverAskAgain(requestCode, denied);
            }
            // The plain onDenied(int) always runs last, after the boolean reports.
            callback.onDenied(requestCode);
        }
        // The settings dialog appears only when no report returned true, force is on and a
        // rationale is set.
        if (!handled && force && rationale != null) {
            showSettingDialog(rationale);
        }
    }

    private static boolean isPermanentlyDenied(Activity activity, List<String> denied) {
        for (String permission : denied) {
            // After a denial, false means the system will not ask again. For a permission never
            // asked, it is also false, so such a permission counts here as well.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private void dispatchCancel() {
        if (callback != null) {
            callback.onCancel(requestCode);
            callback.onCancelled(requestCode);
        }
    }

    // ------------------------------------------------------------ dialogs after a denial

    /**
     * Shows {@code rationale} with a button to the app's settings page, where the user can grant
     * the permission by hand.
     */
    public void showSettingDialog(PermissionRationale rationale) {
        // Uses the activity on top now, which may differ from the one that asked; with no usable
        // activity or a null rationale, nothing is shown.
        Activity activity = PermissionManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || rationale == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(rationale.getTitle())
                .setMessage(rationale.getMessage())
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> openSettings(activity))
                .show();
    }

    private static void openSettings(Context context) {
        // Opens the app's details page in system settings, addressed by the package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Started from the activity that shows the dialog, so no new-task flag is needed.
        context.startActivity(intent);
    }

    public void showSettingRationale(PermissionRationale rationale) {
        showSettingDialog(rationale);
    }

    public void showDeniedRationale(PermissionRationale rationale) {
        showSettingDialog(rationale);
    }

    public void showDeniedDialog(PermissionRationale rationale) {
        showSettingDialog(rationale);
    }

    public void showGuideDialog(PermissionRationale rationale) {
        showSettingDialog(rationale);
    }

    public void showRationale(PermissionRationale rationale) {
        showSettingDialog(rationale);
    }

    public void showRationaleMessage(PermissionRationale rationale) {
        showSettingDialog(rationale);
    }

    /** Replaces the request's rationale and shows it with the way to the settings page. */
    public void updateRationale(PermissionRationale rationale) {
        // The new rationale also serves this request's later rationale dialog and any forced
        // denial.
        this.rationale = rationale;
        showSettingDialog(rationale);
    }
}
