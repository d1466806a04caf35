package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One price of a coupon's plan in one currency.
 */
public class AmountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String currency;
    public String price;
}
