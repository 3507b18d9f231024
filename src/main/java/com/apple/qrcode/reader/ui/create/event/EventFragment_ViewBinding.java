/*
 * Binds EventFragment's form views into its fields and routes five clicks to its methods, keeping
 * each clicked view so unbind can remove its listener. The constructor needs the fragment's
 * inflated view as source, because every lookup is required and Butter Knife throws when an id is
 * missing or has the wrong type. target doubles as the bound flag: it is non-null between the
 * constructor and the one permitted unbind.
 */
package com.apple.qrcode.reader.ui.create.event;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

/**
 * Wires the event form's views and click handlers. unbind reverses every step so the fragment
 * keeps no view references after its view is gone.
 */
public class EventFragment_ViewBinding implements Unbinder {
    private EventFragment target;

    /**
     * These are kept only so unbind can clear their listeners.
     */
    private View viewSaveQrCode;
    private View viewBeginTime;
    private View viewEndTime;
    private View viewBackCreate;
    private View viewDoneBottom;

    public EventFragment_ViewBinding(final EventFragment target, View source) {
        this.target = target;

        // Reused for each lookup that needs both a field and a click listener.
        View view;
        // The quoted description ends up in the exception message when the id is missing from the
        // layout.
        target.etTitleEvent = Utils.findRequiredViewAsType(source, R.id.et_title_event, "field 'etTitleEvent'", AutoCompleteTextView.class);
        target.etLocationEvent = Utils.findRequiredViewAsType(source, R.id.et_location_event, "field 'etLocationEvent'", AutoCompleteTextView.class);
        target.etDescriptionEvent = Utils.findRequiredViewAsType(source, R.id.et_description_event, "field 'etDescriptionEvent'", AutoCompleteTextView.class);
        target.etUrlEvent = Utils.findRequiredViewAsType(source, R.id.et_url_event, "field 'etUrlEvent'", AutoCompleteTextView.class);
        // The plain View is looked up first because it is needed for the listener as well, and
        // castView then checks its type for the field.
        view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQREncodeEvent' and method 'createQREncodeEvent'");
        target.ivSaveQREncodeEvent = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQREncodeEvent'", ImageView.class);
        viewSaveQrCode = view;
        // A debouncing listener drops clicks that arrive before it re-enables itself, so a double
        // tap runs createQREncodeEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createQREncodeEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'showBeginTimePicker'");
        target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        viewBeginTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBeginTimePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'showEndTimePicker'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEndTimePicker();
            }
        });
        // These two views get only a click handler and no field.
        view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backEventCreate'");
        viewBackCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backEventCreate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done_bottom, "method 'btnDoneBottomClick'");
        viewDoneBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnDoneBottomClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled before the fields are cleared through it.
        EventFragment target = this.target;
        // A second call throws; the target is detached before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTitleEvent = null;
        target.etLocationEvent = null;
        target.etDescriptionEvent = null;
        target.etUrlEvent = null;
        target.ivSaveQREncodeEvent = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;

        // Clearing the listeners releases the anonymous classes, which hold the fragment.
        viewSaveQrCode.setOnClickListener(null);
        viewSaveQrCode = null;
        viewBeginTime.setOnClickListener(null);
        viewBeginTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewBackCreate.setOnClickListener(null);
        viewBackCreate = null;
        viewDoneBottom.setOnClickListener(null);
        viewDoneBottom = null;
    }
}
