/*
 * A FrameLayout that inflates the QR details layout and shows one stored scan entity.
 * setDataForView fills the header, type icon, action buttons and a detail list built by
 * QrResultHelper, and keeps the entity in currentEntity for the click handlers. The handlers
 * branch on the entity's type string and pass its type-specific fields to AppUtils or UtilsLib;
 * most show a toast and close the view when the entity is no longer valid. Toggling favorite
 * writes to the data store and broadcasts "QR_FAVORITES" with the entity id. The receiver
 * registered at construction re-renders when that id matches the shown entity, and it stays
 * registered until unregisterDataReceiver is called.
 */
package com.apple.qrcode.reader.ui.details;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrContact;
import com.apple.qrcode.reader.database.storage.migration.QrRealmStore;
import com.apple.qrcode.reader.ui.details.adapter.QREntityDetailsAdapter;
import com.apple.qrcode.reader.ui.details.pair.DetailPair;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.apple.qrcode.reader.util.PermissionManager;
import com.apple.qrcode.reader.util.TextFontHelper;
import com.apple.qrcode.reader.parsing.BarcodeEncoder;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class QrCodeDetailView extends FrameLayout {

  @BindView(R.id.tv_title_qr_details)
  TextView tvTitle;

  @BindView(R.id.tv_qr_details_time)
  TextView tvQRDetailsTime;

  @BindView(R.id.tv_qr_details_content)
  TextView tvQRDetailsTitle;

  @BindView(R.id.iv_qr_detail_type)
  ImageView ivQRType;

  @BindView(R.id.iv_qr_details_action_background)
  ImageView ivActionButtonBackground;

  @BindView(R.id.iv_qr_details_action)
  ImageView ivQRDetailsAction;

  @BindView(R.id.tv_qr_details_action)
  TextView tvQRDetailsAction;

  @BindView(R.id.rv_qr_details)
  RecyclerView rvQRDetails;

  @BindView(R.id.btn_action_qr_entity)
  View btnActionQREntity;

  @BindView(R.id.ll_qr_details_action_text)
  LinearLayout llActionQREntityText;

  @BindView(R.id.iv_qr_details_no_favorite)
  ImageView ivNoFavorite;

  @BindView(R.id.iv_qr_details_favorite)
  ImageView ivFavorite;

  /**
   * Same view that triggers copyContent through its click binding.
   */
  @BindView(R.id.btn_copy)
  LinearLayout llCopyContent;


  @BindView(R.id.btn_action_qr_sms)
  FrameLayout frSendSMS;

  @BindView(R.id.btn_close_qr_details)
  LinearLayout llClose;

  /**
   * Outer details container; its click handler onClickDetails does nothing.
   */
  @BindView(R.id.fr_view_qr_details)
  ViewGroup viewQRDetails;


  private View rootView;

  private LayoutInflater inflater;

  private Context context;

  private QrRealmStore dataStore;

  /**
   * Set only by setDataForView. The click handlers call isValid on it first, so it must be set
   * before any of them can run.
   */
  private QrCodeEntity currentEntity;

  private OnCloseViewListener closeListener;

  /**
   * Reacts only to broadcasts whose id matches the shown entity, then re-reads that entity from
   * the store and re-renders. A missing extra leaves id as an empty string, so the equals call
   * below never receives null.
   */
  private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String id = "";
      if (intent.getStringExtra("key_qrcode_entity_id") != null) {
        id = intent.getStringExtra("key_qrcode_entity_id");
      }

      // Skips the refresh when nothing is shown or when the shown Realm object is no longer valid,
      // for example because it was deleted.
      if (currentEntity != null && currentEntity.isValid()) {
        if (id.equals(currentEntity.realmGet$id())){
          QrCodeEntity entity = dataStore.findScanHistoryItemById(id);
          if (entity != null && entity.isValid()){
            setDataForView(entity);
          }
        }
      }
    }
  };

  /**
   * Copy of the rows last rendered by setDataForView; copyContent builds its clipboard text from
   * this list, not from the adapter.
   */
  ArrayList<DetailPair> detailItems = new ArrayList<>();

  public QrCodeDetailView(Context context) {
    super(context);

    inflater = LayoutInflater.from(context);
    this.context = context;
    this.initView();
  }

  /**
   * Runtime permissions exist only from API 23, so older devices skip the check. The request does
   * not wait for an answer, and the caller goes on immediately.
   */
  private void ensurePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!PermissionManager.getInstance().hasCallPhonePermission(context)) {
        PermissionManager.getInstance().requestCallPhonePermission(context);
      }
    }
  }

  /**
   * Returns false right after issuing a request so the caller can stop; returns true on older APIs
   * or when the permission is already granted.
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

  /**
   * Builds a fresh adapter on every call, replacing the previous one, so repeated setDataForView
   * calls do not pile up rows.
   */
  private void setupDetailsList(ArrayList<DetailPair> items) {
    QREntityDetailsAdapter detailsAdapter = new QREntityDetailsAdapter(context, items);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    rvQRDetails.setLayoutManager(linearLayoutManager);
    rvQRDetails.setItemAnimator(new DefaultItemAnimator());
    rvQRDetails.setNestedScrollingEnabled(false);
    rvQRDetails.setAdapter(detailsAdapter);
    // The posted no-op scroll runs on a later pass of this thread's looper, after the adapter has
    // been attached.
    if (items.size() > 0) {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          rvQRDetails.scrollBy(0, 0);
        }
      });
    }

    // Returning false leaves every touch unconsumed, so it continues to the normal click and
    // scroll handling.
    viewQRDetails.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });
    
    // Intercepts nothing and handles nothing, so item touches reach the rows as usual.
    rvQRDetails.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent e) {

      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

      }
    });
  }

  /**
   * Inflating with attach set to true makes rootView this FrameLayout itself. ButterKnife.bind
   * must follow inflation because it looks the ids up in that tree.
   */
  private void initView() {
    rootView = inflater.inflate(R.layout.view_qr_details, this, true);
    ButterKnife.bind(this, rootView);

    dataStore = DatabaseManager.getInstance().getDataStore();

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("QR_FAVORITES");
    // Registered on the constructor's context; it stays registered until unregisterDataReceiver
    // runs.
    context.registerReceiver(dataReceiver, intentFilter);

    TextFontHelper.applyFont(tvQRDetailsAction);
    TextFontHelper.applyFont(tvTitle);


  }

  /**
   * Picks the external action from the entity's type string. The types are distinct strings, so at
   * most one branch fires. For example, "QR_URL" opens the stored uri, and "QR_EVENT" adds a
   * calendar event only when calendar permission is already held.
   */
  @OnClick(R.id.btn_action_qr_entity)
  void actionQREntity() {
    if (!currentEntity.isValid()) {
      Toast.makeText(context, context.getString(R.string.barcode_not_available), Toast.LENGTH_SHORT).show();
      closeDetailsView();
      return;
    }
    if (currentEntity.realmGet$type().equals("QR_CONTACT")) {
      if (currentEntity != null) {
        QrContact qrContact = currentEntity.realmGet$qrContact();
        AppUtils.addContact(context, qrContact);
      }
    }
    if (currentEntity.realmGet$type().equals("QR_WIFI")) {
      if (currentEntity != null) {
        AppUtils.connectWifi(context, currentEntity.realmGet$qrWifi());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_TELEPHONE")) {
      if (currentEntity != null) {
        // Starts the permission request, but the call below runs without waiting for the user's
        // answer.
        ensurePermission();
        AppUtils.callPhone(context, currentEntity.realmGet$qrTelephone().realmGet$number());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_URL")) {
      if (currentEntity != null) {
        AppUtils.openUrl(context, currentEntity.realmGet$qrUrl().realmGet$uri());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_PRODUCT")) {
      if (currentEntity != null) {
        AppUtils.searchWeb(context, currentEntity.realmGet$qrProduct().realmGet$product_id());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_MESSAGE")) {
      if (currentEntity != null) {
        UtilsLib.sendSMS(context,
            currentEntity.realmGet$qrMessage().realmGet$body(),
            currentEntity.realmGet$qrMessage().realmGet$numbers(),
            context.getString(R.string.lbl_alert_call_send_sms_failed));
      }
    }
    if (currentEntity.realmGet$type().equals("QR_LOCATION")) {
      if (currentEntity != null) {
        AppUtils.openMap(context,
                currentEntity.realmGet$qrLocation().realmGet$latitude(),
                currentEntity.realmGet$qrLocation().realmGet$longitude());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_EMAIL")) {
      if (currentEntity != null) {
        UtilsLib.callEmailApplication(context,
                currentEntity.realmGet$qrEmail().realmGet$tos(),
                currentEntity.realmGet$qrEmail().realmGet$subject(),
                currentEntity.realmGet$qrEmail().realmGet$body());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_EVENT")) {
      if (currentEntity != null) {
        // Without permission this only issues the request and returns, so the user must tap again
        // after granting it.
        if (!checkCalendarPermission()) {
          return;
        }
        AppUtils.addCalendarEvent(context,
                currentEntity.realmGet$qrEvent());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_2D")) {
      // The 2D branch additionally requires a qr2D part, doing nothing when it is null.
      if (currentEntity != null  && currentEntity.realmGet$qr2D() != null) {
        AppUtils.searchWeb(context, currentEntity.realmGet$qr2D().realmGet$content());
      }
    }
  }

  @OnClick(R.id.btn_close_qr_details)
  void closeDetailsView() {
    if (closeListener != null) {
      closeListener.onClose();
    }
  }

  /**
   * Joins each row as "key: value " with the separator dropped for empty keys, then trims the
   * result. For example, rows ("Name","Ann") and ("","hi") give "Name: Ann hi". An invalid entity
   * or an empty result copies nothing and shows no toast.
   */
  @OnClick(R.id.btn_copy)
  void copyContent() {
    if (!currentEntity.isValid()) {
      return;
    }

    String clipboardText = "";
    for (int i = 0; i < detailItems.size(); i++) {
      clipboardText = clipboardText + detailItems.get(i).key + ((detailItems.get(i).key.equals("")) ? "" : ": ") +
          detailItems.get(i).value + " ";
    }
    clipboardText = clipboardText.trim();
    if (!clipboardText.equals("")) {
      // The type label serves both as the clip label and as the prefix of the confirmation toast.
      String header = QrResultHelper.getInstance().getTypeLabel(context, currentEntity.realmGet$type());
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText(header, clipboardText);
      clipboard.setPrimaryClip(clip);
      Toast.makeText(context, header + " " + context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Must be called exactly once when the view is discarded; Android throws
   * IllegalArgumentException when unregistering a receiver that is not registered.
   */
  public void unregisterDataReceiver() {
    if (dataReceiver != null) {
      context.unregisterReceiver(dataReceiver);
    }
  }

  /**
   * Flips the stored favorite flag, then notifies other listeners through the broadcast. This
   * view's own receiver also gets the broadcast and re-renders when it arrives.
   */
  @OnClick(R.id.btn_qr_details_favorite)
  void favoriteQREntity() {
    if (!currentEntity.isValid()) {
      Toast.makeText(context, context.getString(R.string.barcode_not_available), Toast.LENGTH_SHORT).show();
      closeDetailsView();
      return;
    }

    dataStore.setFavorite(currentEntity.realmGet$id(), !currentEntity.realmGet$favorite());

    Intent intent = new Intent("QR_FAVORITES");
    intent.putExtra("key_qrcode_entity_id", currentEntity.realmGet$id());
    context.sendBroadcast(intent);

    // Re-reads the entity from the store so the icon shows the value just written.
    setDataForView(dataStore.findScanHistoryItemById(currentEntity.realmGet$id()));
  }

  @OnClick(R.id.fr_view_qr_details)
  void onClickDetails() {

  }

  /**
   * Returns an empty string when no entity has been shown yet.
   */
  public String getCurrentQrCodeEntityID() {
    if (currentEntity == null) return "";
    return currentEntity.realmGet$id();
  }

  /**
   * "QR_2D" gets a fixed search icon, a dark green background and the search hint label, using the
   * passed context. Every other type gets its icon, background and label from QrResultHelper, with
   * the label read through this.context.
   */
  public void setTypeIcons(Context context, String type) {
    if (type.equals("QR_2D")) {
      ivQRDetailsAction.setImageResource(R.drawable.search);
      ivActionButtonBackground.setImageResource(R.drawable.bg_button_dark_green);
      tvQRDetailsAction.setText(context.getString(R.string.search_hint));
    } else {
      ivQRDetailsAction.setImageResource(QrResultHelper.getInstance().getDetailIcon(type));
      ivActionButtonBackground.setImageResource(QrResultHelper.getInstance().getButtonBackground(type));
      tvQRDetailsAction.setText(QrResultHelper.getInstance().getActionLabel(this.context, type));
    }
  }

  /**
   * Opens the email app with empty recipients and subject, putting the text part in the body. Does
   * nothing when the entity has no text part.
   */
  @OnClick(R.id.btn_action_qr_email)
  void sendEmailFromQRText() {
    if (!currentEntity.isValid()) {
      Toast.makeText(context, context.getString(R.string.barcode_not_available), Toast.LENGTH_SHORT).show();
      closeDetailsView();
      return;
    }
    if (currentEntity != null) {
      if (currentEntity.realmGet$qrText() != null) {
        UtilsLib.callEmailApplication(context,
                "", "",
                currentEntity.realmGet$qrText().realmGet$text());
      }
    }
  }

  /**
   * Passes the text part as the message body with empty numbers, so the recipient is left to the
   * SMS app.
   */
  @OnClick(R.id.btn_action_qr_sms)
  void sendSMSFromQRText() {
    if (!currentEntity.isValid()) {
      Toast.makeText(context, context.getString(R.string.barcode_not_available), Toast.LENGTH_SHORT).show();
      closeDetailsView();
      return;
    }
    if (currentEntity != null) {
      if (currentEntity.realmGet$qrText() != null) {
        UtilsLib.sendSMS(context,
                currentEntity.realmGet$qrText().realmGet$text(),
                "",
                "");
      }
    }
  }

  /**
   * Stores the entity first so the click handlers act on the newly shown one. A "QR_2D" entity
   * must have a non-null qr2D part, because both the subtitle and the icon read its format.
   */
  public void setDataForView(QrCodeEntity entity) {
    this.currentEntity = entity;
    String type = entity.realmGet$type();
    // For 2D barcodes the subtitle is the format's name, converted through BarcodeEncoder; all
    // other types show the stored title.
    String subtitle = entity.realmGet$type().equals("QR_2D")
        ? BarcodeEncoder.toBarcodeFormat(entity.realmGet$qr2D().realmGet$format_type()).toString()
        : entity.realmGet$title();
    tvQRDetailsTime.setText(AppUtils.formatDateTime(context, entity.realmGet$created()));
    tvTitle.setText(QrResultHelper.getInstance().getTypeLabel(context, type));
    tvQRDetailsTitle.setText(subtitle);

    // Type Icon
    if (!entity.realmGet$type().equals("QR_2D"))
      ivQRType.setImageResource(QrResultHelper.getInstance().getListIcon(type));
    else{
      // AZTEC, DATA_MATRIX and PDF_417 each get their own icon; every other 2D format falls back
      // to the generic icon.
      if (entity.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.AZTEC){
        ivQRType.setImageResource(R.drawable.ic_aztech);
      }
      else if (entity.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.DATA_MATRIX){
        ivQRType.setImageResource(R.drawable.ic_data_matric);
      }
      else if (entity.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.PDF_417){
        ivQRType.setImageResource(R.drawable.ic_pdf_code);
      }
      else {
        ivQRType.setImageResource(R.drawable.ic_ean);
      }
      btnActionQREntity.setVisibility(GONE);
    }

    // Action icons ( Mail, SMS,...)
    setFavoriteIconState(entity.realmGet$favorite());
    setTypeIcons(context, type);

    // List Detail
    ArrayList<DetailPair> details = new ArrayList<>();
    // The same rows feed both the adapter and detailItems. detailItems is cleared before
    // refilling, so only the latest entity's rows are copied.
    details.addAll(QrResultHelper.getInstance().buildDetails(context, entity));
    setupDetailsList(details);
    detailItems.clear();
    detailItems.addAll(details);


    // Text entities show the email/SMS row in place of the single action button; all other types
    // show the action button and hide that row.
    if (type.equals("QR_TEXT")) {
      llActionQREntityText.setVisibility(VISIBLE);
      btnActionQREntity.setVisibility(GONE);
    }else {
      llActionQREntityText.setVisibility(GONE);
      btnActionQREntity.setVisibility(VISIBLE);
    }

  }

  /**
   * Exactly one of the two favorite images is visible at any time.
   */
  public void setFavoriteIconState(boolean isFavorite) {
    if (isFavorite) {
      ivFavorite.setVisibility(VISIBLE);
      ivNoFavorite.setVisibility(GONE);
    } else {
      ivFavorite.setVisibility(GONE);
      ivNoFavorite.setVisibility(VISIBLE);
    }
  }

  /**
   * A null listener is allowed, and closeDetailsView then does nothing.
   */
  public void setOnCloseViewListener(OnCloseViewListener closeViewListener) {
    this.closeListener = closeViewListener;
  }

  public interface OnCloseViewListener {
    void onClose();
  }

  /**
   * Shares the raw_data of the entity's type-specific part, labelled with the type. For "QR_2D" it
   * shares the decoded content instead. A type not listed here shares nothing.
   */
  @OnClick(R.id.btn_share_qr_details)
  void shareQREntity() {
    if (!currentEntity.isValid()) {
      Toast.makeText(context, context.getString(R.string.barcode_not_available), Toast.LENGTH_SHORT).show();
      closeDetailsView();
      return;
    }
    if (currentEntity.realmGet$type().equals("QR_TEXT")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrText().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_CONTACT")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrContact().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_WIFI")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrWifi().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_TELEPHONE")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrTelephone().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_URL")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrUrl().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_PRODUCT")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrProduct().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_MESSAGE")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrMessage().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_LOCATION")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrLocation().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_EMAIL")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrEmail().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_EVENT")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qrEvent().realmGet$raw_data(), currentEntity.realmGet$type());
      }
    }
    if (currentEntity.realmGet$type().equals("QR_2D")) {
      if (currentEntity != null) {
        AppUtils.shareText(context, currentEntity.realmGet$qr2D().realmGet$content(), currentEntity.realmGet$type());
      }
    }
  }
}
