/*
 * Process-wide holder that configures Realm with schema version 2 and DatabaseMigration, opens the
 * default Realm, and builds a PreferenceHelper and a QrRealmStore on top of it. setup always
 * closes the previous state first. init reruns setup only when any of the four parts is missing.
 * close releases the Realm and clears the references, so the getters return null before setup and
 * after close.
 */
package com.apple.qrcode.reader.data;

import android.content.Context;

import com.apple.qrcode.reader.database.storage.migration.DatabaseMigration;
import com.apple.qrcode.reader.database.storage.migration.QrRealmStore;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;
import com.utility.DebugLog;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DatabaseManager {
    private Context context;
    private QrRealmStore dataStore;
    private PreferenceHelper preferenceHelper;
    private static DatabaseManager instance;

    private Realm realm;

    /**
     * Created lazily without synchronization.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }

        return instance;
    }


    private PreferenceHelper createPreferenceHelper(Context context) {
        return new PreferenceHelper(context);
    }

    private Realm createRealm() {
        return Realm.getDefaultInstance();
    }

    private QrRealmStore createDataStore(Context context, Realm realm) {
        return new QrRealmStore(context, realm);
    }

    public void init(Context context) {
        // Any missing part, for example after close(), causes a full teardown and a fresh setup.
        if (this.context == null || realm == null || preferenceHelper == null || dataStore == null) {
            close();
            setup(context);
        }
    }

    public void close() {
        // Errors are logged instead of thrown, so init and setup can call this in any state.
        try {
            this.context = null;
            if (realm != null)
                realm.close();
            realm = null;
            dataStore = null;
            preferenceHelper = null;

        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public Context getContext() {
        return context;
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    public QrRealmStore getDataStore() {
        return dataStore;
    }

    public void setup(Context context) {
        close();
        this.context = context;
        // Realm.init must come before the configuration is built and before any Realm is opened.
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(new DatabaseMigration())
                .build();
        // The default configuration must be in place before createRealm, which opens the default
        // instance. The data store is built last because it needs that Realm.
        Realm.setDefaultConfiguration(config);
        preferenceHelper = createPreferenceHelper(context);
        realm = createRealm();
        dataStore = createDataStore(context, realm);
    }

}
