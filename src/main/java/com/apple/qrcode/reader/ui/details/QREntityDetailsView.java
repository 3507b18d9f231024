/*
 * Shows the details of one saved scanned code and the actions that fit its type. Construction
 * inflates the layout, binds its views and creates a DetailsPresenter with this view as host.
 * onShown and reloadDetails ask the presenter for the entity by id, and setDataForViews fills the
 * header, icons, action button and key-value list from the entity it receives. For products one
 * web lookup may follow, and setDataProductSearched then replaces the list. Click handlers branch
 * on the stored type string, permission results forwarded by the host finish a blocked action, and
 * closing reports to the listener after a short delay.
 */
package com.apple.qrcode.reader.ui.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrContact;
import com.apple.qrcode.reader.parsing.BarcodeEncoder;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.apple.qrcode.reader.ui.base.BaseLayout;
import com.apple.qrcode.reader.ui.details.adapter.QREntityDetailsAdapter;
import com.apple.qrcode.reader.ui.details.pair.DetailPair;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.apple.qrcode.reader.util.PermissionManager;
import com.apple.qrcode.reader.util.TextFontHelper;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class QREntityDetailsView extends BaseLayout implements DetailsView {
    /**
     * Root of the inflated layout; every bound field below lives inside it.
     */
    private View detailsView;
    @BindView(R.id.tv_title_qr_details)
    TextView tvTitle;
    @BindView(R.id.tv_qr_details_content)
    TextView tvQRDetailsTitle;
    @BindView(R.id.tv_qr_details_time)
    TextView tvQRDetailsTime;
    @BindView(R.id.iv_qr_detail_type)
    ImageView ivQRType;
    @BindView(R.id.tv_qr_details_action)
    TextView tvQRDetailsAction;
    @BindView(R.id.rv_qr_details)
    RecyclerView rvQRDetails;
    @BindView(R.id.iv_qr_details_no_favorite)
    ImageView ivNoFavorite;
    @BindView(R.id.iv_qr_details_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_qr_details_action)
    ImageView ivQRDetailsAction;
    @BindView(R.id.iv_qr_details_action_background)
    ImageView ivActionButtonBackground;

    @BindView(R.id.btn_action_qr_entity)
    View btnActionQREntity;
    @BindView(R.id.ll_qr_details_action_text)
    LinearLayout llActionQREntityText;
    /**
     * Built on the first data call, not at construction, and shared by both data methods.
     */
    private QREntityDetailsAdapter adapter;
    private Context context;
    private DetailsListener callback;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<DetailPair> details = new ArrayList<>();
    /**
     * Empty defaults keep the equals checks in the click handlers working before any entity has
     * arrived.
     */
    private String entityId = "";
    private String entityTitle = "";
    private String entityType = "";
    private boolean favorite = false;
    private QrCodeEntity entity;
    private DetailsPresenter presenter;
    /**
     * Starts true and is cleared by the first product entity, so later refreshes of the same view
     * do not search again; nothing here sets it back.
     */
    public boolean fetchProductPending = true;

    public QREntityDetailsView(Context context, DetailsListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;

        // Must run after context is stored, since inflation and presenter setup read it.
        addDetailsView();
    }

    /**
     * Runtime permissions exist only from API 23, so older devices pass straight through. It
     * returns false after starting a request, and the answer comes back through
     * handlePermissionResult.
     */
    private boolean checkCalendarPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionManager.getInstance().hasCalendarPermission(context)) {
                PermissionManager.getInstance().requestCalendarPermission(context);
                return false;
            }
        }

        return true;
    }

    private void setupRecyclerView() {
        adapter = new QREntityDetailsAdapter(context, details);
        // The list is vertical, and with nested scrolling off it does not scroll on its own inside
        // an enclosing scroll view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rvQRDetails.setLayoutManager(layoutManager);
        rvQRDetails.setItemAnimator(new DefaultItemAnimator());
        rvQRDetails.setNestedScrollingEnabled(false);

        rvQRDetails.setAdapter(adapter);
        TextFontHelper.applyFont(tvQRDetailsAction);

    }

    /**
     * Runs the main action for the stored type. The checks are separate ifs, but only the one
     * matching entityType fires, and each does nothing while entity is null. The telephone and
     * event branches return early after starting a permission request, and handlePermissionResult
     * finishes the job on a grant.
     */
    @OnClick(R.id.btn_action_qr_entity)
    void actionQREntity() {
        if (entityType.equals("QR_CONTACT")) {
            if (entity != null) {
                QrContact qrContact = entity.realmGet$qrContact();
                AppUtils.addContact(context, qrContact);
            }
        }

        if (entityType.equals("QR_WIFI")) {
            if (entity != null) {
                AppUtils.connectWifi(context, entity.realmGet$qrWifi());
            }
        }

        if (entityType.equals("QR_TELEPHONE")) {
            if (entity != null) {
                if (!PermissionManager.getInstance().hasCallPhonePermission(getContext())) {
                    PermissionManager.getInstance().requestCallPhonePermission(getContext());
                    return;
                }

                AppUtils.callPhone(context, entity.realmGet$qrTelephone().realmGet$number());
            }
        }

        if (entityType.equals("QR_URL")) {
            if (entity != null) {
                AppUtils.openUrl(context, entity.realmGet$qrUrl().realmGet$uri());
            }
        }
        if (entityType.equals("QR_PRODUCT")) {
            if (entity != null) {
                // The pending product lookup is dropped, and the presenter is told a web search
                // was opened, before the search by product id starts.
                presenter.cancelPendingSearch();
                presenter.webSearchOpened = true;
                AppUtils.searchWeb(context, entity.realmGet$qrProduct().realmGet$product_id());
            }
        }

        if (entityType.equals("QR_MESSAGE")) {
            if (entity != null) {
                UtilsLib.sendSMS(context, entity.realmGet$qrMessage().realmGet$body(), entity.realmGet$qrMessage().realmGet$numbers(), context.getString(R.string.lbl_alert_call_send_sms_failed));
            }
        }

        if (entityType.equals("QR_LOCATION")) {
            if (entity != null) {
                AppUtils.openMap(context, entity.realmGet$qrLocation().realmGet$latitude(), entity.realmGet$qrLocation().realmGet$longitude());
            }
        }

        if (entityType.equals("QR_EMAIL")) {
            if (entity != null) {
                UtilsLib.callEmailApplication(context, entity.realmGet$qrEmail().realmGet$tos(), entity.realmGet$qrEmail().realmGet$subject(), entity.realmGet$qrEmail().realmGet$body());
            }
        }

        if (entityType.equals("QR_EVENT")) {
            if (entity != null) {

                if (!this.checkCalendarPermission()) {
                    return;
                }
                AppUtils.addCalendarEvent(context, entity.realmGet$qrEvent());
            }
        }

        if (entityType.equals("QR_2D")) {
            // Only this branch checks that the type's sub-record exists.
            if (entity != null && entity.realmGet$qr2D() != null) {
                AppUtils.searchWeb(context, entity.realmGet$qr2D().realmGet$content());
            }
        }
    }

    /**
     * Order matters: the pending search is cancelled and web search is turned off before the close
     * starts. The listener hears of it 200 ms later, on the thread this runs on, and callback is
     * read at that moment, so a destroy in between suppresses the report.
     */
    @OnClick(R.id.iv_action_close)
    void closeDetailsView() {
        presenter.cancelPendingSearch();
        presenter.webSearchEnabled = false;
        close();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDetailsClosed();
                }
            }
        }, 200);
    }

    /**
     * Joins each detail as key, colon and value, dropping the colon when the key is empty, with
     * spaces between. Example: ("SSID", "home") and ("", "note") give "SSID: home note" once the
     * trailing space is trimmed. It returns early if the stored object is no longer valid or the
     * text comes out empty, and the clip label and toast use the type's label.
     */
    @OnClick(R.id.btn_copy_content)
    void copyContent() {
        if (!entity.isValid()) return;
        String result = "";
        for (int i = 0; i < details.size(); i++) {
            result = result + details.get(i).key + ((details.get(i).key.equals("")) ? "" : ": ") + details.get(i).value + " ";
        }

        result = result.trim();

        if (result.equals("")) return;

        String title = QrResultHelper.getInstance().getTypeLabel(context, entity.realmGet$type());

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(title, result);

        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, title + " " + context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Binding a listener makes this view clickable, so taps on it are taken here and go no
     * further.
     */
    @OnClick(R.id.fake_click)
    void fakeClick() {
        //Do nothing
    }

    /**
     * Detaches the presenter before the base class hides the layout.
     */
    @Override
    public void hide() {
        presenter.clearHost();
        super.hide();
    }

    /**
     * After the base class finishes, web search is re-enabled and the entity is loaded again by
     * id, so a reopened view shows fresh data.
     */
    @Override
    public void onShown() {
        super.onShown();
        if(presenter != null) {
            presenter.webSearchEnabled = true;
            presenter.showEntity(entityId);
        }
    }

    /**
     * The flag and icon flip at once, and then the presenter stores the new value for this id.
     */
    @OnClick(R.id.iv_qr_details_favorite)
    void favoriteQREntity() {
        favorite = !favorite;
        updateFavoriteIcon();
        presenter.setFavorite(entityId, favorite);
    }

    /**
     * With nothing to show, the view closes just as if the user had closed it, including the
     * delayed report.
     */
    @Override
    public void showNoData() {
        closeDetailsView();
    }

    public void addDetailsView() {
        // Inflated with no parent and added here. ButterKnife binds before anything touches the
        // fields, and the presenter is created with this view as host.
        detailsView = LayoutInflater.from(context).inflate(R.layout.view_qr_details, null);
        addView(detailsView);
        ButterKnife.bind(this, detailsView);
        presenter = new DetailsPresenter(getContext());
        presenter.setHost(this);
    }

    /**
     * Handles results the host forwards, checking only the first grant entry. The call-phone case
     * and code 1001 re-run actionQREntity on a grant and show a toast on a denial.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog.loge("requestCode: " + requestCode);
        switch (requestCode) {
            // call phone
            case PermissionManager.REQUEST_CALL_PHONE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    actionQREntity();
                } else {
                    AppUtils.showToast(context, context.getString(R.string.lbl_alert_call_phone_permission_denied));
                }
                break;
            }
            // contacts
            case 1001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    actionQREntity();
                } else {
                    AppUtils.showToast(context, context.getString(R.string.lbl_alert_read_contact_permission_denied));
                }
                break;
            }

            // calendar
            case PermissionManager.REQUEST_CALENDAR: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The grant covers only the first permission. If the full calendar check still
                    // fails, checkCalendarPermission asks again and no event is added. A calendar denial
                    // shows no toast.
                    this.checkCalendarPermission();

                    if (!PermissionManager.getInstance().hasCalendarPermission(context)) {
                        return;
                    }
                    AppUtils.addCalendarEvent(context, entity.realmGet$qrEvent());
                }
                break;
            }
        }
    }

    @OnClick(R.id.send_email)
    void sendEmailFromQRText() {
        if (entity != null && entity.realmGet$qrText() != null) {
            UtilsLib.callEmailApplication(context, "", "", entity.realmGet$qrText().realmGet$text());
        }
    }

    @OnClick(R.id.send_msg)
    void sendSMSFromQRText() {
        if (entity != null && entity.realmGet$qrText() != null) {
            UtilsLib.sendSMS(context, entity.realmGet$qrText().realmGet$text(), "", "");
        }
    }

    @Override
    public void setDataForViews(QrCodeEntity entity) {
        if (entity == null) {
            return;
        }

        presenter.setHost(this);
        presenter.webSearchEnabled = true;
        presenter.webSearchOpened = false;

        this.entity = entity;
        entityId = this.entity.realmGet$id();

        // Outside QR_2D the title reads "<format> : <title>"; a QR_2D entry shows only the name of
        // its own 2D format.
        if (!this.entity.realmGet$type().equals("QR_2D")) {
            entityTitle = BarcodeEncoder.toBarcodeFormat(this.entity.realmGet$formatType()) + " : " + this.entity.realmGet$title();
        } else {

            entityTitle = BarcodeEncoder.toBarcodeFormat(this.entity.realmGet$qr2D().realmGet$format_type()).toString();
        }

        entityType = this.entity.realmGet$type();
        favorite = this.entity.realmGet$favorite();


        if (!this.entity.realmGet$type().equals("QR_2D")) {
            ivQRType.setImageResource(QrResultHelper.getInstance().getListIcon(entityType));

        } else {
            // Picks the icon from the 2D format; any format other than Aztec, Data Matrix and
            // PDF417 gets the fallback icon.
            if (this.entity.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.AZTEC)
                ivQRType.setImageResource(R.drawable.ic_aztech);
            else if (this.entity.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.DATA_MATRIX)
                ivQRType.setImageResource(R.drawable.ic_data_matric);
            else if (this.entity.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.PDF_417)
                ivQRType.setImageResource(R.drawable.ic_pdf_code);
            else ivQRType.setImageResource(R.drawable.ic_ean);
            btnActionQREntity.setVisibility(View.GONE);
        }
        tvQRDetailsTime.setText(AppUtils.formatDateTime(getContext(), this.entity.realmGet$created()));
        tvTitle.setText(QrResultHelper.getInstance().getTypeTitle(context, entityType, this.entity.realmGet$formatType()));
        tvQRDetailsTitle.setText(entityTitle);

        // Both of these read entityType and favorite, so they must come after those fields are
        // set.
        updateFavoriteIcon();
        updateActionButton();

        // Refilled in place because the adapter holds this list; the adapter is created on the
        // first call.
        details.clear();
        details.addAll(QrResultHelper.getInstance().buildDetails(context, this.entity));

        if (adapter == null) {
            setupRecyclerView();
        }
        adapter.notifyDataSetChanged();

        // Sets the final visibility and overrides the hide done for QR_2D above: only QR_TEXT
        // hides the main button and shows the text-action row.
        if (entityType.equals("QR_TEXT")) {
            llActionQREntityText.setVisibility(View.VISIBLE);
            btnActionQREntity.setVisibility(View.GONE);
        } else if (entityType.equals("QR_2D")) {
            llActionQREntityText.setVisibility(View.GONE);
            btnActionQREntity.setVisibility(View.VISIBLE);
        } else {
            llActionQREntityText.setVisibility(View.GONE);
            btnActionQREntity.setVisibility(View.VISIBLE);
        }

        // The flag is cleared before the checks, so a missing id or no network also uses up the
        // one lookup this view makes. With a network connection, the presenter searches by product
        // id.
        if (entityType.equals("QR_PRODUCT") && fetchProductPending) {
            fetchProductPending = false;
            if(entity.realmGet$qrProduct() == null || entity.realmGet$qrProduct().realmGet$product_id() == null)
                return;
            if (!UtilsLib.isNetworkConnect(context)){
                UtilsLib.showToast(context, context.getString(R.string.lbl_alert_not_connect));
                return;
            }
            presenter.searchProduct(entity.realmGet$qrProduct().realmGet$product_id());
        }
    }

    @Override
    public void setDataProductSearched(ProductRecord product) {
        details.clear();
        details.addAll(QrResultHelper.getInstance().buildProductDetails(context, product));

        if (adapter == null) {
            setupRecyclerView();
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_share_qr_entity)
    void shareQREntity() {
        if (entityType.equals("QR_TEXT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrText().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_CONTACT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrContact().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_WIFI")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrWifi().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_TELEPHONE")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrTelephone().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_URL")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrUrl().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_PRODUCT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrProduct().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_MESSAGE")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrMessage().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_LOCATION")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrLocation().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_EMAIL")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrEmail().realmGet$raw_data(), entityType);
        }

        if (entityType.equals("QR_EVENT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.realmGet$qrEvent().realmGet$raw_data(), entityType);
        }
        if (entityType.equals("QR_2D")) {
            if (entity != null) {
                AppUtils.shareText(context, entity.realmGet$qr2D().realmGet$content(), entityType + "_" + BarcodeEncoder.toBarcodeFormat(this.entity.realmGet$qr2D().realmGet$format_type()).toString());
            }
        }
    }

    /**
     * Asks the presenter to load the stored id again; before any data has arrived, this id is the
     * empty string.
     */
    public void reloadDetails() {
        if (this.presenter != null && this.entityId != null)
            this.presenter.showEntity(this.entityId);
    }

    /**
     * Back on screen: shown details pick up what changed meanwhile (favourite, deletion).
     */
    public void resume() {
        reloadDetails();
    }

    /**
     * The host goes away: a pending web search is dropped and no close is reported any more.
     */
    public void destroy() {
        presenter.clearHost();
        callback = null;
    }

    /**
     * Hides both icons, then shows exactly the one that matches favorite.
     */
    public void updateFavoriteIcon() {
        ivFavorite.setVisibility(View.GONE);
        ivNoFavorite.setVisibility(View.GONE);
        if (favorite) ivFavorite.setVisibility(View.VISIBLE);
        else ivNoFavorite.setVisibility(View.VISIBLE);
    }

    /**
     * QR_2D uses a fixed search icon, a dark green background and the search hint label; other
     * types look up all three by type.
     */
    public void updateActionButton() {
        if (!entityType.equals("QR_2D")) {
            ivQRDetailsAction.setImageResource(QrResultHelper.getInstance().getDetailIcon(entityType));
            ivActionButtonBackground.setImageResource(QrResultHelper.getInstance().getButtonBackground(entityType));
            tvQRDetailsAction.setText(QrResultHelper.getInstance().getActionLabel(context, entityType));
        } else {
            ivQRDetailsAction.setImageResource(R.drawable.search);
            ivActionButtonBackground.setImageResource(R.drawable.bg_button_dark_green);
            tvQRDetailsAction.setText(context.getString(R.string.search_hint));
        }
    }
}
