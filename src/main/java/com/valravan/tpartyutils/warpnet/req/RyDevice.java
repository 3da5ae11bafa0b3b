/*
 * Describes a device for CMRequestBody as flat fields: identifier strings, net and carrier, OS and
 * hardware names, user agent, screen size and ppi, sid, IP and phone name. Every field is public
 * and also has a getter and setter, so direct field writes and setter calls change the same state.
 */
package com.valravan.tpartyutils.warpnet.req;

import java.io.Serializable;

public class RyDevice implements Serializable{
    /**
     * Fields are public, so callers can skip the setters. No setter here checks or changes its
     * argument, which makes both routes give the same result.
     */
    public String imei;
    public String mac;
    public String adid;
    public String oaid;
    public String net;
    public String brand;
    public String carrier;
    public String osv;
    public String manufacturer;
    public String model;
    public String vendor;
    public String osApiLevel;
    public String ua;
    /**
     * Boxed Integer, unlike sw and sh, so it can stay null when unknown. sw and sh default to 0
     * instead.
     */
    public Integer ppi;
    public int sw;
    public int sh;
    public String sid;
    public String ip;
    public String phoneName;

    public String getAdid() {
        return adid;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getNet() {
        return net;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOsApiLevel() {
        return osApiLevel;
    }

    public String getOsv() {
        return osv;
    }

    public String getPhoneName() {
        return phoneName;
    }

    /**
     * Returns null if ppi was never set, and unboxing that null into an int throws
     * NullPointerException.
     */
    public Integer getPpi() {
        return ppi;
    }

    public int getSh() {
        return sh;
    }

    public String getSid() {
        return sid;
    }

    public int getSw() {
        return sw;
    }

    public String getUa() {
        return ua;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Stores the string unchanged, with no check of its format.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsApiLevel(String osApiLevel) {
        this.osApiLevel = osApiLevel;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPpi(Integer ppi) {
        this.ppi = ppi;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * sw and sh are independent ints. Nothing ties one to the other or rejects 0 or negative
     * values.
     */
    public void setSw(int sw) {
        this.sw = sw;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
