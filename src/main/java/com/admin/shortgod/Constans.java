/*
 * String values the stored ad settings are compared against.
 */
package com.admin.shortgod;

public class Constans {
    public static final String AD_STATUS_ON = "on";
    public static final String ADMOB = "admob";
}
