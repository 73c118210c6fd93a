/*
 * Refreshes a MediatorLiveData from the view model's filtered items whenever a source emits. Kind
 * 0 handles list emissions and any other kind handles string emissions. Both branches post the
 * current filtered collection.
 */
package app.home;

import androidx.lifecycle.MediatorLiveData;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import lang.Unit;

public final class CollectionPoster implements Function1 {

    /**
     * Chooses which branch invoke takes: 0 casts the emission to a List, any other value casts it
     * to a String.
     */
    public final int kind;

    public final ContractViewModel viewModel;

    public final MediatorLiveData liveData;

    public CollectionPoster(ContractViewModel contractViewModel, MediatorLiveData liveData, int kind) {
        this.kind = kind;
        this.viewModel = contractViewModel;
        this.liveData = liveData;
    }

    // Both sources only trigger a refresh; the emitted value itself is not used
    @Override
    public final Object invoke(Object any) {
        switch (this.kind) {
            case 0: {
                List list = (List) any;
                Collection filteredItems = this.viewModel.getFilteredItems();
                // A null or empty result posts nothing, so observers keep the last posted
                // collection instead of receiving an empty one.
                if (filteredItems != null && !filteredItems.isEmpty()) {
                    // postValue hands the value to the main thread, so sources may emit from any
                    // thread.
                    this.liveData.postValue(filteredItems);
                }
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) any;
                Collection filteredItems = this.viewModel.getFilteredItems();
                if (filteredItems != null && !filteredItems.isEmpty()) {
                    this.liveData.postValue(filteredItems);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
