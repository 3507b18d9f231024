/*
 * Stores the fields decoded from a contact-card barcode as a Realm object: first and last name,
 * address, phone, e-mail, job, birthday and the undecoded payload, all as plain strings. The
 * constructor fills every field with an empty string through the realm setters, so an unmanaged
 * contact holds no null until a caller sets one. The bean accessors delegate to the realm accessor
 * pairs, so they also work on a managed proxy whose overrides reach the database.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QRContactRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrContact extends RealmObject implements QRContactRealmProxyInterface {
    public String address;
    /**
     * Birthday is kept as unparsed text. Its format is not checked here, so any string passed to
     * setBirthday is stored exactly as given.
     */
    public String birthday;
    public String email;
    public String first_name;
    public String job;
    public String last_name;
    public String phone;
    /**
     * The undecoded payload kept alongside the split fields. It is written through setRaw_data or
     * realmSet$raw_data and has no bean getter here.
     */
    public String raw_data;

    /**
     * Every string starts as "" rather than null. For example, getFirst_name or getPhone on a new
     * unmanaged contact returns an empty string.
     */
    public QrContact() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$first_name("");
        realmSet$last_name("");
        realmSet$address("");
        realmSet$phone("");
        realmSet$email("");
        realmSet$job("");
        realmSet$birthday("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$first_name() {
        return this.first_name;
    }

    @Override
    public String realmGet$last_name() {
        return this.last_name;
    }

    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public String realmGet$phone() {
        return this.phone;
    }

    @Override
    public String realmGet$email() {
        return this.email;
    }

    @Override
    public String realmGet$job() {
        return this.job;
    }

    @Override
    public String realmGet$birthday() {
        return this.birthday;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$first_name(String first_name) {
        this.first_name = first_name;
    }

    @Override
    public void realmSet$last_name(String last_name) {
        this.last_name = last_name;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$job(String job) {
        this.job = job;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getFirst_name() {
        return realmGet$first_name();
    }

    public void setFirst_name(String first_name) {
        realmSet$first_name(first_name);
    }

    /**
     * last_name has a bean getter but no bean setter, while job and birthday have only setters.
     * The missing directions go through realmGet$ or realmSet$.
     */
    public String getLast_name() {
        return realmGet$last_name();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setJob(String job) {
        realmSet$job(job);
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }
}
