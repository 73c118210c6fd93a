/*
 * Exposes four untyped MutableLiveData holders for products, partners, banners and status as
 * public final fields, so observers and writers share the same instances directly.
 */
package app.circle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CircleViewModel extends ViewModel {
    public final MutableLiveData products = new MutableLiveData();
    public final MutableLiveData partners = new MutableLiveData();
    public final MutableLiveData banners = new MutableLiveData();
    public final MutableLiveData status = new MutableLiveData();
}
