package app.api

import com.pelvotec.retrofit.model.circle.CirclePageResponse

import gs.n0_2

import js.f_2
import js.k

// ======================
//     User Activity API
// ======================

interface UserActivityApi {
    /**
     * Takes no arguments. The only per-call input is the fixed header line above.
     */
    @k("Ocp-Apim-Subscription-Key: YOUR_SUBSCRIPTION_KEY")
    @f_2("frontend/getUserActivity")
    suspend fun getUserActivity(): n0_2<CirclePageResponse?>
}
