/*
 * Passes the date and birth strings unchanged to the DRAREVEX_SERVICE horoscope request.
 */
package com.pelvotec.retrofit

suspend fun getHoroscope(date: String, birth: String) =
    ServiceFactory.DRAREVEX_SERVICE.getHoroscope(date, birth)
