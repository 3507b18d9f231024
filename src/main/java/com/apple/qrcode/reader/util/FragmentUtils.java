package com.apple.qrcode.reader.util;

import a.k.a.d_2;
import a.k.a.i;
import a.k.a.o;

public class FragmentUtils {
    public static void replaceFragment(d_2 fragment, boolean backStack, String TAG, i fragmentManager1, int layout) {
        o trans = fragmentManager1.a();
        trans.k(layout, fragment, TAG);
        // Without backStack, popLastFragment runs before f() commits the new transaction.
        if (backStack) {
            trans.e(TAG);
        } else {
            popLastFragment(fragmentManager1);
        }
        trans.f();
    }

    public static void popLastFragment(i fragmentManager1) {
        // d(0) is only read when e() is positive.
        if (fragmentManager1.e() > 0) {
            fragmentManager1.j(fragmentManager1.d(0).getId(), 1);
        }
    }

    public static void addFragment(i fragmentManager, String TAG, d_2 f, int layout) {
        o fragmentTransaction = fragmentManager.a();
        fragmentTransaction.c(layout, f, TAG);
        fragmentTransaction.g();
    }
}
