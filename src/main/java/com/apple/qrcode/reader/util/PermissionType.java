package com.apple.qrcode.reader.util;

public class PermissionType {
    /**
     * permissionCamera must stay 1, because showPermissionDialog compares against the literal 1.
     */
    public static int permissionCamera = 1;
    public static int permissionNone = 0;
    public static int permissionStorage = 2;
}
