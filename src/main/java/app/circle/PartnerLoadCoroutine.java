/*
 * Runs a one-shot coroutine body that asks the owning view model to load a category page. It
 * passes how many category products the model's first loaded entry already holds, together with
 * the model's category id and config. The body never suspends: it reads the model's state and
 * calls loadCategory directly.
 */
package app.circle;

import com.pelvotec.retrofit.model.circle.CirclePageResponse;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PartnerLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LifeCircleSeeMoreApiViewModel owner;

    public PartnerLoadCoroutine(LifeCircleSeeMoreApiViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PartnerLoadCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create and runs its body at once,
        // returning Unit rather than a suspension marker.
        PartnerLoadCoroutine partnerLoadCoroutine = (PartnerLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        partnerLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int size;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the body was resumed with a failed result.
        ResultKt.throwOnFailure(obj);
        LifeCircleSeeMoreApiViewModel owner2 = this.owner;
        String categoryId = owner2.getCategoryId();
        String config = owner2.getConfig();
        // firstOrNull gives null for an empty list, so when nothing is loaded yet the body falls
        // through to a count of 0.
        CirclePageResponse.Data data = (CirclePageResponse.Data) CollectionsKt.firstOrNull(owner2.getLoadedItems());
        if (data != null) {
            List<CirclePageResponse.Data.CategoryProduct> category_products = data.getCategory_products();
            if (category_products != null) {
                // For example, a first entry with 12 category products leads to loadCategory(12,
                // categoryId, config).
                size = category_products.size();
                owner2.loadCategory(size, categoryId, config);
                return Unit.INSTANCE;
            }
        }
        // Reached when no entry is loaded or the first entry's product list is null.
        size = 0;
        owner2.loadCategory(size, categoryId, config);
        return Unit.INSTANCE;
    }
}
