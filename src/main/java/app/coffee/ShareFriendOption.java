/*
 * Shared singleton ShareOptionBase case for sharing with a friend, compared by identity.
 */
package app.coffee;

public final class ShareFriendOption extends ShareOptionBase {
    public static final ShareFriendOption INSTANCE = new ShareFriendOption();
}
