package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A coupon code as the server describes it: its ID and code, the plan it gives (name and validity
 * text), the prices of that plan per currency with the default currency, and, for a rejected code,
 * the server's error code.
 */
public class CouponCodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String couponCode;
    public String serialName;
    public String currencyDesc;
    public String defaultCurrency;
    public List<AmountInfo> amoutListMap = new ArrayList<AmountInfo>();
    public int errorCode;
}
