/*
 * Supplies shared helpers for SOAP bill requests. generateKey gives a token made by encrypting the
 * current time, and getRequestFrame wraps caller XML in CDATA inside a getInfo SOAP envelope.
 * Subclasses call both when they are constructed.
 */
package com.pelvotec.retrofit.model.bill

import android.annotation.SuppressLint
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

open class BillSoapParameterFrame {

	companion object {
		const val CHANNEL_ID = "MobileCircle"
		
		// Encrypts the current Taipei time with AES and returns the result as a hex string
		@SuppressLint("SimpleDateFormat", "GetInstance")
		fun generateKey(): String {
			// substring(11, 27) keeps 16 characters, giving a 16-byte key, which is a valid AES
			// key length.
			val subVal = "00000000000AES_KEY_16_BYTES".substring(11, 27)
			val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
			format.timeZone = TimeZone.getTimeZone("Asia/Taipei")
			val date = Date()
			val str = format.format(date)
			val key = subVal.toByteArray()
			val keySpec = SecretKeySpec(key, "AES")
			val c = Cipher.getInstance("AES")
			c.init(Cipher.ENCRYPT_MODE, keySpec)
			// The time text is encoded as MS950 before it is encrypted.
			val en = c.doFinal(str.toByteArray(Charset.forName("MS950")))

			// joinToString puts ", " between bytes, and replace removes it: the bytes 0x0a and
			// 0xff become "0a, ff" and then "0aff".
			return en.joinToString { "%02x".format(it) }.replace(", ", "")
		}

		/**
		 * The content is placed after an XML declaration inside CDATA, so it is sent as text and
		 * not parsed as SOAP markup.
		 */
		fun getRequestFrame(content: String): String {
			return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
					"<soapenv:Header/>" +
					"<soapenv:Body>" +
					"<ns1:getInfo xmlns:ns1=\"http://servlet.mgr.ws.ebpp.telco.example\">" +
					"<xml><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\"?>${content}" +
					"]]></xml>" +
					"</ns1:getInfo>" +
					"</soapenv:Body>" +
					"</soapenv:Envelope>"
		}
	}
}
