/*
 * Casts the bottom navigation view's first child to its menu view and makes no other change; the
 * cast throws if that child is some other type.
 */
package com.apple.qrcode.reader.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationHelper {

    @SuppressLint("RestrictedApi")
    public static void setupMenuView(Context mContext, BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
    }
}
