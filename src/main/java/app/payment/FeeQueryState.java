/*
 * Serializable state of a fee query and payment flow, covering form inputs, member and invoice
 * fields, and totals. applyResponse rebuilds the items and totals from a fee lookup response: it
 * picks the scan type from the first detail's system ID, turns each detail into a
 * CustomFindFeeDetail, then sums prices. Every string field starts empty rather than null, so
 * readers can check its length without a null test.
 */
package app.payment;

import com.pelvotec.retrofit.model.fridaywallet.FindFeeResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FeeQueryState implements Serializable {
    public SearchType searchType;
    public PaymentType scanType;
    public String barcode;
    public String payerName;
    public PaymentMethod closingType;
    public String feeDescription;
    /**
     * Holds CustomFindFeeDetail entries. applyResponse replaces the list with a new one, so any
     * reference taken earlier still holds the old items.
     */
    public ArrayList feeItems;
    public String address;
    public String phone;
    public String email;
    public String payerId;
    public String receiptNo;
    public BarcodeType memberType;
    public String clientCode;
    public String serviceCode;
    public String paymentNote;
    public String memo;
    public String statusText;
    /**
     * totalFee is the response's own total, subtotal is the sum of item sale prices, and
     * grandTotal is the two added together. All three stay 0 until applyResponse runs.
     */
    public int totalFee;
    public int subtotal;
    public int grandTotal;
    public String reference;
    /** The invoice receiver and carrier that the fee list fills from the member's last invoice. */
    public String receiverName;
    public String city;
    public String region;
    public String zipCode;
    public String carrierId;
    public String humanCertId;
    /** The medical fee query: national ID, the picked date (yyyy/MM/dd) and the hospital's code. */
    public String idNumber;
    public String selectedDate;
    public String hospitalCode;

    public FeeQueryState() {
        this.searchType = SearchType.USER_SEARCH;
        this.scanType = PaymentType.SCAN;
        this.barcode = "";
        this.payerName = "";
        this.closingType = PaymentMethod.METHOD_CLOSING;
        this.feeDescription = "";
        this.feeItems = new ArrayList();
        this.address = "";
        this.phone = "";
        this.email = "";
        this.payerId = "";
        this.receiptNo = "";
        this.memberType = BarcodeType.MEMBER;
        this.clientCode = "";
        this.serviceCode = "";
        this.paymentNote = "";
        this.memo = "";
        this.statusText = "";
        this.reference = "";
        this.receiverName = "";
        this.city = "";
        this.region = "";
        this.zipCode = "";
        this.carrierId = "";
        this.humanCertId = "";
        this.idNumber = "";
        this.selectedDate = "";
        this.hospitalCode = "";
    }

    /**
     * Resets the totals and items first, so a response with no details leaves zero totals and an
     * empty list. Integer.parseInt throws NumberFormatException on a non-numeric price or total,
     * and when that happens the fields set before the throw keep their new values.
     */
    public final void applyResponse(FindFeeResponse.ResponseData responseData) {
        PaymentType nextScanType;
        this.totalFee = 0;
        this.subtotal = 0;
        this.grandTotal = 0;
        this.feeItems = new ArrayList();

        List<FindFeeResponse.ResponseData.Detail> details = responseData.getDetails();
        FindFeeResponse.ResponseData.Detail firstDetail;
        String sysId;
        // Only the first detail decides the type. A null or empty list, or a null first entry,
        // yields a null ID and therefore SCAN.
        if (details != null && !details.isEmpty() && (firstDetail = details.get(0)) != null) {
            sysId = firstDetail.getSysId();
        } else {
            sysId = null;
        }

        if (sysId != null) {
            // A String switch matches with equals, so it is case-sensitive. For example, "OLP"
            // gives PARKING, "WAF" gives WATER_FEE, and any unknown ID gives SCAN.
            switch (sysId) {
                case "C02":
                case "C66":
                case "CL1":
                case "CL2":
                case "CL3":
                    nextScanType = PaymentType.PARKING_LOT;
                    break;
                case "OLP":
                    nextScanType = PaymentType.PARKING;
                    break;
                case "WAF":
                    nextScanType = PaymentType.WATER_FEE;
                    break;
                case "ZOT":
                    nextScanType = PaymentType.ZOO_TICKET_FEE;
                    break;
                default:
                    nextScanType = PaymentType.SCAN;
                    break;
            }
        } else {
            nextScanType = PaymentType.SCAN;
        }
        this.scanType = nextScanType;

        List<FindFeeResponse.ResponseData.Detail> responseList = responseData.getDetails();

        if (responseList != null && !responseList.isEmpty()) {
            List<FindFeeResponse.ResponseData.Detail> results = responseData.getDetails();
            if (results != null) {
                FindFeeResponse.ResponseData.Detail dataItem = results.get(0);
                if (dataItem != null) {
                    dataItem.getWaterRegId();
                }
            }

            List<FindFeeResponse.ResponseData.Detail> items = responseData.getDetails();
            if (items != null) {
                int index = 0;
                // Only the first entry was null-checked above, so a later null element throws
                // NullPointerException when its getters are called.
                for (FindFeeResponse.ResponseData.Detail detailItem : items) {
                    int nextIndex = index + 1;
                    // Throws through throwIndexOverflow if the counter wraps negative after
                    // Integer.MAX_VALUE items; the index is used for nothing else.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    // Missing text fields become empty strings, so CustomFindFeeDetail never
                    // receives null text.
                    String strStoreDesc = detailItem.getStoreDesc();
                    if (strStoreDesc == null) {
                        strStoreDesc = "";
                    }

                    String strSalePrice = detailItem.getSalePrice();
                    // For example, "120" gives 120 and null gives 0, while "12.5" or "" throws
                    // NumberFormatException.
                    int salePrice = strSalePrice != null ? Integer.parseInt(strSalePrice) : 0;

                    String strBillEndDate = detailItem.getBillEndDate();
                    if (strBillEndDate == null) {
                        strBillEndDate = "";
                    }

                    String strSlipSeq = detailItem.getSlipSeq();
                    if (strSlipSeq == null) {
                        strSlipSeq = "";
                    }

                    String strCheckCode = detailItem.getCheckCode();
                    if (strCheckCode == null) {
                        strCheckCode = "";
                    }

                    CustomFindFeeDetail detail = new CustomFindFeeDetail(salePrice, strStoreDesc, strBillEndDate, strSlipSeq, strCheckCode);
                    this.feeItems.add(detail);
                    index = nextIndex;
                }
            }
        }

        String totalFee = responseData.getTotalFee();

        int finalTotalFee;
        if (totalFee != null) {
            finalTotalFee = Integer.parseInt(totalFee);
        } else {
            finalTotalFee = 0;
        }

        this.totalFee = finalTotalFee;
        // This grandTotal uses the subtotal that was just reset to 0. It is overwritten below once
        // the item prices are summed.
        this.grandTotal = this.subtotal + finalTotalFee;
        int feeItemsCount = this.feeItems.size();

        int subTotal = 0;
        // Sums the item prices. Items of 100 and 50 with a total fee of 30 give a subtotal of 150
        // and a grandTotal of 180.
        for (int count = 0; count < feeItemsCount; ++count) {
            subTotal += ((CustomFindFeeDetail) this.feeItems.get(count)).getSalePrice();
        }

        this.subtotal = subTotal;
        this.grandTotal = subTotal + this.totalFee;
    }
}
