package com.pelvotec.ui.tickets

/**
 * INIT and FETCHING come before any store or exchange result.
 */
enum class TicketScanStatus{
  INIT,
  FETCHING,
  STORE_SUCCESS, //存入成功
  STORE_FAIL, //存入失敗
  EXCHANGE_SUCCESS, //兌換成功
  EXCHANGE_FAIL //兌換失敗
}
