package com.apple.qrcode.reader.util;

/**
 * How the history and favourites lists group their rows. The values are the stored sort codes
 * (SortType BY_TIME and BY_TYPE), which the screens pass on as the grouping.
 */
public class GroupType {
    public static final int DATE = 0;
    public static final int TYPE = 1;
}
