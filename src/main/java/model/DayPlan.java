package model;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The time periods of one day of a weekly schedule. A day has 48 half-hour slots; the schedule
 * word of a day holds slot i (i * 30 minutes from midnight) in bit i. Period k is kept at
 * positions 2k (start) and 2k + 1 (end) of the list as "HH:MM" strings, up to 24 periods;
 * count says how many are in use.
 */
public class DayPlan {
    private static final int SLOTS = 48;
    private static final int MAX_PERIODS = 24;

    public final int index;
    public final int dayIndex;
    public int count;
    /** The period list; times names the same list. */
    public ArrayList periods;
    public ArrayList times;

    public DayPlan(int index) {
        this.index = index;
        this.dayIndex = index;
        setPeriods(emptyPeriods());
    }

    /**
     * Replaces the periods with the runs of set bits in the day's schedule word.
     */
    public void load(long schedule) {
        ArrayList list = emptyPeriods();
        int n = 0;
        int slot = 0;
        while (slot < SLOTS && n < MAX_PERIODS) {
            if (((schedule >> slot) & 1L) == 0) {
                slot++;
                continue;
            }
            int start = slot;
            while (slot < SLOTS && ((schedule >> slot) & 1L) != 0) {
                slot++;
            }
            list.set(n * 2, toTime(start * 30));
            list.set(n * 2 + 1, toTime(slot * 30));
            n++;
        }
        setPeriods(list);
        count = n;
    }

    private void setPeriods(ArrayList list) {
        periods = list;
        times = list;
    }

    private static ArrayList emptyPeriods() {
        ArrayList list = new ArrayList(MAX_PERIODS * 2);
        for (int i = 0; i < MAX_PERIODS * 2; i++) {
            list.add("00:00");
        }
        return list;
    }

    private static String toTime(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
