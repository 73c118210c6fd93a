package app.binding;

/** Told what the store service filter screen applies: the service-hour choice, and the services and facilities checked (";"-joined). */
public interface OnApplyListener {
    void onApply(boolean storeChecked, String storeServices, String afs);
}
