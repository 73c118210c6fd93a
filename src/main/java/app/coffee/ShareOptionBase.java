/*
 * Common supertype for share-flow outcomes such as DismissOption, ShareFriendOption and
 * ErrorState.
 */
package app.coffee;

public abstract class ShareOptionBase {
}
