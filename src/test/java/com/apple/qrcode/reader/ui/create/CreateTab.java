/*
 * A JUnit rule that starts the app through Launcher, selects the Create tab before each test, and
 * closes the app and its store after it. The helpers look up the open form through
 * CreateRootFragment.instance's child fragment manager, so view, type, click and error all act on
 * whatever fragment open last put into container_create. generated reads, and consumes, the next
 * activity the app started.
 */
package com.apple.qrcode.reader.ui.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.encode.DetailsEnCodeActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

/** Test driver: the app started from its launcher intent, on the Create tab; as a @Rule, for each test. */
public final class CreateTab extends ExternalResource {
    /**
     * Public so tests can drive the lifecycle, for example by calling recreate().
     */
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Override
    protected void before() {
        controller = Launcher.start(true);
        activity = controller.get();
        Launcher.tab(activity, R.id.navigation_create);
    }

    /** Closes the app and its store, so the next test starts afresh. */
    @Override
    protected void after() {
        Launcher.closeAll();
    }

    /** Taps the menu row showing this title and returns the form it opened. */
    public Fragment open(String title) {
        // The menu list lives in the static ListCreateFragment instance.
        RecyclerView list = ListCreateFragment.getInstance().getView().findViewById(R.id.rv_list_create);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The RecyclerView binds rows only after a measure and layout. Each position is
            // scrolled to and laid out at 1080×1920 first, so its view holder exists.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // An exact, case-sensitive match on the row's title text.
            if (title.equals(((TextView) row.findViewById(R.id.tv_title_item_create)).getText().toString())) {
                row.findViewById(R.id.view_group_item_create).performClick();
                // Lets the fragment transaction commit, so form() returns the new form and not the
                // menu.
                Launcher.idleFor(100);
                return form();
            }
        }
        // No row of the adapter had this title.
        throw new AssertionError("no row " + title);
    }

    public Fragment form() {
        // Null when the container holds no fragment.
        return CreateRootFragment.instance.getChildFragmentManager().findFragmentById(R.id.container_create);
    }

    public <T extends View> T view(int id) {
        return form().getView().findViewById(id);
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    public void click(int id) {
        view(id).performClick();
        // Lets work the click posted, such as toasts, dialogs or started screens, run before the
        // caller asserts.
        Launcher.idleFor(100);
    }

    public CharSequence error(int id) {
        return ((TextView) view(id)).getError();
    }

    /** The record handed to the generated-code screen, or null when none was opened. */
    public ScanRecord generated() {
        return generated(activity);
    }

    /**
     * Static, so tests can check what any activity started, not only MainActivity.
     */
    public static ScanRecord generated(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals(DetailsEnCodeActivity.class.getName(), intent.getComponent().getClassName());
        return (ScanRecord) intent.getSerializableExtra("QR_ENCODE");
    }
}
