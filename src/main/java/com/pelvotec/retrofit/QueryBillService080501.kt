/*
 * Splits the parameter into getRequest and path for the XML service's common queryBillSoap call.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.BillSoapParameter080501

suspend fun queryBillService080501(parameter: BillSoapParameter080501) = ServiceFactory.BILL_XML_SERVICE.queryBillSoap(parameter.getRequest, parameter.path)
