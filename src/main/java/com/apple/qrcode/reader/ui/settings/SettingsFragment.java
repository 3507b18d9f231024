/*
 * Shows the settings screen: the app version, sound and vibrate switches, and rows for feedback,
 * rating, sharing, pro version, more apps and permissions. onCreateView inflates the layout, binds
 * the views with ButterKnife, fills in the version text and loads both switches from preferences.
 * Each switch then writes its key on every change. The keys key_sound_enable and
 * key_vibrate_enable, both defaulting to true, are the ones ScanPresenter reads when a code is
 * scanned. A static field holds the most recently created fragment.
 */
package com.apple.qrcode.reader.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.FeatureFlags;
import com.apple.qrcode.reader.util.IntentHelper;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.DialogUtils;
import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;

public class SettingsFragment extends BaseFragment {

  @BindView(R.id.view_feedback_settings)
  ViewGroup viewFeedBack;
  @BindView(R.id.view_rate_app_settings)
  ViewGroup viewRateApp;
  @BindView(R.id.view_share_app_settings)
  ViewGroup viewShareApp;
  @BindView(R.id.view_get_pro_version_settings)
  ViewGroup viewGetProVersion;
  @BindView(R.id.view_more_app_settings)
  ViewGroup viewMoreApp;
  @BindView(R.id.tv_version_settings)
  TextView tvVersionSettings;
  @BindView(R.id.tg_sound)
  ToggleButton mTgSound;
  @BindView(R.id.layout_sound)
  LinearLayout mLayoutSound;
  @BindView(R.id.tg_vibrate)
  ToggleButton mTgVibrate;
  @BindView(R.id.layout_vibrate)
  LinearLayout mLayoutVibrate;
  @BindView(R.id.tv_version)
  TextView mTvVersion;
  /**
   * Captured in onCreateView, so the click handlers below rely on onCreateView having run.
   */
  private Context context;
  /**
   * Written by getInstance and by onCreateView, so it holds whichever fragment was created or had
   * its view built last.
   */
  public static SettingsFragment instance;

  /**
   * Creates a fragment on the first call and returns that same one until instance is replaced.
   */
  public static SettingsFragment getInstance() {
    if (instance == null) {
      instance = new SettingsFragment();
    }
    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);
    instance = this;
    context = getContext();
    // Binding must come before the setText and listener calls below, which use the bound fields.
    ButterKnife.bind(this, view);

    // get version app
    tvVersionSettings.setText(AppUtils.getAppVersionName(context));

    // hide get pro version
    if (FeatureFlags.isPro) {
      // When FeatureFlags.isPro is set, the upgrade row is hidden.
      viewGetProVersion.setVisibility(View.GONE);
    }

    // get sound enable
    boolean isSound = PreferenceHelper.readBoolean("key_sound_enable", getActivity(), true);
    // setChecked runs before the listener is attached, so loading the stored value does not write
    // it back.
    mTgSound.setChecked(isSound);
    mTgSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // save sound enable
        PreferenceHelper.writeBoolean("key_sound_enable", isChecked, getActivity());
      }
    });

    // get vibrate enable
    boolean isVibrate = PreferenceHelper.readBoolean("key_vibrate_enable", getActivity(), true);
    mTgVibrate.setChecked(isVibrate);
    mTgVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // save vibrate enable
        PreferenceHelper.writeBoolean("key_vibrate_enable", isChecked, getActivity());
      }
    });

    // performClick flips the toggle and fires its change listener, so tapping the row saves the
    // preference just as tapping the switch does.
    mLayoutSound.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mTgSound.performClick();
      }
    });

    mLayoutVibrate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mTgVibrate.performClick();
      }
    });

    // Built from the version string resource plus a fixed " 18". It is separate from
    // tvVersionSettings, which shows the version name from AppUtils.
    mTvVersion.setText(getString(R.string.version) + " 18");

    instance = this;
    return view;
  }

  @OnClick(R.id.view_feedback_settings)
  void onFeedBack() {
    IntentHelper.sendFeedback(context);
  }

  @OnClick(R.id.view_rate_app_settings)
  void onRateApp() {
    IntentHelper.openAppPage(context);
  }

  @OnClick(R.id.view_share_app_settings)
  void onShareApp() {
    IntentHelper.shareApp(context);
  }

  @OnClick(R.id.view_get_pro_version_settings)
  void onGetProVersion() {
    IntentHelper.openProApp(context);
  }

  @OnClick(R.id.view_more_app_settings)
  void onMoreApp() {
    IntentHelper.openWeatherApp(context);
  }

  @OnClick(R.id.view_permission_app_settings)
  void onShowDialogPermission() {
    DialogUtils.showIntroDialog(context, false);
  }

  /**
   * Binding a click listener makes the container clickable, so taps on its blank area end here and
   * do nothing instead of reaching views beneath it.
   */
  @OnClick(R.id.ll_container_settings)
  void consumeClick() {
  }


}
