/*
 * Passes a BillSoapParameter120201's getRequest and path to the bill XML service's SOAP query.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.BillSoapParameter120201

suspend fun queryBillService120201(parameter: BillSoapParameter120201) =
    ServiceFactory.BILL_XML_SERVICE.queryBillSoap(parameter.getRequest, parameter.path)
