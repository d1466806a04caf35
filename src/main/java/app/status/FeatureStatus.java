/*
 * The three states a feature can be in: enabled, disabled or not installed.
 */
package app.status;

public enum  FeatureStatus {
    ENABLED,DISABLED,NOT_INSTALLED
}
