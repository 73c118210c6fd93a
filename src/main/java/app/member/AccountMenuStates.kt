package app.member

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetFDayAssembleResponse
import com.pelvotec.retrofit.model.member.MemberBenefitResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse

// What AccountMenuViewModel's LiveData carry, under the names the view model gives them; the
// member tab's loaders post these.

/** Where the member tab's load stands (MemberClickHandler shows the page by it). */
sealed class BlockingStep

/** Loading. */
object DataState : BlockingStep()

/** Nobody signed in: the guest page shows. */
object CircleUiState : BlockingStep()

/** Loaded. */
object Loaded : BlockingStep()

typealias LoadingState = BlockingStep

/** Whether the member's level is an event level (VIP1, VIP2). */
typealias AccountMenuEvent = Boolean

/** Set when another screen asks the member tab to open the birthday gift. */
typealias SubmitState = Boolean

/** The member's ticket number. */
typealias EbuState = String

/** The member's benefits, by level. */
typealias ClaimState = List<MemberBenefitResponse.Result>

/** The member's tags. */
typealias MemberNavigation = List<String>

/** Whether every bulletin has been read. */
typealias DialogState = Boolean

/** This week's F-days. */
typealias ToastState = List<GetFDayAssembleResponse.Result.MetaData.Data>

/** The redeem section's block. */
typealias RefreshState = CirclePageResponse.Data

/** The membership benefit block. */
typealias HistoryFilterState = CirclePageResponse.Data

/** The telecom activity card. */
typealias CardUiState = TelecomActivityResponse.Result

/** The member's level and its expiry text. */
typealias PointsUiState = MemberLevelModel

/** The guest page's first products. */
typealias ErrorState = List<CirclePageResponse.Data.CategoryProduct>
