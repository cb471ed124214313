/*
 * Builds the device information JSON entirely in the constructor: it copies fields from DeviceInfo
 * into a DeviceData as C001 to C018, adds the Android values from the shared AndroidDeviceManager
 * as A001 to A003 and A039 to A041, attaches the security warnings and the DPNA list, and
 * serializes the result once with a Gson from GsonParserFactory. getJson only returns that stored
 * string, so later changes to DeviceInfo are not reflected.
 */
package com.dalrivan.threedsecure.sdk.android.util;

import com.google.gson.Gson;
import com.dalrivan.threedsecure.sdk.android.DeviceInfo;
import com.dalrivan.threedsecure.sdk.android.dto.DPNA;
import com.dalrivan.threedsecure.sdk.android.dto.DeviceData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

public class DeviceInfoSerializer {

    private DateFormat deviceInformationFormatter;
    private String json;

    public DeviceInfoSerializer(DeviceInfo deviceInfo, String sdkTransactionID) {
        // The pattern yields a 14-digit timestamp, year first down to seconds, in the default time
        // zone.
        deviceInformationFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

        final com.dalrivan.threedsecure.sdk.android.dto.DeviceInfo diJson = new com.dalrivan.threedsecure.sdk.android.dto.DeviceInfo();

        diJson.setDataVersion(deviceInfo.getDataVersion());

        final DeviceData dd = new DeviceData();
        dd.setC001(deviceInfo.getPlatform());
        dd.setC002(deviceInfo.getDeviceModel());
        dd.setC003(deviceInfo.getOsName());
        dd.setC004(deviceInfo.getOsVersion());
        dd.setC005(deviceInfo.getLocale());
        dd.setC006(deviceInfo.getTimeZone());
        dd.setC008(deviceInfo.getScreenResolution());
        dd.setC009(deviceInfo.getDeviceName());
        // Only C010 and A001 to A003 go through setValue, so a null or empty value leaves them
        // unset, while the other fields are copied even when null.
        setValue(dd::setC010, deviceInfo.getIpAddress());
        dd.setC011(deviceInfo.getLatitude());
        dd.setC012(deviceInfo.getLongitude());
        dd.setC013(deviceInfo.getAppPackageName());
        dd.setC014(DeviceInfo.getSdkAppID());
        dd.setC015("1.0.25.0");
        dd.setC016("3DS_LOA_SDK_VSZO_020200_00432");
        // Stamped at construction, so it records when this JSON was built.
        dd.setC017(getDeviceDataCreationDate());
        dd.setC018(sdkTransactionID);

        final AndroidDeviceManager androidDeviceManager = deviceInfo.getAndroidDeviceManager();

        setValue(dd::setA001, androidDeviceManager.getDeviceId());
        setValue(dd::setA002, androidDeviceManager.getSubscriberId());
        setValue(dd::setA003, androidDeviceManager.getSoftwareVersion());
        dd.setA039(androidDeviceManager.getBluetoothAddress());
        dd.setA040(androidDeviceManager.getBluetoothBondedDevices());
        dd.setA041("false");

        diJson.setDeviceData(dd);

        final SecureWarnings secureWarnings = deviceInfo.getSecureWarnings();
        diJson.setSecurityWarnings(secureWarnings.getSecureWarnings());

        final DPNA dpna = deviceInfo.getDPNA();
        diJson.setDpna(dpna.getDPNAs());

        final Gson gson = GsonParserFactory.getInstance();
        json = gson.toJson(diJson);
    }

    public String getJson() {
        return json;
    }

    /**
     * Calls the setter only for a non-null, non-empty value; for example, null or "" skips it.
     */
    void setValue(Consumer<String> consumer, String value) {
        Optional.ofNullable(value)
                .filter(str -> !str.isEmpty())
                .ifPresent(consumer);
    }

    String getDeviceDataCreationDate() {
        return deviceInformationFormatter.format(new Date());
    }
}
