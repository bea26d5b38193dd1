/*
 * Holds data binding property ids; only _all, with value 0, is defined.
 */
package com.obnevia.qreader;

public class BR {
    public static final int _all = 0;
}
