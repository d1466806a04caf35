/*
 * Holds one currency's price for a cloud product as plain strings, so amounts keep the server's
 * exact text. The one-time price and the recurring price are separate fields, and both may be null
 * until set.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * Price of a cloud product in one currency, as the server lists it.
 */
public class CurrencyInfo implements Serializable {
    private String currency;
    private String price;
    /**
     * Separate from price, so a product can show a different amount for each renewal.
     */
    private String recurringPrice;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRecurringPrice() {
        return recurringPrice;
    }

    public void setRecurringPrice(String recurringPrice) {
        this.recurringPrice = recurringPrice;
    }
}
