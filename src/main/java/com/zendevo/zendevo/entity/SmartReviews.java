/*
 * A titled group of SmartReview items that can sort against other groups by date. Each title is
 * read as month, day and year separated by dashes. It is rearranged to year-month-day and parsed
 * into epoch seconds. compareTo uses those seconds to put newer groups first.
 */
package com.zendevo.zendevo.entity;

import app.util.DigestUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.log.Logger;

public class SmartReviews implements Comparable<SmartReviews> {

    private static final String TAG = "SmartReviews";
    private String title;
    /**
     * The list starts empty, not null, but setSmartReview can replace it with any list, including
     * null.
     */
    private ArrayList<SmartReview> smartReview = new ArrayList<SmartReview>();

    public ArrayList<SmartReview> getSmartReview() {
        return smartReview;
    }

    public String getTitle() {
        return title;
    }

    public void setSmartReview(ArrayList<SmartReview> smartReview) {
        this.smartReview = smartReview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(SmartReviews other) {
        long thisDateTime = getTitleDateTime(title);
        long otherDateTime = getTitleDateTime(other.getTitle());
        // The comparison is reversed, so a newer title returns -1 and sorts first, giving
        // descending date order.
        if (thisDateTime < otherDateTime) {
            return 1;
        } else if (thisDateTime > otherDateTime) {
            return -1;
        } else {
            return 0;
        }
    }

    private long getTitleDateTime(String title){
        // An empty title counts as 0, so it sorts after any group dated later than the epoch.
        if(DigestUtil.isEmpty(title)){
            return 0;
        }
        // The title must have at least three dash-separated parts; fewer throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        String year = title.split("-")[2];
        String day = title.split("-")[1];
        String month = title.split("-")[0];
        // Parts are rearranged from month-day-year into year-month-day to match the pattern below.
        String dateStr = year+"-"+month+"-"+day;
        Logger.log(TAG,"SmartReviews dateStr="+dateStr);
        // SimpleDateFormat is lenient by default and uses the default time zone, so an
        // out-of-range month rolls over instead of failing.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date =null;
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // A title that cannot be parsed also counts as 0, and so sorts the same as an empty
            // title.
            return 0;
        }
        // Milliseconds are divided down to whole seconds since the epoch.
        return date.getTime()/1000;
    }
}
