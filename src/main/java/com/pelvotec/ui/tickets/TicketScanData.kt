/*
 * Pairs a ticket scan status with a pickup code that defaults to an empty string.
 */
package com.pelvotec.ui.tickets

class TicketScanData(
  val status: TicketScanStatus,
  val ivrCode: String = "" //儲存取貨碼
)
