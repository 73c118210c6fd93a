/*
 * Fills the account menu view model by starting six loads at once, then awaiting them in a fixed
 * order and posting each result to the view model's LiveData. Because the awaits run in sequence,
 * a slow early request delays later posts even though every request is already running. Member
 * level comes first, then benefits with the bulletin, then F-days, telecom card and category data.
 * After these, balance history loading is triggered, and `Loaded` is posted last.
 */
package app.member

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetFDayAssembleResponse
import com.pelvotec.retrofit.model.member.MemberBenefitResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.receipt.StartupDataLoader
import app.analytics.DateUtil

internal class HomeDataLoader(private val viewModel: AccountMenuViewModel) {

    /**
     * Declared as a CoroutineScope extension, so the `async` children belong to the caller's scope
     * and are cancelled with it.
     */
    suspend operator fun CoroutineScope.invoke() {
        val pointsLiveData        = viewModel.pointsState
        val memberLevelDeferred   = async { SingleLoginCoroutine().run() }
        // Request 12 is the none-FET header's (SubscriptionHeaderRequest); no F-day request is in the code.
        val fDayDeferred          = async { StartupDataLoader.load(12) as? GetFDayAssembleResponse }
        val memberBenefitDef      = async { StartupDataLoader.load(11) as MemberBenefitResponse? }
        val bulletinDeferred      = async { BulletinIsReadCoroutine(viewModel, 0).run() }
        val telecomDeferred       = async { StartupDataLoader.load(13) as TelecomActivityResponse? }
        val recentTitlesDeferred  = async { StartupDataLoader.load(14) as CirclePageResponse? }

        val memberLevelResult = memberLevelDeferred.await()
        if (memberLevelResult != null) {
            // A date that fails to format is logged and leaves an empty label, but the level is
            // still posted.
            val displayDate = try {
                "等級有效期至" + DateUtil.formatChineseDate(memberLevelResult.expiredDate)
            } catch (e: Exception) {
                LogUtil.exception(e); ""
            }
            pointsLiveData.postValue(MemberLevelModel(memberLevelResult.level, displayDate))
            // Only the exact strings VIP1 and VIP2 post true; any other level posts false. A null
            // result posts nothing to eventSignal.
            val isEventLevel = memberLevelResult.level == "VIP1" || memberLevelResult.level == "VIP2"
            viewModel.eventSignal.postValue(isEventLevel)
        } else {
            pointsLiveData.postValue(MemberLevelModel("", "等級效期至"))
        }

        val memberBenefitResult = memberBenefitDef.await()
        // The bulletin result is discarded. This await only makes sure that work has finished
        // before the later posts.
        bulletinDeferred.await()
        if (memberBenefitResult?.success == true) {
            // Benefits past the third are collected but not used
            memberBenefitResult.result?.forEach { container ->
                container.benefits?.let { benefits ->
                    benefits.filterIndexed { index, _ -> index >= 3 }
                }
            }
            viewModel.claimStatus.postValue(memberBenefitResult.result)
        }

        val weeklyFDays = mutableListOf<GetFDayAssembleResponse.Result.MetaData.Data>()
        // Nothing is posted when metaData is missing. Missing days are dropped and the rest keep
        // Monday-to-Sunday order, so a week with only Monday and Friday gives a two-item list.
        fDayDeferred.await()?.result?.metaData?.let { metaData ->
            val fdays = listOfNotNull(
                metaData.monday, metaData.tuesday, metaData.wednesday,
                metaData.thursday, metaData.friday, metaData.saturday, metaData.sunday
            )
            weeklyFDays.addAll(fdays)
            viewModel.toastMessage.postValue(weeklyFDays)
        }

        // The card is posted only when name, icon and URL are all non-empty. Otherwise cardState
        // keeps its previous value.
        telecomDeferred.await()?.result?.let { telecomResult ->
            if (!telecomResult.activityName.isNullOrEmpty()
                && !telecomResult.activityIcon.isNullOrEmpty()
                && !telecomResult.activityUrl.isNullOrEmpty()
            ) {
                viewModel.cardState.postValue(telecomResult)
            }
        }

        // Only the first category with layout type MEMBERSHIP_BENEFIT is posted. If none matches,
        // historyFilter is left unchanged.
        recentTitlesDeferred.await()
            ?.data
            ?.firstOrNull { it?.category_metadata?.category_layout_type == "MEMBERSHIP_BENEFIT" }
            ?.let { viewModel.historyFilter.postValue(it) }

        // This runs only after every awaited result above has been posted.
        viewModel.loadBalanceHistory()
        viewModel.loadingState.postValue(Loaded)
    }
}
