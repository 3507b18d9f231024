/*
 * Builds a calendar-event QR code from a title, location, description, URL and begin and end
 * times, either new or by editing a saved event entity. The text fields are read directly at save
 * time. The two times come from a date-and-time dialog: listeners on its DatePicker and TimePicker
 * store the picked parts and their display text in fields, and the OK handler turns them into
 * beginMillis or endMillis plus the matching label. isPickingBegin, set by whichever time label
 * was tapped, decides which bound the shared dialog writes. createQREncodeEvent passes everything
 * to CreateQrPresenter.encodeEvent, which replies through showInputError or showEntity.
 */
package com.apple.qrcode.reader.ui.create.event;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrEvent;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.UtilsLib;

import java.util.Calendar;

public class EventFragment extends ScreenFragment implements ScreenView {
    @BindView(R.id.et_title_event)
    AutoCompleteTextView etTitleEvent;
    @BindView(R.id.et_location_event)
    AutoCompleteTextView etLocationEvent;
    @BindView(R.id.et_description_event)
    AutoCompleteTextView etDescriptionEvent;
    @BindView(R.id.et_url_event)
    AutoCompleteTextView etUrlEvent;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQREncodeEvent;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    private Context context;
    private CreateQrPresenter presenter;
    /**
     * Non-null only when editing a saved event; populateFields and showEntity both branch on it.
     */
    private QrEvent qrEvent;

    @Override
    public void resetView() {
        etTitleEvent.setError(null);
        etLocationEvent.setError(null);
        etDescriptionEvent.setError(null);
        super.resetView();
    }

    @Override
    public void bindEntity(QrCodeEntity saveEntity) {
        super.bindEntity(saveEntity);
        // As with the type check elsewhere, a saved entity of another type leaves qrEvent null
        // even if it carries an event part.
        if (saveEntity != null && saveEntity.realmGet$type().equals("QR_EVENT")
                && saveEntity.realmGet$qrEvent() != null) {
            qrEvent = saveEntity.realmGet$qrEvent();
        }
    }

