package app.payment

/** The state of a fee lookup: PayTaipeiStateMarker (none yet), SuccessResult or FailResult. */
abstract class ResultState
