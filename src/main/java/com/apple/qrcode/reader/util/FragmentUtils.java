package com.apple.qrcode.reader.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    public static void replaceFragment(Fragment fragment, boolean backStack, String TAG, FragmentManager fragmentManager1, int layout) {
        FragmentTransaction trans = fragmentManager1.beginTransaction();
        trans.replace(layout, fragment, TAG);
        // Without backStack, popLastFragment runs before commit() commits the new transaction.
        if (backStack) {
            trans.addToBackStack(TAG);
        } else {
            popLastFragment(fragmentManager1);
        }
        trans.commit();
    }

    public static void popLastFragment(FragmentManager fragmentManager1) {
        // getBackStackEntryAt(0) is only read when getBackStackEntryCount() is positive.
        if (fragmentManager1.getBackStackEntryCount() > 0) {
            fragmentManager1.popBackStack(fragmentManager1.getBackStackEntryAt(0).getId(), 1);
        }
    }

    public static void addFragment(FragmentManager fragmentManager, String TAG, Fragment f, int layout) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layout, f, TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
