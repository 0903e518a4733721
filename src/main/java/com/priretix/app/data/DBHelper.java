/*
 * One table on disk. It is created in onCreate and is dropped and created again on any version
 * change, so raising DB_VERSION deletes every saved AP. insert writes with CONFLICT_REPLACE.
 * isExists compares a BSSID with the saved AP MACs on all but their last character. selectAllWifi
 * reads every row back into Wifi objects. All values, coordinates included, are stored as TEXT.
 */
package com.priretix.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.priretix.app.model.entity.wifi.Wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the safe access points fetched from the server. The AP MAC is kept in lower case
 * and is unique, so saving the same AP again replaces its row.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "wifi.db";
    /**
     * Changing this number makes onUpgrade drop the table along with all its rows.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_WIFI = "safe_wifi";
    private static final String COL_ID = "_id";
    private static final String COL_SSID = "ssid";
    private static final String COL_AP_MAC = "ap_mac";
    private static final String COL_RT_MAC = "rt_mac";
    private static final String COL_SHOP_NAME = "shop_name";
    private static final String COL_LOCATION = "location";
    private static final String COL_LONGITUDE = "longitude";
    private static final String COL_LATITUDE = "latitude";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on ap_mac is what lets CONFLICT_REPLACE in insert overwrite an AP
        // saved earlier. The replaced row is deleted and inserted again, so it gets a new _id.
        db.execSQL("CREATE TABLE " + TABLE_WIFI + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_SSID + " TEXT, "
                + COL_AP_MAC + " TEXT UNIQUE, "
                + COL_RT_MAC + " TEXT, "
                + COL_SHOP_NAME + " TEXT, "
                + COL_LOCATION + " TEXT, "
                + COL_LONGITUDE + " TEXT, "
                + COL_LATITUDE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIFI);
        onCreate(db);
    }

    /**
     * Saves a safe access point; apMac is stored in lower case and replaces a row with the same
     * apMac.
     */
    public void insert(String ssid, String apMac, String rtMac, String shopName, String location,
                       String longitude, String latitude) {
        ContentValues values = new ContentValues();
        values.put(COL_SSID, ssid);
        // apMac must not be null, because toLowerCase is called on it. Lower-casing keeps the same
        // AP written in mixed case from making a second row.
        values.put(COL_AP_MAC, apMac.toLowerCase());
        values.put(COL_RT_MAC, rtMac);
        values.put(COL_SHOP_NAME, shopName);
        values.put(COL_LOCATION, location);
        values.put(COL_LONGITUDE, longitude);
        values.put(COL_LATITUDE, latitude);
        // getWritableDatabase opens or creates the file on first use, and runs onCreate or
        // onUpgrade then if needed.
        getWritableDatabase().insertWithOnConflict(TABLE_WIFI, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * True when a saved AP matches the BSSID, ignoring case and the last character (the same
     * comparison WIFIActivity makes on scan results). No BSSID (not connected) is never safe.
     */
    public boolean isExists(String bssid) {
        if (TextUtils.isEmpty(bssid)) {
            return false;
        }
        // Example: for bssid AA:BB:CC:DD:EE:F1 the prefix is aa:bb:cc:dd:ee:f, which matches a
        // saved aa:bb:cc:dd:ee:f0 as well as aa:bb:cc:dd:ee:f7.
        String prefix = bssid.toLowerCase().substring(0, bssid.length() - 1);
        // The SQL cuts the last character off each stored ap_mac in the same way, so both sides
        // compare prefixes. The prefix is bound as an argument, and the limit of "1" stops at the
        // first match.
        Cursor cursor = getReadableDatabase().query(TABLE_WIFI, new String[]{COL_ID},
                "substr(" + COL_AP_MAC + ", 1, length(" + COL_AP_MAC + ") - 1) = ?",
                new String[]{prefix}, null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            // The cursor is closed in finally, even when the query result is read early or
            // moveToFirst throws.
            cursor.close();
        }
    }

    public List<Wifi> selectAllWifi() {
        List<Wifi> wifis = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_WIFI, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Wifi wifi = new Wifi();
                // Columns are found by name, so the column order does not matter here; _id is not
                // copied into the Wifi.
                wifi.setSsid(cursor.getString(cursor.getColumnIndex(COL_SSID)));
                wifi.setApMac(cursor.getString(cursor.getColumnIndex(COL_AP_MAC)));
                wifi.setRtMac(cursor.getString(cursor.getColumnIndex(COL_RT_MAC)));
                wifi.setShop_name(cursor.getString(cursor.getColumnIndex(COL_SHOP_NAME)));
                wifi.setLocation(cursor.getString(cursor.getColumnIndex(COL_LOCATION)));
                wifi.setLongitude(cursor.getString(cursor.getColumnIndex(COL_LONGITUDE)));
                wifi.setLatitude(cursor.getString(cursor.getColumnIndex(COL_LATITUDE)));
                wifis.add(wifi);
            }
        } finally {
            cursor.close();
        }
        // An empty table gives an empty list, never null.
        return wifis;
    }
}
