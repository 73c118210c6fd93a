/*
 * Runs one push registration: it takes the FCM token from a finished Task and stores it on the
 * service. When the uid given at construction is nonzero, it then registers the token with a
 * NotificationHubClient, together with tags from every stored account. create copies service, task
 * and uid into a new instance for a continuation, and invoke runs that copy's invokeSuspend
 * straight away. Any exception inside the body is logged and swallowed, so the coroutine always
 * finishes with Unit.
 */
package app.config;

import app.account.AccountStore;
import app.auth.UserData;

import com.pelvotec.RegistrationIntentService;
import com.pelvotec.util.LogUtil;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import notification.NotificationHubClient;

public final class RegistrationCoroutine
        extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final RegistrationIntentService service;
    public final Task task;
    public final long uid;

    public RegistrationCoroutine(RegistrationIntentService registrationIntentService,
                                 Task task,
                                 long uid,
                                 Continuation continuation) {

        super(2, continuation);
        this.service = registrationIntentService;
        this.task = task;
        this.uid = uid;
    }

    @Override
    public final Continuation create(
            Object obj,
            Continuation<?> continuation) {
        // The scope argument obj is ignored; only the fields and the new continuation carry over.
        Task task = this.task;
        long uid = this.uid;
        RegistrationCoroutine registrationCoroutine =
                new RegistrationCoroutine(
                        this.service,
                        task,
                        uid,
                        continuation
                );
        return registrationCoroutine;
    }

    @Override
    public final Object invoke(Object obj,
                               Object obj2) {
        ((RegistrationCoroutine)
                create(
                        (CoroutineScope) obj,
                        (Continuation) obj2
                )).
                invokeSuspend(Unit.INSTANCE);
        // Returns Unit whatever invokeSuspend returned, since the body never suspends.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure, before any work is done.
        ResultKt.throwOnFailure(obj);

        try {
            // Task.getResult throws if the task failed or is not complete; the catch below then
            // logs it, and the token is left unchanged.
            this.service.token = (String) this.task.getResult();
            // A zero uid skips registration entirely and only logs. The per-account uid in the
            // loop below is a separate local that shadows this field's name.
            if (this.uid != 0) {
                NotificationHubClient hub = new NotificationHubClient(this.service.getApplicationContext());
                LogUtil.INSTANCE.i(
                        "RegIntentService",
                        "Attempting a new registration with NH using FCM token"
                );
                ArrayList arrayList = new ArrayList();
                // Every account from AccountStore adds tags, not only the one matching this uid.
                Iterator iterator = AccountStore.INSTANCE.loadAccounts().iterator();
                int i2 = 0;
                while (iterator.hasNext()) {
                    Object t2 = iterator.next();
                    int i3 = i2 + 1;
                    // Throws if the running account index has wrapped around to a negative value.
                    if (i2 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    UserData userData = (UserData) t2;
                    // Each user adds up to two tags: its uid as decimal text and "sid-" plus its
                    // sid; a zero or missing uid or a null or empty sid adds none, e.g. uid 42 with sid "ab"
                    // gives "42" and "sid-ab".
                    Long uid = userData.getUid();
                    if (uid != null && uid != 0) {
                        arrayList.add(String.valueOf(uid));
                    }
                    String str = userData.getSid();
                    if (str != null && str.length() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("sid-");
                        sb.append(userData.getSid());
                        arrayList.add(sb.toString());
                    }
                    i2 = i3;
                }
                // With no accounts, or none with a nonzero uid or non-empty sid, the array is
                // empty and register still runs with zero tags.
                String[] tags = (String[]) arrayList.toArray(new String[0]);
                hub.register(
                        this.service.token,
                        Arrays.copyOf(tags, tags.length)
                );
            } else {
                LogUtil.INSTANCE.i(
                        "RegIntentService",
                        "Not has uid, so skip this notification register."
                );
            }
        } catch (Exception e2) {
            // The failure is logged under the same tag as the success path, followed by the
            // exception itself.
            LogUtil logUtil = LogUtil.INSTANCE;
            logUtil.e(
                    "RegIntentService",
                    "Failed to complete registration"
            );
            logUtil.exception("RegIntentService", e2);
        }
        return Unit.INSTANCE;
    }
}
