package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of an album: its title (the date) and its rows of pictures, each row an array of up to
 * four messages.
 */
public class Roll {
    private String _title;
    private final List<Object[]> rollFiles = new ArrayList<>();

    public String get_title() {
        return _title;
    }

    public void set_title(String title) {
        this._title = title;
    }

    /** Adds a row. */
    public void setRollFiles(Object[] row) {
        rollFiles.add(row);
    }

    public List<Object[]> getRollFiles() {
        return rollFiles;
    }
}
