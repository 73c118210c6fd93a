/*
 * Carries one repair-progress record as strings, such as IMEI, model, repair number and status
 * with its description. The fields are public and also have getters and setters, so they can be
 * read or written either way. No field is initialised, so each is null until set.
 */
package com.pelvotec.myhelp.api;

import com.ixroria.message.ApiResultMessage;

public class RepairProgressResult extends ApiResultMessage {
    public String brand;
    public String dCenter;
    public String fail;
    public String gCenter;
    public String imei;
    public String model;
    public String name;
    /**
     * Kept separate from imei, so a record can carry both values; nothing here links or compares
     * them.
     */
    public String newImei;
    public String repairNumber;
    /**
     * repairStatus and repairStatusDescription are independent strings; setting one never updates
     * the other.
     */
    public String repairStatus;
    public String repairStatusDescription;
    public String rgsData;
    public String taken;

    public String getBrand() {
        return brand;
    }

    public String getFail() {
        return fail;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getNewImei() {
        return newImei;
    }

    public String getRepairNumber() {
        return repairNumber;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public String getRepairStatusDescription() {
        return repairStatusDescription;
    }

    public String getRgsData() {
        return rgsData;
    }

    public String getTaken() {
        return taken;
    }

    /**
     * Named getdCenter, keeping the field's lowercase first letter rather than getDCenter. Callers
     * must use this exact spelling, and the same holds for getgCenter, setdCenter and setgCenter.
     */
    public String getdCenter() {
        return dCenter;
    }

    public String getgCenter() {
        return gCenter;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewImei(String newImei) {
        this.newImei = newImei;
    }

    public void setRepairNumber(String repairNumber) {
        this.repairNumber = repairNumber;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public void setRepairStatusDescription(String repairStatusDescription) {
        this.repairStatusDescription = repairStatusDescription;
    }

    public void setRgsData(String rgsData) {
        this.rgsData = rgsData;
    }

    public void setTaken(String taken) {
        this.taken = taken;
    }

    public void setdCenter(String dCenter) {
        this.dCenter = dCenter;
    }

    public void setgCenter(String gCenter) {
        this.gCenter = gCenter;
    }
}
