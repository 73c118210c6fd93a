/*
 * Holds the suspended state of MemberCardViewModel.uploadCardImage between resumptions: the last
 * result, a share text, the saved response and the state bits. On resume it calls that method
 * again on the owner, passing null for both other arguments and itself as the continuation.
 */
package app.coffee;

import coroutines.Continuation;
import app.tickets.ApiResponse;

public final class UploadCardImageContinuation extends Continuation {
    public Object resultValue;
    public String shareText;
    public ApiResponse response;
    public int stateBits;
    public final MemberCardViewModel owner;

    public UploadCardImageContinuation(MemberCardViewModel cardViewModel, Continuation continuation) {
        super(continuation);
        this.owner = cardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result, flag the resumed state and re-enter the suspending function.
        this.resultValue = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.uploadCardImage(null, null, this);
    }
}
