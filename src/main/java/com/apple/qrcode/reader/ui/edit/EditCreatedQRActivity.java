/*
 * Reads a created-code id from the launching intent, has the presenter load that record, and shows
 * the editor fragment matching the loaded entity's type in the container. The presenter is created
 * and given this host in onCreate before loading starts, and it is detached in onDestroy. The
 * chosen fragment gets this activity as its edit controller, so a save in the editor arrives at
 * onSaved. onSaved has the presenter store the edited record under the same id, then returns that
 * id with RESULT_OK and finishes.
 */
package com.apple.qrcode.reader.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base.BaseActivity;
import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.ui.create.contact.ContactFragment;
import com.apple.qrcode.reader.ui.create.email.EmailFragment;
import com.apple.qrcode.reader.ui.create.event.EventFragment;
import com.apple.qrcode.reader.ui.create.location.LocationFragment;
import com.apple.qrcode.reader.ui.create.message.MessageFragment;
import com.apple.qrcode.reader.ui.create.other.Barcode2DFragment;
import com.apple.qrcode.reader.ui.create.phone.PhoneFragment;
import com.apple.qrcode.reader.ui.create.text.TextFragment;
import com.apple.qrcode.reader.ui.create.website.WebSiteFragment;
import com.apple.qrcode.reader.ui.create.wifi.WiFiFragment;
import com.apple.qrcode.reader.util.DisplayUtils;
import com.apple.qrcode.reader.util.FragmentUtils;
import com.utility.UtilsLib;

public class EditCreatedQRActivity extends BaseActivity implements EditCreatedQRView {
    /**
     * Read from the intent extra and reused for saving and for the result, so it stays null when
     * the extra is absent.
     */
    private String createdQrId;
    private EditCreatedQRPresenter presenter;
    /**
     * Editor chosen for the loaded type; null until a type branch matches.
     */
    public BaseFragment fragment;

    @BindView(R.id.fr_container_edit)
    FrameLayout frContainer;

    private Context context;

    /**
     * Returns without loading when there are no extras or the id key is missing, which leaves the
     * container empty; otherwise the presenter looks the id up and calls onCreatedQRLoaded if the
     * record is found.
     */
    private void loadCreatedQR() {
        if (getIntent().getExtras() == null)
            return;
        if (!getIntent().getExtras().containsKey("CREATED_QR_CODE_ID"))
            return;
        createdQrId = getIntent().getExtras().getString("CREATED_QR_CODE_ID");

        presenter.loadCreatedQR(createdQrId);
    }

    /**
     * Each type is tested with a separate if rather than else-if, but the strings differ, so at
     * most one branch runs. Email and phone compare case-sensitively and the rest ignore case.
     * Each branch puts a new editor into the container under its own tag.
     */
    private void showFragmentForType(QrCodeEntity qrCodeEntity) {
        String type = qrCodeEntity.realmGet$type();
        if (type.equals("QR_EMAIL")) {
            fragment = new EmailFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_EMAIL",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        if (type.equals("QR_TELEPHONE")) {
            fragment = new PhoneFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_PHONE",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        if (type.equalsIgnoreCase("QR_MESSAGE")) {
            fragment = new MessageFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_MESSAGE",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        if (type.equalsIgnoreCase("QR_LOCATION")) {
            fragment = new LocationFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_LOCATION",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        if (type.equalsIgnoreCase("QR_EVENT")) {
            fragment = new EventFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_EVENT",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        if (type.equalsIgnoreCase("QR_CONTACT")) {
            fragment = new ContactFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_CONTACT",
                    getSupportFragmentManager(), R.id.fr_container_edit);

        }

        if (type.equalsIgnoreCase("QR_TEXT")) {
            fragment = new TextFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_TEXT",
                    getSupportFragmentManager(), R.id.fr_container_edit);

        }

        if (type.equalsIgnoreCase("QR_WIFI")) {
            fragment = new WiFiFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_WIFI",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        if (type.equalsIgnoreCase("QR_URL")) {
            fragment = new WebSiteFragment();
            FragmentUtils.replaceFragment(fragment, false, "FR_WEBSITE",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        if (type.equalsIgnoreCase("QR_2D")) {
            // The 2D editor needs the stored format, so qr2D must be set for this type; the
            // presenter sets it for every format other than QR_CODE.
            fragment = new Barcode2DFragment(qrCodeEntity.realmGet$qr2D().realmGet$format_type());
            FragmentUtils.replaceFragment(fragment, false, "FR_CREATE_OTHER",
                    getSupportFragmentManager(), R.id.fr_container_edit);
        }

        // With no matching type on the first load, no editor exists and nothing is bound.
        if (fragment == null)
            return;
        // Hands this activity to the fragment as its edit controller, which is how an editor's
        // save reaches onSaved, and then passes in the loaded entity.
        fragment.setEditController(this);
        fragment.bindEntity(qrCodeEntity);
    }

    /**
     * The result is RESULT_OK even when the presenter skips the save because a record with the
     * same raw data and format already exists.
     */
    @Override
    public void onSaved(ScanRecord scanRecord) {
        presenter.saveCreatedQR(scanRecord, createdQrId);

        // The id goes back under the same key used to launch this screen, which
        // DetailsEnCodeActivity reads on request code 100.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("CREATED_QR_CODE_ID", createdQrId);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Pads the content below the transparent status bar and keeps it above the navigation bar,
     * binds views, then attaches the host before loadCreatedQR, because the presenter delivers its
     * result through getHost().
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setTransparentSystemBars(this);
        setContentView(R.layout.activity_edit_qr_code);
        findViewById(R.id.container).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        DisplayUtils.setMargins(findViewById(R.id.container), 0, 0, 0, DisplayUtils.getNavigationBarHeight(this));
        ButterKnife.bind(this);

        context = getContext();
        presenter = new EditCreatedQRPresenter();
        presenter.setHost(this);
        loadCreatedQR();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the presenter before teardown.
        presenter.clearHost();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the keyboard 250 ms after resuming, posted on a Handler tied to the main thread
        // that runs onResume.
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(EditCreatedQRActivity.this, true), 250);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * For formats other than QR_CODE, the entity arrives with its type already set to QR_2D and
     * qr2D filled in.
     */
    @Override
    public void onCreatedQRLoaded(QrCodeEntity qrEntity) {
        showFragmentForType(qrEntity);
    }
}
