/*
 * Holds the device parameters as strings under their wire names; they are filled through setters
 * and written by Gson. Each field carries @SerializedName with its parameter id and @Expose, and
 * the setters only store values, with no checks.
 */
package com.dalrivan.threedsecure.sdk.android.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The DD object of the device information: common (C) and Android (A) parameters, each serialized
 * under its own name. A parameter left null is left out of the JSON.
 */
public class DeviceData implements Serializable {
    /**
     * Fixed, so Java serialization keeps the same version id while fields are added or removed.
     */
    private static final long serialVersionUID = -4483102569427386734L;

    /**
     * The Java field name differs in case from the JSON name; the annotation, not the field name,
     * sets the key.
     */
    @SerializedName("C001")
    @Expose
    private String c001;

    @SerializedName("C002")
    @Expose
    private String c002;

    @SerializedName("C003")
    @Expose
    private String c003;

    @SerializedName("C004")
    @Expose
    private String c004;

    @SerializedName("C005")
    @Expose
    private String c005;

    @SerializedName("C006")
    @Expose
    private String c006;

    /**
     * There is no C007 field, so that parameter never appears in the output.
     */
    @SerializedName("C008")
    @Expose
    private String c008;

    @SerializedName("C009")
    @Expose
    private String c009;

    @SerializedName("C010")
    @Expose
    private String c010;

    @SerializedName("C011")
    @Expose
    private String c011;

    @SerializedName("C012")
    @Expose
    private String c012;

    @SerializedName("C013")
    @Expose
    private String c013;

    @SerializedName("C014")
    @Expose
    private String c014;

    @SerializedName("C015")
    @Expose
    private String c015;

    @SerializedName("C016")
    @Expose
    private String c016;

    @SerializedName("C017")
    @Expose
    private String c017;

    @SerializedName("C018")
    @Expose
    private String c018;

    /**
     * The Android parameters jump from A003 to A039; only these six exist here.
     */
    @SerializedName("A001")
    @Expose
    private String a001;

    @SerializedName("A002")
    @Expose
    private String a002;

    @SerializedName("A003")
    @Expose
    private String a003;

    @SerializedName("A039")
    @Expose
    private String a039;

    /**
     * The only list-valued parameter; Gson writes it as a JSON array of strings.
     */
    @SerializedName("A040")
    @Expose
    private List<String> a040;

    @SerializedName("A041")
    @Expose
    private String a041;

    /**
     * Passing null clears a value that was set before.
     */
    public void setC001(String value) {
        c001 = value;
    }

    public void setC002(String value) {
        c002 = value;
    }

    public void setC003(String value) {
        c003 = value;
    }

    public void setC004(String value) {
        c004 = value;
    }

    public void setC005(String value) {
        c005 = value;
    }

    public void setC006(String value) {
        c006 = value;
    }

    public void setC008(String value) {
        c008 = value;
    }

    public void setC009(String value) {
        c009 = value;
    }

    public void setC010(String value) {
        c010 = value;
    }

    public void setC011(String value) {
        c011 = value;
    }

    public void setC012(String value) {
        c012 = value;
    }

    public void setC013(String value) {
        c013 = value;
    }

    public void setC014(String value) {
        c014 = value;
    }

    public void setC015(String value) {
        c015 = value;
    }

    public void setC016(String value) {
        c016 = value;
    }

    public void setC017(String value) {
        c017 = value;
    }

    public void setC018(String value) {
        c018 = value;
    }

    public void setA001(String value) {
        a001 = value;
    }

    public void setA002(String value) {
        a002 = value;
    }

    public void setA003(String value) {
        a003 = value;
    }

    public void setA039(String value) {
        a039 = value;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up when the object is
     * serialized.
     */
    public void setA040(List<String> value) {
        a040 = value;
    }

    public void setA041(String value) {
        a041 = value;
    }
}