    @OnClick(R.id.view_back_create)
    void backEventCreate() {
        if (getContext() instanceof EditCreatedQRActivity) {
            goBack();
        } else if (getContext() instanceof MainActivity) {
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick() {
        createQREncodeEvent();
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeEvent() {

        String title = etTitleEvent.getText().toString();
        String location = etLocationEvent.getText().toString();
        String description = etDescriptionEvent.getText().toString();
        String url = etUrlEvent.getText().toString().trim();
        String endEventTime = tvEndTime.getText().toString();
        String beginEventTime = tvBeginTime.getText().toString();
        // The millis values are sent alongside the label texts. They stay 0 until the picker or a
        // saved event sets them.
        presenter.encodeEvent(title, location, description, url, beginMillis, endMillis, beginEventTime, endEventTime);

    }

    @Override
    public void showEntity(ScanRecord entity) {
        // An edited event is reported back through notifyEntity and a new one opens its details
        // screen; either way the screen then closes.
        if (qrEvent != null) {
            notifyEntity(entity);
        } else {
            AppUtils.openEncodeDetails(context, entity);
        }
        goBack();
    }

    public void populateFields() {
        if (qrEvent != null) {
            etTitleEvent.setText(qrEvent.realmGet$title() == null ? "" : qrEvent.realmGet$title());
            etDescriptionEvent.setText(qrEvent.realmGet$description() == null ? "" : qrEvent.realmGet$description());
            etLocationEvent.setText(qrEvent.realmGet$location() == null ? "" : qrEvent.realmGet$location());

            // The saved bounds are copied first, so later picks are checked against them in the OK
            // listener.
            beginMillis = qrEvent.realmGet$start();
            endMillis = qrEvent.realmGet$end();

            // dateText and timeText are reused as scratch here; showDateTimePicker resets them
            // before the dialog uses them. Both labels share one try, so a failure formatting the
            // begin time leaves the end label unset too, while the millis above are already
            // stored.
            try {
                dateText = AppUtils.formatDate(getContext(), beginMillis);
                timeText = AppUtils.formatTime(getContext(), beginMillis);
                tvBeginTime.setText(dateText + ", " + timeText);

                dateText = AppUtils.formatDate(getContext(), endMillis);
                timeText = AppUtils.formatTime(getContext(), endMillis);
                tvEndTime.setText(dateText + ", " + timeText);
            } catch (Exception ignored) {
            }
        }
    }

    @OnClick(R.id.tv_begin_time)
    void showBeginTimePicker() {
        // The flag must be set before the dialog shows, because the single OK listener reads it to
        // decide which bound to write.
        isPickingBegin = true;
        showDateTimePicker();
    }

    @OnClick(R.id.tv_end_time)
    void showEndTimePicker() {
        isPickingBegin = false;
        showDateTimePicker();
    }

    private Dialog pickerDialog;
    /**
     * 0 marks a bound as unset, which switches off the ordering check against it in the OK
     * listener.
     */
    private long beginMillis = 0;
    private long endMillis = 0;

    private TimePicker timePicker;
    private DatePicker datePicker;
    private TextView dateOrTimeView;

    /**
     * Date and time parts currently chosen in the dialog. Month is zero-based, as both Calendar
     * and DatePicker use it.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;
    private int selectedDay = 0;
    private int selectedHour = 0;
    private int selectedMinute = 0;

    /**
     * Chooses which picker the dialog shows. It is not reset when the dialog opens, so the dialog
     * comes back in the mode last used.
     */
    private boolean isTimeMode = false;
    private boolean isPickingBegin = false;

    /**
     * Display text for the picked date and time, which the OK listener joins as "date, time" for
     * the chosen label.
     */
    private String dateText = "";
    private String timeText = "";

    /**
     * Only year, month and day are set on a Calendar built from now, and only the date text is
     * derived from it.
     */
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dateText = AppUtils.formatDate(getContext(), calendar.getTimeInMillis());
        }
    };
    /**
     * Only hour and minute are set on a Calendar built from now, so the date part stays today and
     * only the time text is derived from it.
     */
    private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker timePicker, int h, int m) {
            selectedHour = h;
            selectedMinute = m;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, h);
            calendar.set(Calendar.MINUTE, m);
            timeText = AppUtils.formatTime(getContext(), calendar.getTimeInMillis());
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel leaves both bounds and labels untouched. Nulling the dialog makes the next
            // showDateTimePicker build a new one.
            if (pickerDialog != null) {
                pickerDialog.dismiss();
                pickerDialog = null;
            }
        }
    };

    // Validates the picked time against the other bound; the dialog closes either way
    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // c starts from the current instant, so its seconds and milliseconds come from the
            // moment OK is pressed, not from the picker.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, selectedYear);
            c.set(Calendar.MONTH, selectedMonth);
            c.set(Calendar.DAY_OF_MONTH, selectedDay);
            c.set(Calendar.HOUR_OF_DAY, selectedHour);
            c.set(Calendar.MINUTE, selectedMinute);

            if (isPickingBegin) {
                // Example: with endMillis at 18:00 on some day, a begin of 18:00 or later that day
                // gets a toast and leaves beginMillis and its label unchanged. With endMillis
                // still 0, any begin is accepted.
                if (c.getTimeInMillis() >= endMillis && endMillis != 0) {
                    UtilsLib.showToast(context, getString(R.string.lbl_validate_begin_time));
                } else {
                    beginMillis = c.getTimeInMillis();
                    tvBeginTime.setText(dateText + ", " + timeText);
                }
            } else {
                // The end check mirrors it with <=, so through the picker an end can never equal
                // or precede the begin.
                if (c.getTimeInMillis() <= beginMillis && beginMillis != 0) {
                    UtilsLib.showToast(context, getString(R.string.lbl_validate_end_time));
                } else {
                    endMillis = c.getTimeInMillis();
                    tvEndTime.setText(dateText + ", " + timeText);
                }
            }

            if (pickerDialog != null) {
                c.clear();
                pickerDialog.dismiss();
                pickerDialog = null;
            }
        }
    };

    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isTimeMode = !isTimeMode;
            updatePickerView();
        }
    };

    /**
     * Keeps the header text and the visible picker in step: time text with the TimePicker, date
     * text with the DatePicker.
     */
    private void updatePickerView() {

        if (isTimeMode) {
            dateOrTimeView.setText(timeText);
        } else {
            dateOrTimeView.setText(dateText);
        }

        if (isTimeMode) {
            timePicker.setVisibility(View.VISIBLE);
            datePicker.setVisibility(View.GONE);
        } else {
            timePicker.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
        }

    }

    public void showDateTimePicker() {
        // OK and cancel null the dialog, so those paths build a new one. A dialog closed some
        // other way, such as with the back key, keeps its reference and is reused here, with its
        // listeners and date set again below.
        if (pickerDialog == null) {
            pickerDialog = new Dialog(getActivity());
            pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_calender_view, null);
            // Android requires requestFeature before content is added, so this call has to stay
            // ahead of setContentView.
            pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            pickerDialog.setContentView(view);
            AppUtils.resizeView(getActivity(), view, 90, -1);
        }
        timePicker = pickerDialog.findViewById(R.id.time_picker);
        datePicker = pickerDialog.findViewById(R.id.date_picker);
        dateOrTimeView = pickerDialog.findViewById(R.id.tv_date_or_time);
        TextView okText = pickerDialog.findViewById(R.id.tv_ok_picker);
        TextView cancelText = pickerDialog.findViewById(R.id.tv_cancel_picker);

        // The labels and selected parts are reset to the current moment on every opening, so the
        // dialog does not start from an existing begin or end value.
        dateText = AppUtils.formatDate(getContext(), System.currentTimeMillis());
        timeText = AppUtils.formatTime(getContext(), System.currentTimeMillis());
        updatePickerView();

        Calendar currentCalendar = Calendar.getInstance();
        selectedYear = currentCalendar.get(Calendar.YEAR);
        selectedDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = currentCalendar.get(Calendar.MINUTE);
        selectedMonth = currentCalendar.get(Calendar.MONTH);

        // init sets the DatePicker to today and attaches dateChangedListener in one call. The
        // TimePicker gets only its listener and the system's 24-hour preference.
        datePicker.init(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH),
                dateChangedListener);

        timePicker.setOnTimeChangedListener(timeChangedListener);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));

        // Listeners are set on every opening because the views may belong to a newly built dialog.
        dateOrTimeView.setOnClickListener(toggleListener);
        cancelText.setOnClickListener(cancelListener);
        okText.setOnClickListener(okListener);

        pickerDialog.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_event, container, false);
        context = getContext();
        ButterKnife.bind(this, view);
        presenter = new CreateQrPresenter(context);
        presenter.setHost(this);
        // populateFields runs after bind because it writes to the bound views and sets the millis
        // used by the picker checks.
        populateFields();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        etTitleEvent.requestFocus();
        UtilsLib.showKeyboard(context, etTitleEvent);
    }

    @Override
    public void showInputError(String text) {
        // BEGIN_EVENT and END_EVENT have no field to mark, so they show the same toasts as the OK
        // listener's ordering checks.
        switch (text) {
            case "TITLE_EVENT":
                etTitleEvent.requestFocus();
                UtilsLib.showKeyboard(context, etTitleEvent);
                etTitleEvent.setError(getString(R.string.error_title_event));
                break;
            case "LOCATION_EVENT":
                etLocationEvent.requestFocus();
                etLocationEvent.setError(getString(R.string.error_location_event));
                break;
            case "DESCRIPTION_EVENT":
                etDescriptionEvent.requestFocus();
                etDescriptionEvent.setError(getString(R.string.error_input_description_event));
                break;
            case "BEGIN_EVENT":
                UtilsLib.showToast(context, getString(R.string.lbl_validate_begin_time));
                break;
            case "END_EVENT":
                UtilsLib.showToast(context, getString(R.string.lbl_validate_end_time));
            default:
                break;
        }
    }
}
