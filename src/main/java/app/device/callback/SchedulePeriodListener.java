package app.device.callback;

/**
 * Schedule period table callbacks: the repeat footer was clicked, periods were edited, and the
 * period count reached or left its limit of 24.
 */
public interface SchedulePeriodListener {
    void onRepeatScheduleClick();

    void onPeriodsChanged();

    void onPeriodsFull();

    void onPeriodsNotFull();
}
