/*
 * Holds mutable display values for a postpaid dashboard, each starting from a placeholder default.
 */
package com.pelvotec.ui.main

import com.pelvotec.ui.product.data.ContactHomeUrl
import com.pelvotec.ui.product.data.ContactInfoUrl

class PostpaidDataModel {

    var flowDateline = ""
    var flowProgress : Float = 0F
    var unlimitQuota : Boolean = false
    var flowRemain : String = "-"
    var flowTotal : String = "-"
    /**
     * Call-time fields default to preformatted text, while the flow fields above default to "-".
     */
    var converseOut : String = "0分"
    var converseIn : String = "0分"
    var converseLocal : String = "0分"
    var billAmount : String = ""
    var billType : String = ""
    var billDateline : String = ""
    var hasErrorHandleData : Boolean = false // 目標是儀表板有data但需要再顯示error
    /**
     * invoiceId is the only nullable string here, so readers must handle null as well as the empty
     * default.
     */
    var invoiceId : String? = ""

    var contractTitle = ""
    var contractDate = ""

    var contactRightContent : ContactInfoUrl = ContactInfoUrl.INIT
    var contactLeftContent : ContactHomeUrl = ContactHomeUrl.INIT
}
