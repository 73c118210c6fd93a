/*
 * Holds the suspended state of MemberCardViewModel.loadPassOnExpiry between resumptions: the saved
 * response, the last result and the state bits. On resume it calls that method again on the owner,
 * passing null for the other three arguments and itself as the continuation.
 */
package app.coffee;

import coroutines.Continuation;
import app.tickets.ApiResponse;

public final class LoadPassOnExpiryContinuation extends Continuation {
    public ApiResponse response;
    public Object resultValue;
    public int stateBits;
    public final MemberCardViewModel owner;

    public LoadPassOnExpiryContinuation(MemberCardViewModel cardViewModel, Continuation continuation) {
        super(continuation);
        this.owner = cardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result, flag the resumed state and re-enter the suspending function.
        this.resultValue = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadPassOnExpiry(null, null, null, this);
    }
}
