/*
 * Splits the parameter into getRequest and path for the XML service's common queryBillSoap call.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.BillSoapParameter050101

suspend fun queryBillService050101(parameter: BillSoapParameter050101) = ServiceFactory.BILL_XML_SERVICE.queryBillSoap(parameter.getRequest, parameter.path)
