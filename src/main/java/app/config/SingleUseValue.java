package app.config;

public final class SingleUseValue {

    public final Object value;
    /**
     * Once true it stays true; there is no reset.
     */
    public boolean taken;

    public SingleUseValue(Object value) {
        this.value = value;
    }

    // Returns the value on the first call and null on every later one.
    public final Object take() {
        if (taken) return null;

        taken = true;
        return value;
    }
}
