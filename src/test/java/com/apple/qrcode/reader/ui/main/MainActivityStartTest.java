/*
 * Checks how the main activity starts and how its navigation behaves. The app is launched from its
 * launcher intent through Launcher and the MainScreen driver. Without camera permission, it checks
 * the permission intro, the camera request, and that the scanner is added only after the grant.
 * With permission granted, it walks each bottom tab and the Create menu's back stack. One test
 * builds the activity directly and destroys it during the splash, then checks that no dialog
 * appears later.
 */
package com.apple.qrcode.reader.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.create.other.Barcode2DFragment;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.favorites.FavoritesFragment;
import com.apple.qrcode.reader.ui.history.scan.HistoryFragment;
import com.apple.qrcode.reader.ui.scan.ScanFragment;
import com.apple.qrcode.reader.ui.settings.SettingsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app starts to its main screen, and each tab opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Rule
    public final Launcher launcher = new Launcher();

    @Test
    public void startEndsSplashAsksForCameraAndAddsScanner() throws Exception {
        // The launcher intent resolves to MainActivity, so the starts below follow a real launch.
        assertEquals(MainActivity.class.getName(), Launcher.launchIntent().getComponent().getClassName());
        // Without the camera grant, the start stops at the permission intro dialog.
        MainScreen screen = MainScreen.start(false);
        // Kept upright: a turn would re-create it and add a second scanner.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                screen.activity.getPackageManager().getActivityInfo(screen.activity.getComponentName(), 0).screenOrientation);
        // By the time start returns, the splash and its progress bar are hidden.
        assertEquals(View.GONE, screen.visibility(R.id.rl_splash));
        assertEquals(View.GONE, screen.visibility(R.id.progress_loading));

        MaterialDialog intro = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        // The intro's eighth line is the camera entry.
        assertTrue(((TextView) intro.findViewById(R.id.content_permission8)).getText().toString().startsWith("8. CAMERA: "));
        intro.getActionButton(DialogAction.POSITIVE).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
        // The grant below is answered with this same request code.
        assertEquals(1007, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // No scanner exists before the permission is granted.
        assertNull(screen.scanner());

        // The grant is set on the shadow application first, then the result is delivered as the
        // system would; the idle lets the scanner fragment be added.
        shadowOf(Launcher.app()).grantPermissions(Manifest.permission.CAMERA);
        screen.activity.onRequestPermissionsResult(1007, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Launcher.idleFor(100);
        Fragment scanner = screen.scanner();
        assertTrue(scanner instanceof ScanFragment && scanner.isAdded());
        // The scanner lives in its own container, separate from the pager that holds the other
        // tabs.
        assertEquals(R.id.content_fragment_scanner, scanner.getId());
    }

    @Test
    public void closedDuringTheSplashShowsNothingAfterwards() {
        // setup runs create, start and resume. The activity is then torn down at once, and 5000 ms
        // are idled past the splash; no dialog may appear on the destroyed activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Launcher.launchIntent()).setup();
        controller.pause().stop().destroy();
        Launcher.idleFor(5000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTabOpensItsScreen() {
        MainScreen screen = MainScreen.start(true);

        screen.tab(R.id.navigation_history);
        // The non-scan tabs show in the pager container while the scanner container is hidden.
        assertEquals(View.VISIBLE, screen.visibility(R.id.content_fragment));
        assertEquals(View.GONE, screen.visibility(R.id.content_fragment_scanner));
        assertTrue(screen.page() instanceof HistoryFragment);
        assertTrue(screen.page().getView().isShown());
        assertNotNull(screen.page().getView().findViewById(R.id.rv_list_history));

        screen.tab(R.id.navigation_create);
        assertTrue(screen.page() instanceof CreateRootFragment);
        // The Create tab hosts a child fragment manager whose first screen is the list of types.
        Fragment menu = screen.page().getChildFragmentManager().findFragmentById(R.id.container_create);
        assertTrue(menu instanceof ListCreateFragment);
        RecyclerView types = menu.getView().findViewById(R.id.rv_list_create);
        assertTrue(types.isShown());
        // The Create menu offers 21 types.
        assertEquals(21, types.getAdapter().getItemCount());

        screen.tab(R.id.navigation_favorites);
        assertTrue(screen.page() instanceof FavoritesFragment);
        assertTrue(screen.page().getView().isShown());
        assertNotNull(screen.page().getView().findViewById(R.id.rv_list_favorite));

        screen.tab(R.id.navigation_settings);
        assertTrue(screen.page() instanceof SettingsFragment);
        assertTrue(screen.page().getView().findViewById(R.id.view_rate_app_settings).isShown());

        // Returning to Scan swaps the two containers back and resumes the scanner.
        screen.tab(R.id.navigation_scan);
        assertEquals(View.GONE, screen.visibility(R.id.content_fragment));
        assertEquals(View.VISIBLE, screen.visibility(R.id.content_fragment_scanner));
        assertTrue(screen.scanner().isResumed());
    }

    @Test
    public void createRowOpensItsFormAndBackReturnsToTheMenu() {
        MainScreen screen = MainScreen.start(true);
        screen.tab(R.id.navigation_create);
        Fragment root = screen.page();
        RecyclerView types = root.getChildFragmentManager().findFragmentById(R.id.container_create).getView().findViewById(R.id.rv_list_create);
        // Scrolling to position 9 makes sure that row is bound before its view holder is read.
        types.scrollToPosition(9);
        Launcher.idleFor(100);
        View aztec = types.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("Aztec", ((TextView) aztec.findViewById(R.id.tv_title_item_create)).getText().toString());
        // Clicking the Aztec row swaps the menu for the 2D barcode form and adds one back-stack
        // entry.
        aztec.findViewById(R.id.view_group_item_create).performClick();
        Launcher.idleFor(100);

        Fragment form = root.getChildFragmentManager().findFragmentById(R.id.container_create);
        assertTrue(form instanceof Barcode2DFragment);
        assertEquals(1, root.getChildFragmentManager().getBackStackEntryCount());

        // Back pops the child back stack instead of leaving the activity, which brings the menu
        // back with an empty stack.
        screen.activity.onBackPressed();
        Launcher.idleFor(100);
        assertTrue(root.getChildFragmentManager().findFragmentById(R.id.container_create) instanceof ListCreateFragment);
        assertEquals(0, root.getChildFragmentManager().getBackStackEntryCount());
    }
}
