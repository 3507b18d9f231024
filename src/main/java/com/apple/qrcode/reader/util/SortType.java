package com.apple.qrcode.reader.util;

/**
 * The sort orders stored under "key_sort_by": newest first, by type, by title.
 */
public class SortType {
    public static final int BY_TIME = 0;
    public static final int BY_TYPE = 1;
    public static final int BY_NAME = 2;
}
