/*
 * Hosts the create screens. onCreateView places the ListCreateFragment into container_create
 * through the child fragment manager and records itself as the shared instance. getInstance
 * returns that instance, or a new unattached fragment if none exists yet.
 */
package com.apple.qrcode.reader.ui.createroot;

import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.util.FragmentUtils;

public class CreateRootFragment extends BaseFragment {
    public static CreateRootFragment instance;

    public static CreateRootFragment getInstance() {
        if (instance == null) {
            instance = new CreateRootFragment();
        }
        return instance;
    }

    // Returns null and recreates the host activity when the fragment is detached
    public FragmentManager getSafeChildFragmentManager() {
        // A detached fragment has no usable child manager. In that case the main activity, if
        // present, is recreated and callers receive null.
        if (isAdded()) {
            return getChildFragmentManager();
        }
        if (getMainActivity() != null) {
            getMainActivity().recreate();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root_create, container, false);
        FragmentUtils.replaceFragment(ListCreateFragment.getInstance(), false, "FR_LIST_CREATE", getChildFragmentManager(), R.id.container_create);
        // Overwrites any instance made earlier by getInstance, so the field points at the fragment
        // whose view was built last.
        instance = this;
        return view;
    }
}
