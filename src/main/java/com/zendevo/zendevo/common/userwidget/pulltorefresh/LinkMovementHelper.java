package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The one movement method that makes the links of a text view clickable.
 */
public class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
