/*
 * Describes a SOAP bill request: its full envelope, inner content, path, forceList and response
 * Type.
 */
package com.pelvotec.retrofit.model.bill

import java.lang.reflect.Type

interface BillSoapParameter {
	val getRequest: String
	val requestContent: String
	val path: String
	val forceList: List<String>
	val type: Type
}
