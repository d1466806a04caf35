/*
 * Forwards events and user properties to one AppMeasurementSdk handle, but only after static
 * checks on the origin, name and params let each call through. getInstance builds one shared
 * logger lazily, using double-checked locking on the class. On that first build for the default
 * app, it also subscribes to data-collection default changes and passes the current default into
 * the SDK options bundle. The listeners map is created empty, and none of the methods here use it.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.zzc;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AppMeasurement implementation of {@link EventLogger}.
 */
public class AppMeasurementLogger implements EventLogger {

  /**
   * volatile so that a thread taking the unlocked null check in getInstance sees a fully built
   * logger.
   */
  private static volatile EventLogger instance;

  final AppMeasurementSdk appMeasurement;
  final Map listeners;

  AppMeasurementLogger(AppMeasurementSdk appMeasurementSdk) {
    Preconditions.checkNotNull(appMeasurementSdk);
    appMeasurement = appMeasurementSdk;
    listeners = new ConcurrentHashMap();
  }

  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // A null bundle becomes an empty one, so the checks and the "_r" put below always have a
    // bundle to work on.
    if (params == null) {
      params = new Bundle();
    }

    // The event is sent only when all three zzc checks return true; otherwise the call is dropped
    // with no error.
    if (zzc.zzd(origin) && zzc.zzb(name, params)) {
      if (zzc.zza(origin, name, params)) {
        // "_ae" events from the "clx" origin are flagged with "_r"
        if ("clx".equals(origin) && "_ae".equals(name)) {
          // This writes into the caller's own bundle, so a passed-in bundle keeps "_r" after the
          // call.
          params.putLong("_r", 1);
        }
        appMeasurement.logEvent(origin, name, params);
      }
    }
  }

  /**
   * Sets a user property in AppMeasurement.
   */
  @Override
  public void setUserProperty(String origin, String name, Object value) {

    // Both checks must pass, or the property is silently not set.
    if (zzc.zzd(origin) && zzc.zze(origin, name)) {
      appMeasurement.setUserProperty(origin, name, value);
    }
  }

  /**
   * Gets the singleton {@link EventLogger}
   */
  public static EventLogger getInstance(
      FirebaseApp crashReporting, Context context, Subscriber subscriber) {

    // These run before the null test, so every call must pass non-null arguments even after the
    // logger exists.
    Preconditions.checkNotNull(crashReporting);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(context.getApplicationContext());

    // The outer check skips the lock once built, and the inner one stops two threads that both saw
    // null from each building a logger.
    if (instance == null) {
      synchronized (AppMeasurementLogger.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          if (crashReporting.isDefaultApp()) {
            // Runs only for the default app and only once, inside the lock; the executor passed
            // runs each delivery on the publishing thread.
            subscriber.subscribe(
                DataCollectionDefaultChange.class,
                (runnable) -> runnable.run(),
                (event) -> {
                  throw null;
                });
            bundle.putBoolean(
                "dataCollectionDefaultEnabled", crashReporting.isDataCollectionDefaultEnabled());
          }
          // After this, later calls return this same logger whatever FirebaseApp, context or
          // subscriber they pass.
          instance = new AppMeasurementLogger(zzef.zzg(context, null, null, null, bundle).zzd());
        }
      }
    }
    return instance;
  }
}
