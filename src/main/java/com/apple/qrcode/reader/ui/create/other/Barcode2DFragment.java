/*
 * Lets the user type the content for one barcode format, shapes the text field's limits, input
 * mode, icon and hint to that format, and hands the text to a presenter for checking and encoding.
 * The format comes from the constructor, or from a stored record when bindEntity has run before
 * onCreateView. onCreateView binds the views, creates the presenter and then calls loadQrData,
 * which applies the format. Submitting from the save icon or the done button calls
 * presenter.encodeBarcode, which answers through showEntity on success or showInputError with an
 * error key. maxLength is shared by setupInputForType and the remaining-count label.
 */
package com.apple.qrcode.reader.ui.create.other;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.Qr2DResult;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.apple.qrcode.reader.parsing.BarcodeEncoder;
import com.utility.DebugLog;

/**
 * Registers itself as the presenter's host so the presenter can call back into showEntity and
 * showInputError.
 */
public class Barcode2DFragment extends ScreenFragment implements ScreenView {
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQRCode;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_type)
    ImageView mImgType;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.et_input_text)
    AutoCompleteTextView mInput;
    @BindView(R.id.tv_number_text)
    TextView mTvInputRemaining;
    @BindView(R.id.tv_create_title)
    TextView tvCreateTitle;
    /**
     * Used when neither the constructor nor a bound record sets a format; loadQrData replaces it
     * with the stored format when editing.
     */
    private int formatType = BarcodeFormat2.QR_CODE;
    /**
     * Stays at 500 when no branch in setupInputForType matches, as for QR_CODE; then it only
     * drives the remaining-count label, because no length filter is installed.
     */
    private int maxLength = 500;
    private String content = "";
    /**
     * Non-null only when an existing record is being edited; showEntity uses it to choose between
     * updating that record and opening the details screen.
     */
    private Qr2DResult qrRecord;
    private Context context;

    /**
     * The empty constructor the fragment manager needs to recreate the fragment.
     */
    public Barcode2DFragment() {
    }

    /**
     * Sets the format that loadQrData applies unless a bound record supplies its own.
     */
    public Barcode2DFragment(int type) {
        super();
        this.formatType = type;
    }

    // Configures length limit, input mode, icon and hint for the given barcode type
    private void setupInputForType(int barcodeType) {
        // The per-format hint goes into the input's own hint, so the separate hint label is
        // hidden.
        mTvHint.setVisibility(View.INVISIBLE);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        if (barcodeType == BarcodeFormat2.AZTEC) {
            maxLength = 200;
            // Counts down from the current text because loadQrData may already have filled the
            // field; for example, 30 stored characters show 200 - 30 = 170. setFilters does not
            // trim text that is already there, so a longer stored value shows a negative count.
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(7);
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mImgType.setImageResource(R.drawable.ic_aztech);
            mInput.setHint(R.string.text_without_special_character);
        }

        if (barcodeType == BarcodeFormat2.CODABAR) {
            maxLength = 20;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            // Numeric input limits the keyboard to digits; the presenter still validates the value
            // and can report a Codabar length error.
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mImgType.setImageResource(R.drawable.ic_ean);
            mInput.setHint(R.string.digits);
        }

        if (barcodeType == BarcodeFormat2.CODE_39) {
            maxLength = 10;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            // Filters run in array order, so typed letters are upper-cased first and then cut to
            // 10 characters.
            mInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), (new InputFilter.LengthFilter(maxLength))});
            mImgType.setImageResource(R.drawable.ic_ean);
            // The hint resource is upper-cased to match the AllCaps filter.
            String html = getString(R.string.text_in_upper_case_without_specical).toUpperCase();
            mInput.setGravity(Gravity.CENTER_VERTICAL);
            // The two nested small tags shrink the hint so the long text fits the single-line
            // field.
            mInput.setHint(Html.fromHtml("<small><small>" + html + "</small></small>"));
        }

        if (barcodeType == BarcodeFormat2.CODE_93) {
            maxLength = 20;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            mInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), (new InputFilter.LengthFilter(maxLength))});
            mImgType.setImageResource(R.drawable.ic_ean);
            String html = getString(R.string.text_in_upper_case_without_specical).toUpperCase();
            mInput.setGravity(Gravity.CENTER_VERTICAL);
            mInput.setHint(Html.fromHtml("<small><small>" + html + "</small></small>"));
        }

        // Allows up to four visible lines, unlike the single-line numeric formats.
        if (barcodeType == BarcodeFormat2.CODE_128) {
            maxLength = 70;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setMaxLines(4);
            mImgType.setImageResource(R.drawable.ic_ean);
            mInput.setHint(R.string.text_without_special_character);
        }

        if (barcodeType == BarcodeFormat2.DATA_MATRIX) {
            maxLength = 200;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setMaxLines(4);
            mImgType.setImageResource(R.drawable.ic_data_matric);
            mInput.setHint(R.string.text_without_special_character);
        }

        // Holds at most 8 digits; the presenter reports wrong length or checksum through the ean8
        // error keys.
        if (barcodeType == BarcodeFormat2.EAN_8) {
            maxLength = 8;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mImgType.setImageResource(R.drawable.ic_ean);
            mInput.setHint(R.string.hint_ean8);
        }

        // Holds at most 13 digits; the presenter reports errors through the ean13 length and
        // checksum keys.
        if (barcodeType == BarcodeFormat2.EAN_13) {
            maxLength = 13;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mImgType.setImageResource(R.drawable.ic_ean);
            mInput.setHint(R.string.hint_ean13);
        }

        // Holds up to 40 digits; the presenter reports ITF length problems through two separate
        // error keys.
        if (barcodeType == BarcodeFormat2.ITF) {
            maxLength = 40;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mImgType.setImageResource(R.drawable.ic_ean);
            String html = getString(R.string.itf_hint);
            mInput.setGravity(Gravity.CENTER_VERTICAL);
            mInput.setHint(Html.fromHtml("<small><small>" + html + "</small></small>"));
        }

        // MAXICODE has no branch and falls through with the previous limits.
        if (barcodeType == BarcodeFormat2.PDF_417) {
            // Holds up to 200 characters over seven visible lines, with a plain text hint.
            maxLength = 200;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setMaxLines(7);
            mImgType.setImageResource(R.drawable.ic_pdf_code);
            mInput.setHint(R.string.text);
        }

        // UPC_E and EAN_8 get the same 8-digit numeric input and EAN-8 hint.
        if (barcodeType == BarcodeFormat2.UPC_E) {
            maxLength = 8;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mImgType.setImageResource(R.drawable.ic_ean);
            mInput.setHint(R.string.hint_ean8);
        }

        // Holds at most 12 digits; a wrong length comes back as the upc_a_invalid_length key.
        if (barcodeType == BarcodeFormat2.UPC_A) {
            maxLength = 12;
            mTvInputRemaining.setText("" + (maxLength - mInput.getText().toString().length()));
            mInput.setMaxLines(1);
            mInput.setSingleLine();
            mInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mImgType.setImageResource(R.drawable.ic_ean);
            mInput.setHint(R.string.hint_upcA);
        }
    }

    @Override
    public void resetView() {
        // Clears any error popup left on the field before the base class resets the screen.
        mInput.setError(null);
        super.resetView();
    }

    @Override
    public void bindEntity(QrCodeEntity parsedResult) {
        super.bindEntity(parsedResult);
        // Only records whose type string is "QR_2D" supply a barcode record; any other record
        // leaves qrRecord unchanged.
        if (parsedResult != null && parsedResult.realmGet$type().equals("QR_2D")) {
            if (parsedResult.realmGet$qr2D() != null)
                qrRecord = parsedResult.realmGet$qr2D();
        }
    }

    public void loadQrData() {
        if (qrRecord != null) {
            // A stored format overrides the one given to the constructor.
            formatType = qrRecord.realmGet$format_type();
            // setText fires changeNumberText while maxLength still holds its old value, so
            // setupInputForType recomputes the label afterwards.
            mInput.setText(qrRecord.realmGet$content());
        }
        // The title shows the name of the format that BarcodeEncoder maps the integer type to.
        mTvTitle.setText(BarcodeEncoder.toBarcodeFormat(formatType).toString());
        setupInputForType(formatType);
    }

    private CreateQrPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_2d, container, false);
        context = getContext();

        // Must come before loadQrData, which writes to the bound views.
        ButterKnife.bind(this, view);

        presenter = new CreateQrPresenter(context);
        // The presenter reports results to this fragment until clearHost is called in
        // onDestroyView.
        presenter.setHost(this);
        tvCreateTitle.setText(R.string.lbl_create);
        loadQrData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter first so its callbacks no longer reach this fragment once its
        // views are gone.
        presenter.clearHost();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        DebugLog.loge("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        DebugLog.loge("onStop");
        super.onStop();
    }


    @OnTextChanged(R.id.et_input_text)
    void changeNumberText() {
        // Runs on every text change through the binder's watcher; with maxLength 13 and 5
        // characters typed it shows 8.
        mTvInputRemaining.setText(maxLength - mInput.getText().length() + "");
    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick() {
        // Follows the same path as the save icon.
        createQRCode();
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQRCode() {
        // Takes a snapshot of the field. The presenter validates it and then calls either
        // showEntity on success or showInputError with an error key.
        content = mInput.getText().toString();
        presenter.encodeBarcode(formatType, content);
    }

    @Override
    public void showEntity(ScanRecord record) {
        // When editing, the updated record is handed back through notifyEntity; a new code opens
        // its details screen instead. Both paths then leave this screen.
        if (qrRecord != null)
            notifyEntity(record);
        else
            AppUtils.openEncodeDetails(context, record);
        goBack();
    }

    @OnClick(R.id.view_back_create)
    void backBarcodeCreate() {
        // The back action depends on the hosting activity; in the main activity it pops the create
        // root's child back stack, and any other host does nothing.
        if (getContext() instanceof EditCreatedQRActivity)
            goBack();
        else if (getContext() instanceof MainActivity)
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
    }


    @Override
    public void showInputError(String text) {
        mInput.requestFocus();
        // Keys come from the presenter's validation. A key with no case still moves focus to the
        // field but shows no error.
        switch (text) {
            case "ERROR_EMPTY_CONTENT":
                mInput.setError(getString(R.string.can_not_empty));
                break;
            // The EAN-8 and EAN-13 checksum keys share one message.
            case "ean8_checksum_error":
                mInput.setError(getString(R.string.invalid_checksum));
                break;
            case "ean13_checksum_error":
                mInput.setError(getString(R.string.invalid_checksum));
                break;
            case "ean8_lenght_error":
                mInput.setError(getString(R.string.ean8_invalid_length));
                break;
            case "ean13_lenght_error":
                mInput.setError(getString(R.string.ean13_invalid_length));
                break;
            case "upc_a_invalid_length":
                mInput.setError(getString(R.string.upc_a_invalid_length));
                break;
            case "validate_error_special_char":
                // Lists the offending characters by scanning the field's current text with the
                // presenter's helper.
                mInput.setError(getString(R.string.contain_special_char) + ": " + CreateQrPresenter.collectSpecialChars(mInput.getText().toString()));
                break;
            case "validate_error_special_char_93":
                // Code 93 has its own helper for the characters it rejects.
                mInput.setError(getString(R.string.contain_special_char) + ": " + CreateQrPresenter.collectCode93SpecialChars(mInput.getText().toString()));
                break;
            case "validate_error_itf_lenght_short":
                mInput.setError(getString(R.string.itf_invalid_length));
                break;
            case "itf_length_error":
                mInput.setError(getString(R.string.itf_length_invalid));
                break;
            // UPC-E reuses the EAN-8 length message, matching its 8-digit limit.
            case "upc_e_invalid_length":
                mInput.setError(getString(R.string.ean8_invalid_length));
                break;
            case "upc_e_invalid_system_number":
                mInput.setError(getString(R.string.upc_first_number_error));
                break;
            case "validate_error_codarbar_lenght":
                mInput.setError(getString(R.string.codabar_invalid_length));
                break;
            case "invalid_format_type":
                mInput.setError(getString(R.string.invalid_format_type));
                break;
        }
    }
}
