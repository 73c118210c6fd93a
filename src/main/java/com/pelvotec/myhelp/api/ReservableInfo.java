/*
 * Holds reservation options: a map of available services, a map from each key to a list of time
 * strings, and a message. Both maps start empty and keep insertion order, and the getters return
 * the live maps.
 */
package com.pelvotec.myhelp.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ReservableInfo {
    /**
     * The fields are package-private, so other classes in com.pelvotec.myhelp.api can read or
     * replace them without going through the setters.
     */
    LinkedHashMap<String, String> availableServices = new LinkedHashMap<String, String>();
    LinkedHashMap<String, ArrayList<String>> availableTimes = new LinkedHashMap<String, ArrayList<String>>();
    String message;
    public LinkedHashMap<String, String> getAvailableServices() {
        return availableServices;
    }
    public LinkedHashMap<String, ArrayList<String>> getAvailableTimes() {
        return availableTimes;
    }
    public String getMessage() {
        return message;
    }
    public void setAvailableServices(
            LinkedHashMap<String, String> availableServices) {
        this.availableServices = availableServices;
    }
    public void setAvailableTimes(
            LinkedHashMap<String, ArrayList<String>> availableTimes) {
        this.availableTimes = availableTimes;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    
}
