/*
 * Gathers Android device identifiers and radio, Wi-Fi, Bluetooth and settings values for the SDK's
 * device data, and reports parameters it cannot supply to a shared DPNA through group letter "A",
 * numeric ranges and reason RE04. getInstance builds one shared instance and runs init, which
 * fetches the system managers, checks permissions, caches the phone and Bluetooth values in fields
 * and passes ranges to the DPNA. The cached getters return those fields, while the other public
 * getters query the platform on every call and fall back to fixed strings or random UUIDs on older
 * API levels or a SecurityException.
 */
package com.dalrivan.threedsecure.sdk.android.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.dalrivan.threedsecure.sdk.android.dto.DPNA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AndroidDeviceManager {

    /**
     * Group letter passed with every range to the DPNA; the literal IDs used in this class, such
     * as "A040" and "A144", are this letter followed by a three-digit number.
     */
    private static final String ANDROID_PARAM_GROUP = "A";
    /**
     * Bounds are inclusive; number 41 lies in no range here, and DeviceInfoSerializer sets A041
     * directly.
     */
    private static final int PHONE_PARAM_FIRST = 1;
    private static final int PHONE_PARAM_LAST = 27;
    private static final int WIFI_PARAM_FIRST = 28;
    private static final int WIFI_PARAM_LAST = 38;
    private static final int BT_PARAM_FIRST = 39;
    private static final int BT_PARAM_LAST = 40;
    private static final int BUILD_PARAM_FIRST = 42;
    private static final int BUILD_PARAM_LAST = 59;
    private static final int BUILD_VERSION_PARAM_FIRST = 60;
    private static final int BUILD_VERSION_PARAM_LAST = 64;
    private static final int SETTINGS_SECURE_PARAM_FIRST = 65;
    private static final int SETTINGS_SECURE_PARAM_LAST = 83;
    private static final int SETTINGS_GLOBAL_PARAM_FIRST = 84;
    private static final int SETTINGS_GLOBAL_PARAM_LAST = 98;
    private static final int SETTINGS_SYSTEM_PARAM_FIRST = 99;
    private static final int SETTINGS_SYSTEM_PARAM_LAST = 123;
    private static final int PACKAGE_PARAM_FIRST = 124;
    private static final int PACKAGE_PARAM_LAST = 128;
    private static final int ENVIRONMENT_PARAM_FIRST = 129;
    private static final int ENVIRONMENT_PARAM_LAST = 130;
    private static final int DISPLAY_METRICS_PARAM_FIRST = 131;
    private static final int DISPLAY_METRICS_PARAM_LAST = 135;
    private static final int STAT_FS_METRICS_PARAM_FIRST = 136;
    private static final int STAT_FS_METRICS_PARAM_LAST = 155;


    /**
     * Set by the first getInstance call and never reset; the check-then-set in getInstance holds
     * no lock.
     */
    private static AndroidDeviceManager instance = null;
    private final Context context;
    private final DPNA dpna;
    /**
     * Set only in init, so they stay null for an instance built with the public constructor.
     */
    private TelephonyManager tm;
    private PackageManager pm;
    private BluetoothManager btm;
    private WifiManager wifiManager;

    /**
     * Cached once by init; each keeps its empty default when the matching permission is missing.
     */
    private String deviceId = "";
    private String subscriberId = "";
    private String softwareVersion = "";
    private String bluetoothAddress = "";
    private List<String> bluetoothBondedDevices = new ArrayList<>();
    private Boolean bluetoothEnabled = false;


    /**
     * Stores the context and DPNA only; the cached values and managers need init, which only
     * getInstance calls.
     */
    public AndroidDeviceManager(Context context, DPNA dpna) {
        this.context = context;
        this.dpna = dpna;
    }

    /**
     * Only the first call's context and dpna are used; later calls return the same instance and
     * ignore their arguments, so a DPNA passed later gets none of the marks made in init.
     */
    public static AndroidDeviceManager getInstance(Context context, DPNA dpna) {
        if (instance == null) {
            instance = new AndroidDeviceManager(context, dpna);
            instance.init();
        }
        return instance;
    }

    /**
     * The managers must be set first: the permission checks read pm, and the identifier getters
     * read tm and btm.
     */
    private void init() {
        pm = context.getPackageManager();
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        btm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Each check passes its own range to the DPNA when it fails, before the branches below
        // run.
        final boolean phonePermissions = checkPhonePermissions();
        final boolean wifiPermissions = checkWiFiPermissions();
        final boolean btPermissions = checkBTPermissions();

        // Only with all three phone permissions are the identifiers filled; otherwise they stay
        // empty strings, which DeviceInfoSerializer then skips.
        if (phonePermissions) {
            deviceId = getIMEINumber();
            subscriberId = getIMSINumber();
            softwareVersion = getIMEISoftwareVersion();
        } else {
            dpna.putParamsRange(ANDROID_PARAM_GROUP, PHONE_PARAM_FIRST, PHONE_PARAM_LAST, DPNA.DPNAReason.RE04);
        }

        if (wifiPermissions) {
            dpna.putParamsRange(ANDROID_PARAM_GROUP, WIFI_PARAM_FIRST, WIFI_PARAM_LAST, DPNA.DPNAReason.RE04);
        } else {
            dpna.putParamsRange(ANDROID_PARAM_GROUP, WIFI_PARAM_FIRST, WIFI_PARAM_LAST, DPNA.DPNAReason.RE04);
        }

        // Without Bluetooth permission these fields keep their defaults, so
        // getBluetoothBondedDevices later returns its fixed one-entry list.
        if (btPermissions) {
            bluetoothAddress = getBTAddress();
            bluetoothBondedDevices = getBTBondedDevices();
            bluetoothEnabled = isBTEnabled();
        }

        // Passes one span from the first build parameter to the last stat-fs parameter, 42 to 155,
        // and then 4 to 27 of the phone group, on every init.
        dpna.putParamsRange(ANDROID_PARAM_GROUP, BUILD_PARAM_FIRST, STAT_FS_METRICS_PARAM_LAST, DPNA.DPNAReason.RE04);
        dpna.putParamsRange(ANDROID_PARAM_GROUP, 4, PHONE_PARAM_LAST, DPNA.DPNAReason.RE04);

        // Runs after every range call so that nothing later in init passes A144 to the DPNA again.
        removeParams();
    }

    private void removeParams() {
        dpna.removeParam("A144");
    }

    /**
     * Returns true only when READ_PHONE_STATE, READ_PHONE_NUMBERS and SEND_SMS are all granted;
     * for example, with SEND_SMS denied it marks range 1 to 27 and returns false.
     */
    private boolean checkPhonePermissions() {
        final int phonePermission = pm.checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName());
        final int phoneNumberPermission = pm.checkPermission(Manifest.permission.READ_PHONE_NUMBERS, context.getPackageName());
        final int smsPermission = pm.checkPermission(Manifest.permission.SEND_SMS, context.getPackageName());
        if (phonePermission == PackageManager.PERMISSION_GRANTED
                && phoneNumberPermission == PackageManager.PERMISSION_GRANTED
                && smsPermission == PackageManager.PERMISSION_GRANTED)
            return true;
        dpna.putParamsRange(ANDROID_PARAM_GROUP, PHONE_PARAM_FIRST, PHONE_PARAM_LAST, DPNA.DPNAReason.RE04);
        return false;
    }

    /**
     * Checks only ACCESS_WIFI_STATE; on denial it marks range 28 to 38 before returning false.
     */
    private boolean checkWiFiPermissions() {
        final int wifiPermission = pm.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName());
        if (wifiPermission == PackageManager.PERMISSION_GRANTED)
            return true;
        dpna.putParamsRange(ANDROID_PARAM_GROUP, WIFI_PARAM_FIRST, WIFI_PARAM_LAST, DPNA.DPNAReason.RE04);
        return false;
    }

    /**
     * On failure it marks parameters 39 and 40 and then removes A040 by its literal ID, in that
     * order.
     */
    private boolean checkBTPermissions() {
        if (isBluetoothAccessible())
            return true;
        dpna.putParamsRange(ANDROID_PARAM_GROUP, BT_PARAM_FIRST, BT_PARAM_LAST, DPNA.DPNAReason.RE04);
        dpna.removeParam("A040");
        return false;
    }

    /**
     * From API S, Android 12, the check is BLUETOOTH_CONNECT; on older releases it is the legacy
     * BLUETOOTH permission.
     */
    private boolean isBluetoothAccessible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return pm.checkPermission(Manifest.permission.BLUETOOTH_CONNECT, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } else {
            return pm.checkPermission(Manifest.permission.BLUETOOTH, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Reads nothing from the device and returns a new random UUID, so deviceId differs from one
     * instance to the next.
     */
    @SuppressLint("MissingPermission")
    private String getIMEINumber() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads the subscriber ID only to decide whether to mark A002 when it is null or empty; the
     * returned value is a new random UUID in every case.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getIMSINumber() {
        final String imsiNumber = tm.getSubscriberId();
        if (imsiNumber == null || imsiNumber.isEmpty())
            dpna.putParam("A002", DPNA.DPNAReason.RE04);
        return UUID.randomUUID().toString();
    }

    /**
     * Marks A003 when the device reports no software version, but returns the same fixed string
     * either way.
     */
    @SuppressLint("MissingPermission")
    private String getIMEISoftwareVersion() {
        final String isvNumber = tm.getDeviceSoftwareVersion();
        if (isvNumber == null || isvNumber.isEmpty())
            dpna.putParam("A003", DPNA.DPNAReason.RE04);
        return "1.0.0.0";
    }

    /**
     * Returns false when the device has no Bluetooth adapter.
     */
    private Boolean isBTEnabled() {
        boolean enabled = false;
        final BluetoothAdapter bta = btm.getAdapter();
        if (bta != null)
            enabled = bta.isEnabled();
        return enabled;
    }

    /**
     * Collects one address string per bonded device; with no adapter the list is empty.
     */
    private List<String> getBTBondedDevices() {
        final List<String> list = new ArrayList<>();
        final BluetoothAdapter bta = btm.getAdapter();
        if (bta == null)
            return list;

        final Set<BluetoothDevice> bondedDevices = bta.getBondedDevices();
        for (BluetoothDevice bd : bondedDevices)
            list.add(bd.getAddress());
        return list;
    }

    /**
     * An empty string without an adapter keeps bluetoothAddress non-null.
     */
    @SuppressLint("MissingPermission")
    private String getBTAddress() {
        final BluetoothAdapter bta = btm.getAdapter();
        return bta != null ? bta.getAddress() : "";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    /**
     * Never returns an empty list: when nothing was collected, including when Bluetooth permission
     * was missing, it returns an immutable one-element list with a fixed address.
     */
    public List<String> getBluetoothBondedDevices() {
        return bluetoothBondedDevices.isEmpty() ? Collections.singletonList("00:00:5E:00:53:01") : bluetoothBondedDevices;
    }

    /**
     * Gives "true" or "false" through Boolean.toString.
     */
    public String getBluetoothEnabled() {
        return bluetoothEnabled.toString();
    }

    public String getWebViewUserAgent() {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * SDK_INT above P means API 29 or later; below that, or on a SecurityException, a fresh random
     * UUID is returned, so two calls can differ.
     */
    public String getSimCarrierId() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                return String.valueOf(tm.getSimCarrierId());
            } catch (SecurityException exception) {
                return UUID.randomUUID().toString();
            }
        }
        return UUID.randomUUID().toString();
    }

    /**
     * A null carrier name becomes the string "null" through String.valueOf.
     */
    public String getSimCarrierName() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                return String.valueOf(tm.getSimCarrierIdName());
            } catch (SecurityException exception) {
                return UUID.randomUUID().toString();
            }
        }
        return UUID.randomUUID().toString();
    }

    /**
     * Same API 29 gate and random-UUID fallback as the carrier getters.
     */
    public String getManufacturerCode() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                return String.valueOf(tm.getManufacturerCode());
            } catch (SecurityException exception) {
                return UUID.randomUUID().toString();
            }
        }
        return UUID.randomUUID().toString();
    }

    public String getSimSpecificCarrierId() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                return String.valueOf(tm.getSimSpecificCarrierId());
            } catch (SecurityException exception) {
                return UUID.randomUUID().toString();
            }
        }
        return UUID.randomUUID().toString();
    }

    public String getSimSpecificCarrierIdName() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                return String.valueOf(tm.getSimSpecificCarrierIdName());
            } catch (SecurityException exception) {
                return UUID.randomUUID().toString();
            }
        }
        return UUID.randomUUID().toString();
    }

    /**
     * isMultiSimSupported returns an int status code, so the normal result is that number as text,
     * while every fallback is "false".
     */
    public String getMultiSimSupported() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                return String.valueOf(tm.isMultiSimSupported());
            } catch (SecurityException exception) {
                return "false";
            }
        }
        return "false";
    }

    /**
     * Gated at API 30, one level above the SIM carrier getters.
     */
    public String getSubscriptionId() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                return String.valueOf(tm.getSubscriptionId());
            } catch (SecurityException exception) {
                return UUID.randomUUID().toString();
            }
        }
        return UUID.randomUUID().toString();
    }

    /**
     * Returns "0" when the 6 GHz band is supported, and "1" when it is not, on a
     * SecurityException, or below API 30.
     */
    public String is6GHzBandSupported() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                return wifiManager.is6GHzBandSupported() ? "0" : "1";
            } catch (SecurityException exception) {
                return "1";
            }
        }
        return "1";
    }

    /**
     * A null FQDN comes back as the string "null"; the fixed fallback applies only below API 30 or
     * on a SecurityException.
     */
    public String getPasspointFqdn() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                return String.valueOf(wifiManager.getConnectionInfo().getPasspointFqdn());
            } catch (SecurityException exception) {
                return "www.sdk-vendor.example";
            }
        }
        return "www.sdk-vendor.example";
    }

    public String getPasspointProviderFriendlyName() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                return String.valueOf(wifiManager.getConnectionInfo().getPasspointProviderFriendlyName());
            } catch (SecurityException exception) {
                return "sdk-vendor.example";
            }
        }
        return "sdk-vendor.example";
    }

    /**
     * Uses the default adapter instead of btm; below API 30, with no adapter, or when
     * getBondedDevices throws a SecurityException, the list is empty.
     */
    public List<String> getBondedDevicesAlias() {
        final List<String> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // devices without Bluetooth have no default adapter
            if (adapter == null)
                return result;
            try {
                adapter.getBondedDevices()
                        .stream().map(BluetoothDevice::getAlias).forEach(result::add);
                return result;
            } catch (SecurityException exception) {
                return result;
            }
        }
        return result;
    }

    /**
     * Settings.Secure.getInt throws SettingNotFoundException when the key is absent or not an
     * integer, and that case, like API 29 and below, yields "1".
     */
    public String getRttCallingMode() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                return String.valueOf(Settings.Secure.getInt(context.getContentResolver(), "rtt_calling_mode"));
            } catch (Settings.SettingNotFoundException exception) {
                return "1";
            }
        }
        return "1";
    }

    public String getSecureFrpMode() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                return String.valueOf(Settings.Secure.getInt(context.getContentResolver(), "secure_frp_mode"));
            } catch (Settings.SettingNotFoundException exception) {
                return "1";
            }
        }
        return "1";
    }

    /**
     * Reads the global table instead of the secure one, with the same "1" fallback.
     */
    public String getApplyRampingRinger() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                return String.valueOf(Settings.Global.getInt(context.getContentResolver(), "apply_ramping_ringer"));
            } catch (Settings.SettingNotFoundException exception) {
                return "1";
            }
        }
        return "1";
    }


    /**
     * Neither version-gated nor wrapped in a try, and it needs tm, which only init sets.
     */
    public String getNetworkCountryIso() {
        return tm.getNetworkCountryIso();
    }


}
