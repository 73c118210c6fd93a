package app.click

/**
 * What a form field's check reports: Placeholder's EMPTY or DISABLED marker, or a RegexFailure
 * with the hint to show.
 */
abstract class FlowEvent
