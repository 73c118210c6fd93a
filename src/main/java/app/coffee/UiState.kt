package app.coffee

/**
 * What the coffee screens' view models post: the shared markers (LoadingState, OfferLoading,
 * OfferFailure, SuccessState, EmptyState) and the results that carry data.
 */
abstract class UiState

/** The exchange screen's results (GetUserAvailableOfferSuccess, UseVoucherSuccess) are UiStates too. */
typealias ExchangeState = UiState
