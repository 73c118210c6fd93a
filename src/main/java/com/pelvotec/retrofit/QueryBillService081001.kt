/*
 * Splits the parameter into getRequest and path for the XML service's common queryBillSoap call.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.BillSoapParameter081001

suspend fun queryBillService081001(parameter: BillSoapParameter081001) = ServiceFactory.BILL_XML_SERVICE.queryBillSoap(parameter.getRequest, parameter.path)
