/*
 * Integer codes naming which permission a dialog concerns: camera is 1 and storage is 2.
 */
package com.apple.qrcode.reader.util;

public class PermissionType {
    public static int permissionCamera = 1;
    public static int permissionStorage = 2;
}
