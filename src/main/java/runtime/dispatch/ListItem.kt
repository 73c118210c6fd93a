package runtime.dispatch

/**
 * A row of the home tab's list (NoneFETHeader, PrepaidHeader, PostpaidBill, PostpaidFlow,
 * PostpaidContract, TelecomService, ...); the adapter picks each row's view by its class.
 */
abstract class ListItem
