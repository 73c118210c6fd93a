/*
 * States of the referral-code flow: initial, fetching, confirm, fail and two success kinds.
 */
package com.pelvotec.ui.recommendcode

enum class RecommendCodeStatus {
    INIT,
    SUCCESS_COFFEE,
    SUCCESS_F_COIN,
    CONFIRM,
    FAIL, FETCHING
}
