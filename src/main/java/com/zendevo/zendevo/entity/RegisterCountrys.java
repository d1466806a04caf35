package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries whose names start with one letter (the title), as one group of the country list.
 */
public class RegisterCountrys {

    private final String title;
    private final List<RegisterCountry> list = new ArrayList<>();

    public RegisterCountrys(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<RegisterCountry> getList() {
        return list;
    }
}
