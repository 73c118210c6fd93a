/*
 * Splits the parameter into getRequest and path for the XML service's common queryBillSoap call.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.BillSoapParameter040201

suspend fun queryBillService040201(parameter: BillSoapParameter040201) = ServiceFactory.BILL_XML_SERVICE.queryBillSoap(parameter.getRequest, parameter.path)
