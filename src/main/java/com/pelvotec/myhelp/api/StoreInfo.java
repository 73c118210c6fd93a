/*
 * Describes a store search response: a search range, a store-type map, a store version and a list
 * of nested Store entries. Each Store has location, contact and opening-time data and its own
 * ReservationData. StoreInfo extends ApiResultMessage, and Store implements Serializable; both fix
 * serialVersionUID at 1. Collections and the ReservationData start as new objects, so getters
 * return non-null values unless a setter is given null, and they return the live objects rather
 * than copies.
 */
package com.pelvotec.myhelp.api;

import com.ixroria.message.ApiResultMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreInfo extends ApiResultMessage {
    public final static String IVRCODES = "ivrcodes";

    /**
     * Changing this value makes data serialized under the old value fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String searchRange;
    /**
     * A HashMap, so iteration over store types has no defined order. This differs from the
     * insertion-ordered storeTime map in each Store.
     */
    private Map<String, String> storeTypes = new HashMap<String, String>();
    private String storeVersion;
    private ArrayList<Store> stores = new ArrayList<Store>();

    public String getSearchRange() {
        return searchRange;
    }

    public Map<String, String> getStoreTypes() {
        return storeTypes;
    }

    public String getStoreVersion() {
        return storeVersion;
    }

    public ArrayList<Store> getStores() {
        return stores;
    }

    public void setSearchRange(String searchRange) {
        this.searchRange = searchRange;
    }

    public void setStoreTypes(Map<String, String> storeTypes) {
        this.storeTypes = storeTypes;
    }

    public void setStoreVersion(String storeVersion) {
        this.storeVersion = storeVersion;
    }

    public void setStores(ArrayList<Store> stores) {
        this.stores = stores;
    }

    /**
     * Static nested class, so a Store holds no reference to an enclosing StoreInfo and can be
     * created or serialized on its own.
     */
    public static class Store implements Serializable{

        private static final long serialVersionUID = 1L;
        public static final String TAG = "store";
        private String distance;
        private String ivrCode;
        /**
         * Created eagerly for each Store, so getReservationData is non-null by default. Java
         * serialization of a Store succeeds only if the ReservationData it holds is serializable
         * or null.
         */
        private ReservationData reservationData = new ReservationData();
        private String storeAddress;
        private String storeArea;
        private String storeCity;
        private String storeLatitude;
        private String storeLongitude;
        private String storeName;
        private String storePhone;
        /**
         * LinkedHashMap keeps opening-time entries in insertion order and is itself Serializable,
         * so it does not block serializing the Store.
         */
        private LinkedHashMap<String, String> storeTime = new LinkedHashMap<String, String>();
        private String storeType;

        public String getDistance() {
            return distance;
        }

        public String getIvrCode() {
            return ivrCode;
        }

        public ReservationData getReservationData() {
            return reservationData;
        }

        public String getStoreAddress() {
            return storeAddress;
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

        public String getStoreName() {
            return storeName;
        }

        public String getStorePhone() {
            return storePhone;
        }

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

        /**
         * Replaces the default ReservationData. Passing null makes getReservationData return null
         * from then on.
         */
        public void setReservationData(ReservationData reservationData) {
            this.reservationData = reservationData;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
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

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStorePhone(String storePhone) {
            this.storePhone = storePhone;
        }

        public void setStoreTime(LinkedHashMap<String, String> storeTime) {
            this.storeTime = storeTime;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

    }

}
