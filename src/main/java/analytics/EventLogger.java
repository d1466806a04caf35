package analytics;

import android.os.Bundle;

/**
 * Logs events and user properties to AppMeasurement.
 */
public interface EventLogger {

  /**
   * Logs events to AppMeasurement.
   */
  public void logEvent(String origin, String name, Bundle params);

  /**
   * Sets property in AppMeasurement.
   */
  public void setUserProperty(String origin, String name, Object value);
}
