/*
 * Fragment transaction helpers that work on a given manager and container ID. replaceFragment
 * either pushes the replacement onto the back stack under its tag, or first empties the back stack
 * and then commits. addFragment commits with commitAllowingStateLoss, so it works even after state
 * is saved, but the change may be lost if the activity is restored.
 */
package com.apple.qrcode.reader.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    public static void replaceFragment(Fragment fragment, boolean backStack, String TAG, FragmentManager fragmentManager, int layout) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(layout, fragment, TAG);
        // Without backStack, popLastFragment runs before commit() commits the new transaction.
        if (backStack) {
            trans.addToBackStack(TAG);
        } else {
            popLastFragment(fragmentManager);
        }
        trans.commit();
    }

    public static void popLastFragment(FragmentManager fragmentManager) {
        // getBackStackEntryAt(0) is only read when getBackStackEntryCount() is positive.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Popping entry 0 inclusively also removes every entry above it, which leaves the back
            // stack empty.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void addFragment(FragmentManager fragmentManager, String TAG, Fragment f, int layout) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layout, f, TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
