/*
 * Supplies a push token and an ID as raw Google Play services Task objects.
 */
package app.push;

import com.google.android.gms.tasks.Task;

public interface PushTokenProvider {
  Task requestToken(boolean forceRefresh);

  Task getId();
}
