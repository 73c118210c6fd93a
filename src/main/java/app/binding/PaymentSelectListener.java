package app.binding;

/** Marks the store detail view's payment-select listener, which the view takes and does not keep. */
public interface PaymentSelectListener {
}
