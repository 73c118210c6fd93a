/*
 * Holds one repair location as plain strings (distance, coordinates, address, phone, area, city,
 * type, ivrCode) plus a map of opening-time entries. Each getter returns the stored reference and
 * each setter replaces it, with no parsing or checks. It extends ApiResultMessage, and
 * RepairCenterResult keeps a list of these objects.
 */
package com.pelvotec.myhelp.api;

import com.ixroria.message.ApiResultMessage;

import java.util.LinkedHashMap;

public class RepairCenter extends ApiResultMessage {

    /**
     * Distance, latitude and longitude stay strings, so any numeric use has to parse them in the
     * caller; nothing here rejects null or non-numeric text.
     */
    private String                       distance;
    private String                       ivrCode;
    private String                       stationAddress;
    private String                       stationName;
    private String                       stationPhone;
    private String                       storeArea;
    private String                       storeCity;
    private String                       storeLatitude;
    private String                       storeLongitude;
    /**
     * Starts as an empty LinkedHashMap, so getStoreTime returns a non-null map until setStoreTime
     * is given null. Entries come back in the order they were put.
     */
    private LinkedHashMap<String, String> storeTime = new LinkedHashMap<String, String>();
    private String                       storeType;

    public String getDistance() {
        return distance;
    }

    public String getIvrCode() {
        return ivrCode;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationPhone() {
        return stationPhone;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public String getStoreLatitude() {
        return storeLatitude;
    }

    public String getStoreLongitude() {
        return storeLongitude;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes show up in this object.
     */
    public LinkedHashMap<String, String> getStoreTime() {
        return storeTime;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIvrCode(String ivrCode) {
        this.ivrCode = ivrCode;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationPhone(String stationPhone) {
        this.stationPhone = stationPhone;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public void setStoreLatitude(String storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public void setStoreLongitude(String storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    /**
     * Replaces the map reference outright; passing null makes later getStoreTime calls return
     * null.
     */
    public void setStoreTime(LinkedHashMap<String, String> storeTime) {
        this.storeTime = storeTime;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}
