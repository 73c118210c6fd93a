package app.binding;

/** Told which entry the single-choice filter sends off (its position, -1 for none). */
public interface OnSendOffListener {
    void onSendOff(int position);
}
