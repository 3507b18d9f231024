/*
 * Lets the user type a web address and turn it into a QR code, or change the address of an
 * existing URL code. bindEntity keeps the entity's QrUrl when the type is "QR_URL". onCreateView
 * then binds the views, makes this fragment the host of a new CreateQrPresenter and prefills the
 * field, so only a QrUrl bound before then shows up. The save and done taps pass the raw text to
 * presenter.encodeUrl. The presenter reports back through showInputError or showEntity, and
 * showEntity uses the kept QrUrl to tell editing apart from creating.
 */
package com.apple.qrcode.reader.ui.create.website;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrUrl;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class WebSiteFragment extends ScreenFragment implements ScreenView {
    @BindView(R.id.et_input_url)
    AutoCompleteTextView etInputUrl;

    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQrUrl;

    @BindView(R.id.view_back_create)
    ImageView viewBackCreate;

    /**
     * Set only by bindEntity. When it is non-null, showEntity notifies the edit flow instead of
     * opening a details screen.
     */
    private QrUrl qrUrl;

    private CreateQrPresenter presenter;

    /**
     * Cached in onCreateView and reused later for the presenter, the keyboard and
     * openEncodeDetails.
     */
    private Context context;

    @Override
    public void resetView() {
        // The field is null until ButterKnife binds the view and again after unbind clears it, so
        // resetView can run outside that window.
        if (etInputUrl != null) {
            etInputUrl.setError(null);
        }
        super.resetView();
    }

    @Override
    public void bindEntity(QrCodeEntity entity) {
        super.bindEntity(entity);

        // Any other type, or a missing QrUrl, leaves qrUrl with whatever an earlier call stored
        // rather than clearing it.
        if (entity !=null && entity.realmGet$type().equals("QR_URL") && entity.realmGet$qrUrl() !=null) {
            qrUrl = entity.realmGet$qrUrl();
        }
    }

    public void fillUrlInput() {
        if (qrUrl !=null) {
            DebugLog.loge("qrUrl.uri: " + qrUrl.realmGet$uri());
            // A null uri becomes an empty field. The selection then puts the cursor at the end,
            // e.g. after 11 characters for an 11-character address.
            etInputUrl.setText(qrUrl.realmGet$uri() == null ? "" : qrUrl.realmGet$uri());
            etInputUrl.setSelection(etInputUrl.getText().length());

        }
    }

    @OnClick(R.id.view_back_create)
    void backWebsiteCreate() {
        // The back action depends on the hosting activity, and any other host makes this tap do
        // nothing.
        if (getContext() instanceof EditCreatedQRActivity ) {
            goBack();

        }
        else if (getContext() instanceof MainActivity) {
            // Inside MainActivity the screen is closed by popping the child back stack of the
            // CreateRootFragment instance rather than by calling goBack.
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick() {
        createQREncodeWeb();
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeWeb() {
        // The text is not trimmed or checked here; the presenter validates it and answers with
        // showInputError("URL") on bad input.
        String inputUrl = etInputUrl.getText().toString();
        presenter.encodeUrl(inputUrl);
    }

    @Override
    public void showEntity(ScanRecord scanRecord) {
        // Editing an existing code notifies the caller with the new record, and a fresh code opens
        // its details. Both paths then leave this screen.
        if (this.qrUrl !=null){
            notifyEntity(scanRecord);
        }
        else {
            AppUtils.openEncodeDetails(context,scanRecord);
        }
        goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_website, container, false);

        context = getContext();

        // Must run before fillUrlInput, which writes into etInputUrl.
        ButterKnife.bind(this, view);

        presenter = new CreateQrPresenter(context);
        presenter.setHost(this);

        fillUrlInput();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        etInputUrl.requestFocus();
        // Runs on every resume, so returning to the screen puts focus and the keyboard back on the
        // field.
        UtilsLib.showKeyboard(context, etInputUrl);
    }

    @Override
    public void showInputError(String errorType) {
        // Only "URL" is handled; the presenter's other error types are ignored on this screen.
        switch (errorType) {
            case "URL":
                etInputUrl.requestFocus();
                UtilsLib.showKeyboard(context, etInputUrl);
                etInputUrl.setError(getString(R.string.error_input_url));
                break;
            default:
                break;
        }
    }
}
