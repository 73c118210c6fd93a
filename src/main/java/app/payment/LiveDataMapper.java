/*
 * Function1 callback that recomputes InvoiceViewModel.isValid() and posts the result to a
 * MediatorLiveData. Index 0 casts its input to Boolean and any other index casts it to String. The
 * cast throws ClassCastException on a mismatched type, and the value itself plays no part in the
 * result.
 */
package app.payment;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function1;

public final class LiveDataMapper implements Function1 {
    public final int index;
    public final MediatorLiveData liveData;
    public final InvoiceViewModel source;

    public LiveDataMapper(MediatorLiveData liveData, InvoiceViewModel source, int index) {
        this.index = index;
        this.liveData = liveData;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                Boolean value = (Boolean) obj;

                Boolean valid = this.source.isValid();
                MediatorLiveData target = this.liveData;
                // postValue delivers on the main thread, so this may run on another thread. When
                // several values are posted before delivery, only the last one arrives.
                target.postValue(valid);
                break;
            }
            default: {
                String value = (String) obj;
                Boolean valid = this.source.isValid();
                MediatorLiveData target = this.liveData;
                target.postValue(valid);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
