/*
 * Gathers device parameters once per process into a singleton and hands them to
 * DeviceInfoSerializer for each transaction's device data. The private constructor reads Build,
 * Locale, TimeZone, display metrics, the device-name setting, the network interfaces and the last
 * known location. Each parameter it can't get goes into the shared DPNA with a reason code.
 * getInstance must run before the static getSdkAppID and getDeviceData, because both read the
 * instance field directly.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.dalrivan.threedsecure.sdk.android.dto.DPNA;
import com.dalrivan.threedsecure.sdk.android.util.AndroidDeviceManager;
import com.dalrivan.threedsecure.sdk.android.util.DeviceInfoSerializer;
import com.dalrivan.threedsecure.sdk.android.util.SecureWarnings;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device parameters collected once, on the first getInstance; DeviceInfoSerializer turns them into
 * the device data of each transaction. Parameters that can't be had are listed in the DPNA.
 */
public class DeviceInfo {

    private static final String DATA_VERSION = "1.4";
    /**
     * Preferences file and key that hold the installation id; renaming either makes readSdkAppID
     * find nothing and create a new id.
     */
    private static final String PREFERENCES = "com.dalrivan.threedsecure.sdk";
    private static final String SDK_APP_ID = "sdkAppID";

    /**
     * Assigned only inside the synchronized getInstance, and null until the first call.
     */
    private static DeviceInfo instance;

    /**
     * Created before the constructor body runs, so AndroidDeviceManager and readLocation add
     * entries to the same object that getDPNA later returns.
     */
    private final DPNA dpna = new DPNA();
    private final AndroidDeviceManager androidDeviceManager;
    private final SecureWarnings secureWarnings;
    private final String sdkAppID;
    private final String platform = "Android";
    private final String deviceModel = Build.MODEL;
    private final String osName = "Android";
    private final String osVersion = Build.VERSION.RELEASE;
    private final String locale = Locale.getDefault().toLanguageTag();
    private final String timeZone = TimeZone.getDefault().getID();
    private final String screenResolution;
    private final String deviceName;
    private final String ipAddress;
    /**
     * Not final because readLocation assigns them; both stay null when the location is
     * unavailable.
     */
    private String latitude;
    private String longitude;
    private final String appPackageName;

    private DeviceInfo(Context context) {
        // The manager is given the DPNA so it can list its own unavailable parameters there.
        androidDeviceManager = AndroidDeviceManager.getInstance(context, dpna);
        sdkAppID = readSdkAppID(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. 1080 and 2400 give "1080x2400".
        screenResolution = metrics.widthPixels + "x" + metrics.heightPixels;
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        // Falls back to Build.DEVICE when the global device-name setting is unset.
        deviceName = name != null ? name : Build.DEVICE;
        ipAddress = findIpAddress();
        // Without an IPv4 address, C010 is listed with reason RE04 and getIpAddress returns null.
        if (ipAddress == null) {
            dpna.putParam("C010", DPNA.DPNAReason.RE04);
        }
        readLocation(context);
        appPackageName = context.getPackageName();
        // Rooted when an su binary exists at either of the two paths.
        boolean rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        // The arguments are, in order, rooted, signNotOK, emulator, debugger and old OS. signNotOK
        // is passed as false, so SW02 is never raised from here, and an OS below Lollipop gives
        // SW05. On an emulator with a debugger attached the list is SW03, SW04.
        secureWarnings = new SecureWarnings(rooted, false, emulator, Debug.isDebuggerConnected(),
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * The context is used only on the first call; later calls return the first instance whatever
     * they pass. Synchronized so that two threads can't both build it.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * One id per installation: made on the first start and kept in the SDK's preferences.
     */
    public static String getSdkAppID() {
        return instance.sdkAppID;
    }

    public static String getDeviceData(String sdkTransactionID) {
        // Builds a new serializer on each call: the device values are the same each time, and only
        // the transaction id differs.
        return new DeviceInfoSerializer(instance, sdkTransactionID).getJson();
    }

    private static String readSdkAppID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(SDK_APP_ID, null);
        // Only on the first start is a random UUID made. apply writes it asynchronously, and later
        // starts read it back, so the id lasts until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(SDK_APP_ID, id).apply();
        }
        return id;
    }

    private static String findIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order; IPv6 addresses are
            // skipped, and any exception while enumerating yields null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            // no address can be had
        }
        return null;
    }

    private void readLocation(Context context) {
        // Without coarse location permission, both coordinates are listed as RE03 and no lookup is
        // tried.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            dpna.putParam("C011", DPNA.DPNAReason.RE03);
            dpna.putParam("C012", DPNA.DPNAReason.RE03);
            return;
        }
        // Only the network provider's cached fix is read and no new fix is requested; a null
        // result leads to RE04.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager == null ? null
                : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            dpna.putParam("C011", DPNA.DPNAReason.RE04);
            dpna.putParam("C012", DPNA.DPNAReason.RE04);
        } else {
            // Degrees as printed by String.valueOf(double), e.g. "52.52".
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    }

    public String getDataVersion() {
        return DATA_VERSION;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public AndroidDeviceManager getAndroidDeviceManager() {
        return androidDeviceManager;
    }

    public SecureWarnings getSecureWarnings() {
        return secureWarnings;
    }

    /**
     * The same DPNA the constructor filled, not a copy.
     */
    public DPNA getDPNA() {
        return dpna;
    }
}
