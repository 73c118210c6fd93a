package app.config;

public final class SingleUseValue<T> {

    public final T value;
    /**
     * Once true it stays true; there is no reset.
     */
    public boolean taken;

    public SingleUseValue(T value) {
        this.value = value;
    }

    // Returns the value on the first call and null on every later one.
    public final T take() {
        if (taken) return null;

        taken = true;
        return value;
    }

    /** take() under the name the screens call it by (com.pelvotec.Event is this class). */
    public final T getContentIfNotHandled() {
        return take();
    }
}
