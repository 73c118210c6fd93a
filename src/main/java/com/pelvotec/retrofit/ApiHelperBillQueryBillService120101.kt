/*
 * Passes the parameter's getRequest and path to the bill XML service's SOAP query.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.BillSoapParameter120101

suspend fun queryBillService120101(parameter: BillSoapParameter120101) =
    ServiceFactory.BILL_XML_SERVICE.queryBillSoap(parameter.getRequest, parameter.path)
