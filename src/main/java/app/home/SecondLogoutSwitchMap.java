/*
 * Builds a table indexed by AccountAction ordinal in which only slot 2 maps to case 1 and every
 * other slot stays 0.
 */
package app.home;

public abstract class SecondLogoutSwitchMap {
    public static final int[] $SwitchMap$app$home$AccountAction;

    static {
        int[] map = new int[AccountAction.values().length];
        try {
            AccountAction action = AccountAction.Logout;
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$home$AccountAction = map;
    }
}
