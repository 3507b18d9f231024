package com.apple.qrcode.reader.util;

public class PermissionType {
    /**
     * permissionCamera must stay 1, because showPermissionDialog compares against the literal 1.
     */
    public static int permissionCamera = 1;
    public static int permissionNone = 0;
    public static int permissionStorage = 2;
    // The sort codes stored under "key_sort_by": newest first, by type, by title.
    public static final int BY_TIME = 0, BY_TYPE = 1, BY_NAME = 2;
}
