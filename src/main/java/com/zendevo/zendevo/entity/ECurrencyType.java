package com.zendevo.zendevo.entity;

/**
 * Currencies a product price can be shown in; the name is the ISO code the server uses.
 */
public enum ECurrencyType {
    EUR,
    GBP,
    USD
}
