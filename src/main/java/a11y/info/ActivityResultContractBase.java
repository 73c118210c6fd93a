/*
 * Base contract: subclasses build an Intent from a context and input, then parse the result code
 * and Intent back.
 */
package a11y.info;

import android.content.Intent;

import androidx.fragment.app.p0_2;

public abstract class ActivityResultContractBase {
    public abstract Intent createIntent(p0_2 context, Object obj);

    public abstract Object parseResult(int i, Intent intent);

    public CollectionInfoWrapper getSynchronousResult(p0_2 context, Object obj) {
        return null;
    }
}
