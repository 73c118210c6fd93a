package io.privonor.core.net;

public enum ClickType {

    CLICK(0, 3),
    AUTO(1, 2),
    VIEW(2, 1);

    public final int priority;
    public final int code;

    /**
     * Code comes first, so CLICK has code 0 and priority 3. The codes match the ordinals.
     */
    ClickType(int code, int priority) {
        this.code = code;
        this.priority = priority;
    }
}
