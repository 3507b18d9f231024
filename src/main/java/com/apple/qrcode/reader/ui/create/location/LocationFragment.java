/*
 * Lets the user pick a location, either by tapping a map or by typing latitude, longitude and a
 * query, and hands the raw text to CreateQrPresenter for encoding. onCreateView binds the views,
 * makes the presenter with this fragment as host, and registers a receiver for "DETECT_LOCATION"
 * broadcasts. It then asks for fine-location permission to start LocationService, starts the map,
 * and fills the fields from any location bindEntity stored. Map taps, the my-location button and
 * broadcast fixes all go through showLocation, which writes the fields and moves the marker. The
 * presenter replies through showInputError on bad input or showEntity on success.
 */
package com.apple.qrcode.reader.ui.create.location;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrLocation;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.custom.CustomMapView;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.PermissionManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LocationFragment extends ScreenFragment implements ScreenView, OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMyLocationButtonClickListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Only the first entry is checked by hasLocationPermission.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @BindView(R.id.map_view_location)
    CustomMapView mapViewLocation;
    @BindView(R.id.et_latitude_location)
    AutoCompleteTextView etLatitude;
    @BindView(R.id.et_longitude_location)
    AutoCompleteTextView etLongitude;
    @BindView(R.id.et_query_location)
    AutoCompleteTextView etQueryLocation;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQREncode;
    /**
     * Latest fix from the broadcast. It stays null until the first one arrives, which both the
     * receiver and the my-location button rely on.
     */
    private Location lastLocation;
    /**
     * Null until onMapReady. Earlier showLocation calls still fill the fields, but their map step
     * fails and is swallowed.
     */
    private GoogleMap googleMap;
    private CreateQrPresenter qrCreator;
    private Context context;

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("devuser", "onReceive");
            // On the first fix while a saved location is shown, the map is left on the saved location
            boolean shouldShowLastSavedLocation = false;
            if (lastLocation == null && savedLocation != null) {
                shouldShowLastSavedLocation = true;
            }
            // The broadcast is expected to carry a Location under this extra key, and a missing
            // value leaves lastLocation null with nothing shown.
            lastLocation = (Location) intent.getExtras().get("LOCATION_DATA_EXTRA");
            if (lastLocation == null) {
                return;
            }
            // With a saved location being edited, the first fix finds lastLocation null, sets the
            // flag, and leaves the map on the saved spot. The second fix finds lastLocation set
            // and moves the map to the device position.
            if (!shouldShowLastSavedLocation) {
                showLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
    };

    private void startLocationService() {
        // The dialog only prompts the user; the service is started on the next line whether or not
        // GPS is on.
        if (!AppUtils.isGpsEnabled(context)) {
            showGpsDialog();
        }
        context.startService(new Intent(getContext(), LocationService.class));
    }

    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(context, LOCATION_PERMISSIONS[0]);
    }

    private void initMapView() {
        // MapView needs its lifecycle calls forwarded by hand. Here it gets the activity's intent
        // extras as its bundle and is resumed at once, because this fragment forwards no onResume
        // of its own.
        mapViewLocation.onCreate(getBaseActivity().getIntent().getExtras());
        mapViewLocation.onResume();
        // An initializer failure is only printed, and getMapAsync still runs.
        try {
            MapsInitializer.initialize(getBaseActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map arrives later through onMapReady.
        mapViewLocation.getMapAsync(this);
    }

    private void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.lbl_gps_settings);
        builder.setMessage(R.string.lbl_message_gps_settings);
        builder.setPositiveButton(R.string.lbl_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The settings result comes back to onActivityResult, which only passes it on to
                // super.
                startActivityForResult(intent, 115);
            }
        });

        builder.setNegativeButton(R.string.lbl_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Back or an outside tap cannot close the dialog, so one of the two buttons must be
        // pressed.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void resetView() {
        etLatitude.setError(null);
        etLongitude.setError(null);
        etQueryLocation.setError(null);
        super.resetView();
    }

    @Override
    public void bindEntity(QrCodeEntity entity) {
        super.bindEntity(entity);
        // The location is kept only for an entity of type "QR_LOCATION" that has one. Otherwise
        // savedLocation keeps its previous value, and a null entity leaves it unchanged.
        if (entity != null && entity.realmGet$type().equals("QR_LOCATION") && entity.realmGet$qrLocation() != null) {
            savedLocation = entity.realmGet$qrLocation();
        }
    }

    public void showLocation(double latitude, double longitude) {
        // String concatenation uses Double.toString, so 48.8584 becomes "48.8584", but 0.0001
        // becomes "1.0E-4".
        etLatitude.setText(latitude + "");
        etLongitude.setText(longitude + "");
        etLongitude.setError(null);
        etLatitude.setError(null);
        etQueryLocation.setError(null);
        try {
            // Clearing first keeps a single marker on the map.
            googleMap.clear();
            LatLng currentLatLng = new LatLng(latitude, longitude);
            MarkerOptions marker = new MarkerOptions();
            marker.position(currentLatLng);
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
            try {
                // The animation and the instant move target the same point at zoom 14. If either
                // call throws, the fallback only animates to zoom 8 and adds no marker.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14.0f));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14.0f));
                googleMap.addMarker(marker);
            } catch (Exception e) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 8));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Non-null means an existing entity is being edited, which changes both what the map first
     * shows and what showEntity does.
     */
    private QrLocation savedLocation;

    public void restoreSavedLocation() {

        if (savedLocation != null) {
            String query = savedLocation.realmGet$query();
            // Drops a leading "q=", so "q=Paris" shows as "Paris".
            if (query != null && query.startsWith("q=")) {
                query = query.substring(2);
            }

            etLatitude.setText(String.valueOf(savedLocation.realmGet$latitude()));
            etLongitude.setText(String.valueOf(savedLocation.realmGet$longitude()));
            etQueryLocation.setText(query);

            // Posting defers the cursor move until the new text is laid out, and the cursor then
            // lands at the end of the latitude text.
            etLatitude.post(new Runnable() {
                @Override
                public void run() {
                    etLatitude.setSelection(String.valueOf(savedLocation.realmGet$latitude()).length());
                }
            });

            // When the map is not ready yet, onMapReady shows the saved location instead.
            if (googleMap != null) {
                showLocation(savedLocation.realmGet$latitude(), savedLocation.realmGet$longitude());
            }
        }
    }

    @OnClick(R.id.view_back_create)
    void backLocationCreate() {
        // How the screen closes depends on the host activity. In MainActivity it pops the create
        // root's child back stack, and any other host does nothing.
        if (context instanceof EditCreatedQRActivity) {
            goBack();
        } else if (context instanceof MainActivity) {
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
        }

    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick() {
        createQREncodeLocation();
    }

    /**
     * Sends the raw field text. Invalid input comes back from the presenter through showInputError.
     */
    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeLocation() {
        String latitude = etLatitude.getText().toString();
        String longitude = etLongitude.getText().toString();
        String query = etQueryLocation.getText().toString();
        // The field text is not checked here, and empty strings are passed as they are.
        qrCreator.encodeLocation(latitude, longitude, query);
    }

    @Override
    public void showEntity(ScanRecord entity) {
        // When editing, the result goes back through notifyEntity. A new location opens the
        // details screen. Both paths then leave this screen.
        if (savedLocation != null) notifyEntity(entity);
        else AppUtils.openEncodeDetails(context, entity);
        goBack();

    }

    /**
     * EasyPermissions calls this method again once a request made with code 115 is fully granted.
     */
    @AfterPermissionGranted(115)
    public void locationTask() {
        if (hasLocationPermission()) {
            startLocationService();
        } else {
            // This request uses code 124. Its grant reaches onPermissionsGranted through
            // onRequestPermissionsResult, and that starts the service.
            EasyPermissions.requestPermissions(this, getString(R.string.access_location) + "?", 124, LOCATION_PERMISSIONS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subview_create_location, container, false);
        ButterKnife.bind(this, rootView);
        // The base activity must be stored before the presenter, receiver and permission calls
        // below, which all use it.
        this.context = getBaseActivity();

        qrCreator = new CreateQrPresenter(context);
        qrCreator.setHost(this);

        // Registered while the view exists and unregistered in onDestroyView.
        context.registerReceiver(locationReceiver, new IntentFilter("DETECT_LOCATION"));
        locationTask();
        initMapView();
        // This runs before the map is ready, so it usually fills only the fields, and onMapReady
        // then draws the saved location.
        restoreSavedLocation();
        return rootView;
    }

    @Override
    public void onDestroy() {
        mapViewLocation.onDestroy();
        // Detaching the presenter stops later results from reaching this fragment.
        qrCreator.clearHost();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, and that is swallowed here.
            context.unregisterReceiver(locationReceiver);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapViewLocation.onLowMemory();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        showLocation(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        try {
            MapsInitializer.initialize(getActivity());
            this.googleMap = googleMap;
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.googleMap.setOnMapClickListener(this);
            this.googleMap.setOnMyLocationButtonClickListener(this);
            // setMyLocationEnabled throws SecurityException without location permission, so the
            // blue-dot layer is turned on only when permission is held.
            if (PermissionManager.getInstance().hasLocationPermission(context)) {
                this.googleMap.setMyLocationEnabled(true);
            }
            mapViewLocation.onResume();
            if (savedLocation != null) {
                showLocation(savedLocation.realmGet$latitude(), savedLocation.realmGet$longitude());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning true consumes the click, so with no fix yet the map makes no move of its own.
        // After the manual move, returning false lets the map's default centering run as well.
        if (lastLocation == null) return true;
        showLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into calls to onPermissionsGranted or
        // onPermissionsDenied, and to methods annotated for that request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void showInputError(String text) {
        // The keys must match the presenter's strings exactly as spelled here. Any other key is
        // ignored and shows no error.
        switch (text) {
            case "LATITUDE_LOCATON":
                etLatitude.requestFocus();
                etLatitude.setError(getString(R.string.error_input_latitude));
                break;

            case "LONGITUDE_LOCATON":
                etLongitude.requestFocus();
                etLongitude.setError(getString(R.string.error_input_longitude));
                break;

            case "QUERY_LOCATON":
                etQueryLocation.requestFocus();
                etQueryLocation.setError(getString(R.string.error_input_query));
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Starts the service for any granted request code, including the code 124 request made in
        // locationTask.
        startLocationService();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
