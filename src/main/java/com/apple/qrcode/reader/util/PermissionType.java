package com.apple.qrcode.reader.util;

public class PermissionType {
    /**
     * permissionCamera must stay 1, because showPermissionDialog compares against the literal 1.
     */
    public static int permissionCamera = 1;
    public static int permissionNone = 0;
    public static int permissionStorage = 2;
    // The same codes under the names the history and favourites screens use.
    public static final int NONE = 0, CAMERA = 1, STORAGE = 2;
    public static final int PERMISSION_NONE = NONE, PERMISSION_CAMERA = CAMERA, PERMISSION_STORAGE = STORAGE;
    public static final int BY_TIME = NONE, BY_NAME = CAMERA, BY_TYPE = STORAGE;
}
