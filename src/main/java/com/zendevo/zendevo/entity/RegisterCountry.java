package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A country a user can register in: its code, its name and the server zone ("com" or "cn").
 */
public class RegisterCountry implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String countryName;
    private String zone;

    public RegisterCountry(String code, String countryName, String zone) {
        this.code = code;
        this.countryName = countryName;
        this.zone = zone;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getZone() {
        return zone;
    }
}
