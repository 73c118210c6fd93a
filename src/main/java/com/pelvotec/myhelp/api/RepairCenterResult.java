/*
 * Groups a list of RepairCenter entries with a search range, a store-type map and a store version
 * string. The list and map start empty, so their getters return non-null values until a setter is
 * given null. All getters hand back the live collections rather than copies.
 */
package com.pelvotec.myhelp.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RepairCenterResult extends ApiResultMessage{
    private ArrayList<RepairCenter> repaireCenters = new ArrayList<RepairCenter>();
    private String                       searchRange;
    /**
     * A HashMap, so unlike the LinkedHashMap fields in RepairCenter its iteration order is not
     * defined.
     */
    private Map<String, String>          storeTypes    = new HashMap<String, String>();
    private String                       storeVersion;

    public ArrayList<RepairCenter> getRepaireCenters() {
        return repaireCenters;
    }

    public String getSearchRange() {
        return searchRange;
    }

    public Map<String, String> getStoreTypes() {
        return storeTypes;
    }

    public String getStoreVersion() {
        return storeVersion;
    }

    public void setRepaireCenters(ArrayList<RepairCenter> repaireCenters) {
        this.repaireCenters = repaireCenters;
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
}
