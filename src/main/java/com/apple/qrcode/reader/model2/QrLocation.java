/*
 * Stores a geographic-location barcode as a Realm object: latitude, longitude and altitude as
 * doubles, a free-text query and the undecoded payload. After context injection the constructor
 * starts the coordinates at 0.0 and the strings empty, all through the realm setters. Each bean
 * accessor forwards to its realmGet$/realmSet$ counterpart, so managed and unmanaged instances
 * behave alike.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QRLocationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrLocation extends RealmObject implements QRLocationRealmProxyInterface {
    /**
     * Altitude defaults to 0.0 like the other coordinates. A location stored without an altitude
     * therefore reads the same as one whose altitude is 0.0.
     */
    public double altitude;
    public double latitude;
    public double longitude;
    /**
     * Free-text query kept next to the coordinates. It starts empty and is set independently of
     * them; nothing here derives one from the other.
     */
    public String query;
    public String raw_data;

    public QrLocation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$latitude(0.0d);
        realmSet$longitude(0.0d);
        realmSet$altitude(0.0d);
        realmSet$query("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public double realmGet$latitude() {
        return this.latitude;
    }

    @Override
    public double realmGet$longitude() {
        return this.longitude;
    }

    @Override
    public double realmGet$altitude() {
        return this.altitude;
    }

    @Override
    public String realmGet$query() {
        return this.query;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$altitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public void realmSet$query(String query) {
        this.query = query;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public double getAltitude() {
        return realmGet$altitude();
    }

    public void setAltitude(double altitude) {
        realmSet$altitude(altitude);
    }

    public String getQuery() {
        return realmGet$query();
    }

    public void setQuery(String query) {
        realmSet$query(query);
    }
}
