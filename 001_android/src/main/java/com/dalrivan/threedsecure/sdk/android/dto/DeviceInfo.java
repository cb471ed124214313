/*
 * Holds the device payload under the short JSON keys DV, DD, DPNA and SW. Every field is marked
 * @Expose, so Gson instances that serialize only exposed fields still include them all. It is a
 * mutable Serializable bean, so DeviceData must also be serializable for Java serialization to
 * succeed.
 */
package com.dalrivan.threedsecure.sdk.android.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 8787122665542072685L;

    @SerializedName("DV")
    @Expose
    private String dataVersion;

    @SerializedName("DD")
    @Expose
    private DeviceData deviceData;

    /**
     * Has the same map shape as DPNA.getDPNAs, so that map can be set here directly; the setter
     * stores the reference without copying it.
     */
    @SerializedName("DPNA")
    @Expose
    private Map<String, String> dpna;

    @SerializedName("SW")
    @Expose
    private List<String> securityWarnings = null;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dv) {
        dataVersion = dv;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(DeviceData dd) {
        deviceData = dd;
    }

    public Map<String, String> getDpna() {
        return dpna;
    }

    public void setDpna(Map<String, String> dpna) {
        this.dpna = dpna;
    }

    public List<String> getSecurityWarnings() {
        return securityWarnings;
    }

    public void setSecurityWarnings(List<String> sw) {
        securityWarnings = sw;
    }
}
