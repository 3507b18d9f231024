/*
 * Shows the Create tab's list of code types. A tap maps the row's title to a form fragment and
 * pushes it into the Create root's container. Rows come from CreateItemProvider and reach
 * ListCreateAdapter with this fragment as its CreateTypeListener. The static instance is shared
 * with other code through getInstance.
 */
package com.apple.qrcode.reader.ui.create.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.ui.create.contact.ContactFragment;
import com.apple.qrcode.reader.ui.create.email.EmailFragment;
import com.apple.qrcode.reader.ui.create.event.EventFragment;
import com.apple.qrcode.reader.ui.create.list.adapter.ListCreateAdapter;
import com.apple.qrcode.reader.ui.create.list.data.CreateItemProvider;
import com.apple.qrcode.reader.ui.create.location.LocationFragment;
import com.apple.qrcode.reader.ui.create.message.MessageFragment;
import com.apple.qrcode.reader.ui.create.other.Barcode2DFragment;
import com.apple.qrcode.reader.ui.create.phone.PhoneFragment;
import com.apple.qrcode.reader.ui.create.text.TextFragment;
import com.apple.qrcode.reader.ui.create.website.WebSiteFragment;
import com.apple.qrcode.reader.ui.create.wifi.WiFiFragment;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.apple.qrcode.reader.util.FragmentUtils;

/**
 * The Create tab's menu: the QR types and barcode formats of CreateItemProvider. A row opens its
 * form in CreateRootFragment's container, on the back stack, so back returns to this list.
 */
public class ListCreateFragment extends BaseFragment implements CreateTypeListener {
    /**
     * getInstance sets this only when it is null, and onCreateView overwrites it. It therefore
     * points to the fragment whose view was created last.
     */
    public static ListCreateFragment instance;

    public static ListCreateFragment getInstance() {
        if (instance == null) {
            instance = new ListCreateFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_create, container, false);
        Context context = inflater.getContext();
        RecyclerView list = view.findViewById(R.id.rv_list_create);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Items are rebuilt each time the view is created, so their titles come from the current
        // string resources.
        list.setAdapter(new ListCreateAdapter(context, new CreateItemProvider(context).buildItems(), this));
        instance = this;
        return view;
    }

    @Override
    public void onTypeSelected(String title) {
        Fragment form;
        String tag;
        // Titles are compared with string resources, so the rows must use the same strings. Any
        // title that matches none of them falls through to the barcode lookup.
        if (title.equals(getString(R.string.lbl_email))) {
            form = new EmailFragment();
            tag = "FR_EMAIL";
        } else if (title.equals(getString(R.string.lbl_message))) {
            form = new MessageFragment();
            tag = "FR_MESSAGE";
        } else if (title.equals(getString(R.string.lbl_location))) {
            form = new LocationFragment();
            tag = "FR_LOCATION";
        } else if (title.equals(getString(R.string.lbl_event))) {
            form = new EventFragment();
            tag = "FR_EVENT";
        } else if (title.equals(getString(R.string.lbl_contact))) {
            form = new ContactFragment();
            tag = "FR_CONTACT";
        } else if (title.equals(getString(R.string.lbl_telephone))) {
            form = new PhoneFragment();
            tag = "FR_PHONE";
        } else if (title.equals(getString(R.string.lbl_text))) {
            form = new TextFragment();
            tag = "FR_TEXT";
        } else if (title.equals(getString(R.string.lbl_wifi))) {
            form = new WiFiFragment();
            tag = "FR_WIFI";
        } else if (title.equals(getString(R.string.lbl_url))) {
            form = new WebSiteFragment();
            tag = "FR_WEBSITE";
        } else {
            // For example, "EAN_13" gives BarcodeFormat2.EAN_13. An unknown title gives -1, and
            // the tap does nothing.
            int formatType = toFormatType(title);
            if (formatType < 0) {
                return;
            }
            form = new Barcode2DFragment(formatType);
            tag = "FR_CREATE_OTHER";
        }
        // When the root has no usable child manager, the tap is dropped and the new form is
        // discarded.
        FragmentManager fm = CreateRootFragment.getInstance().getSafeChildFragmentManager();
        if (fm != null) {
            // Each QR form has its own tag, while every barcode format shares FR_CREATE_OTHER.
            FragmentUtils.replaceFragment(form, true, tag, fm, R.id.container_create);
        }
    }

    /**
     * The barcode rows' titles (CreateItemProvider) and their format codes; -1 for any other.
     */
    private static int toFormatType(String title) {
        // Cases must match the titles exactly; "CODE 39" has a space where the others use
        // underscores.
        switch (title) {
            case "Aztec":
                return BarcodeFormat2.AZTEC;
            case "CODABAR":
                return BarcodeFormat2.CODABAR;
            case "CODE 39":
                return BarcodeFormat2.CODE_39;
            case "CODE_93":
                return BarcodeFormat2.CODE_93;
            case "CODE_128":
                return BarcodeFormat2.CODE_128;
            case "DATA_MATRIX":
                return BarcodeFormat2.DATA_MATRIX;
            case "EAN_8":
                return BarcodeFormat2.EAN_8;
            case "EAN_13":
                return BarcodeFormat2.EAN_13;
            case "ITF":
                return BarcodeFormat2.ITF;
            case "PDF_417":
                return BarcodeFormat2.PDF_417;
            case "UPC_A":
                return BarcodeFormat2.UPC_A;
            case "UPC_E":
                return BarcodeFormat2.UPC_E;
            default:
                return -1;
        }
    }

    /**
     * Called when the Create tab is left: the form on top, if one is open, clears its field errors.
     */
    @Override
    public void resetView() {
        // Reads the static field rather than getInstance, so no root is created just to be reset.
        CreateRootFragment root = CreateRootFragment.instance;
        if (root == null || !root.isAdded()) {
            return;
        }
        Fragment top = root.getChildFragmentManager().findFragmentById(R.id.container_create);
        // Nothing happens when this list is on top, when the top fragment is no BaseFragment, or
        // when it has no view yet.
        if (top != this && top instanceof BaseFragment && top.getView() != null) {
            ((BaseFragment) top).resetView();
        }
    }
}
