/*
 * A form for a network name, a password and an encryption choice, turned into a Wi-Fi QR code by
 * presenter.encodeWifi or prefilled to edit an existing one. The three option labels act as one
 * selector: each choose method restyles all three and sets encryption, the only selection state
 * read at encode time. onCreateView binds the views and registers this fragment as the presenter's
 * host. It then seeds encryption from the second label, and fillForm may replace that from a
 * QRWifi stored earlier by bindEntity. onDestroyView clears the host again. The presenter answers
 * through showInputError or showEntity.
 */
package com.apple.qrcode.reader.ui.create.wifi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.data.model.content.QRWifi;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.UtilsLib;

public class WiFiFragment extends ScreenFragment implements ScreenView {
    @BindView(R.id.iv_save_qr_code)
    ImageView ivQREncodeWifi;

    @BindView(R.id.tv_wifi_first)
    TextView tvWifiFirst;

    @BindView(R.id.tv_wifi_second)
    TextView tvWifiSecond;

    @BindView(R.id.tv_wifi_third)
    TextView tvWifiThird;

    @BindView(R.id.et_ssid_wifi)
    AutoCompleteTextView etSSIDWifi;

    @BindView(R.id.et_password_wifi)
    AutoCompleteTextView etPasswordWifi;

    /**
     * Set only by bindEntity. When it is non-null, showEntity notifies the edit flow instead of
     * opening a details screen.
     */
    private QRWifi qrWifi;

    private CreateQrPresenter presenter;

    private Context context;
    /**
     * Passed to encodeWifi as is. The third option stores an empty string.
     */
    private String encryption = "";

    // Initial encryption is taken from the second option's label
    private void loadSelectedEncryption() {
        encryption = tvWifiSecond.getText().toString();
    }

    @Override
    public void resetView() {
        // Assumes the views are bound; both fields are null before onCreateView and after unbind.
        etSSIDWifi.setError(null);
        etPasswordWifi.setError(null);
        super.resetView();
    }

    @Override
    public void bindEntity(QrCodeEntity entity) {
        super.bindEntity(entity);

        // Any other type, or a missing QRWifi, keeps any earlier value rather than clearing it.
        if (entity != null && entity.realmGet$type().equals("QR_WIFI") && entity.realmGet$qrWifi() !=null) {
            qrWifi = entity.realmGet$qrWifi();
        }
    }

    public void fillForm() {
        if (qrWifi !=null) {
            String ssid = qrWifi.realmGet$ssid() == null ? "" : qrWifi.realmGet$ssid();
            // At most one quote is stripped from each end, e.g. "Home" in quotes becomes Home, and
            // a name wrapped in two pairs of quotes keeps one pair.
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1);
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
            etSSIDWifi.setText(ssid);
            etPasswordWifi.setText(qrWifi.realmGet$password() == null ? "" : qrWifi.realmGet$password());
            encryption = qrWifi.realmGet$networkEncryption();
            // The stored value is matched against the two string resources. Anything else,
            // including an empty value, selects the third option, which resets encryption to an
            // empty string.
            if (encryption.equals(getString(R.string.wpa_wpa2))) {
                chooseFirstWifi();
            } else if (encryption.equals(getString(R.string.wep))) {
                chooseSecondWifi();
            } else {
                chooseThirdWifi();
            }
        }
    }

    @OnClick(R.id.view_back_create)
    void backWifiCreate() {
        if (getContext() instanceof EditCreatedQRActivity ) {
            goBack();

        }
        else if (getContext() instanceof MainActivity) {
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick() {
        createQREncodeWifi();
    }

    @OnClick(R.id.tv_wifi_first)
    void chooseFirstWifi() {
        // The outer options use left and right border drawables and the middle one a plain color.
        // The selected label turns white and the other two turn blue.
        tvWifiFirst.setBackgroundResource(R.drawable.style_border_text_left);
        tvWifiSecond.setBackgroundResource(R.color.transparent);
        tvWifiThird.setBackgroundResource(R.color.transparent);

        tvWifiFirst.setTextColor(Color.WHITE);
        tvWifiSecond.setTextColor(Color.BLUE);
        tvWifiThird.setTextColor(Color.BLUE);
        encryption = getString(R.string.wpa_wpa2);
    }

    @OnClick(R.id.tv_wifi_second)
    void chooseSecondWifi() {
        tvWifiSecond.setBackgroundResource(R.color.blue_back_menu);
        tvWifiThird.setBackgroundResource(R.color.transparent);
        tvWifiFirst.setBackgroundResource(R.color.transparent);

        tvWifiFirst.setTextColor(Color.BLUE);
        tvWifiSecond.setTextColor(Color.WHITE);
        tvWifiThird.setTextColor(Color.BLUE);
        encryption = getString(R.string.wep);
    }

    @OnClick(R.id.tv_wifi_third)
    void chooseThirdWifi() {
        tvWifiThird.setBackgroundResource(R.drawable.style_border_text_right);
        tvWifiFirst.setBackgroundResource(R.color.transparent);
        tvWifiSecond.setBackgroundResource(R.color.transparent);

        tvWifiFirst.setTextColor(Color.BLUE);
        tvWifiSecond.setTextColor(Color.BLUE);
        tvWifiThird.setTextColor(Color.WHITE);
        encryption = "";
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeWifi() {
        String ssid = etSSIDWifi.getText().toString();
        String password = etPasswordWifi.getText().toString();
        // Fields are sent untrimmed; the presenter validates them and reports "ID_WIFI" or
        // "PASSWORD_WIFI" through showInputError.
        presenter.encodeWifi(ssid, password, encryption);
    }

    @Override
    public void showEntity(ScanRecord scanRecord) {
        // Editing an existing code notifies the caller, and a fresh code opens its details. Both
        // paths then leave the screen.
        if (this.qrWifi !=null){
            notifyEntity(scanRecord);
        }
        else {
            AppUtils.openEncodeDetails(context,scanRecord);
        }
        goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_wifi, container, false);

        context = getContext();

        ButterKnife.bind(this, view);

        presenter = new CreateQrPresenter(context);
        presenter.setHost(this);

        // Order matters: the seed reads a bound label, and fillForm then overrides it when
        // editing.
        loadSelectedEncryption();

        fillForm();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with setHost in onCreateView.
        presenter.clearHost();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so focus and the keyboard always return to the network name field.
        etSSIDWifi.requestFocus();
        UtilsLib.showKeyboard(context, etSSIDWifi);
    }

    @Override
    public void showInputError(String errorType) {
        switch (errorType) {
            case "ID_WIFI":
                etSSIDWifi.requestFocus();
                UtilsLib.showKeyboard(context, etSSIDWifi);
                etSSIDWifi.setError(getString(R.string.error_input_id));
                break;
            case "PASSWORD_WIFI":
                // Unlike the name error, this path does not open the keyboard explicitly.
                etPasswordWifi.requestFocus();
                etPasswordWifi.setError(getString(R.string.error_input_password));
                break;
            default:
                break;
        }
    }
}
