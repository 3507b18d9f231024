package com.apple.qrcode.reader.util;

/**
 * How the history list groups its rows. The values are the stored sort codes (PermissionType
 * NONE and CAMERA), which the history screen passes on as the grouping.
 */
public class GroupType {
    public static final int DATE = 0;
    public static final int TYPE = 1;
}
