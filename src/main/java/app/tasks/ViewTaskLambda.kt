package app.tasks

import android.net.Uri
import android.view.InputEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.retrofit.model.fridaywallet.DonateInvoiceResponse
import com.pelvotec.retrofit.model.login.ChangePasswordParameter
import com.pelvotec.retrofit.model.login.LoginServiceResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.mobilestore.ScrollingPromoTextView
import com.pelvotec.ui.receipt.ReceiptScanFragment
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import app.account.ApiClientHolder
import app.config.SingleUseValue
import app.dialog.AppBottomSheetDialog
import app.file.BillRequest
import app.receipt.DonateUnitList
import app.receipt.DonationLoading
import app.receipt.DonationViewModel
import app.receipt.ErrorMessage
import api.ApiCallerDispatcher
import api.RemoteCall
import api.DelayHelper
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext

private suspend fun caseZero(coroutineScope: CoroutineScope, activity: MainActivity, sheet: AppBottomSheetDialog) {
    coroutineScope.launch(block = PipelineStep(activity, sheet, null, 0))
    DelayHelper.await()
}

private suspend fun caseOne(loadingContainer: ConstraintLayout, errorContainer: ConstraintLayout, activity: MainActivity) {
    // The containers are hidden only after two seconds, so the current state stays on screen until
    // then.
    delay(2000L)
    loadingContainer.visibility = View.GONE
    errorContainer.visibility = View.GONE
    activity.eventTracker?.track(3)
}

private suspend fun caseTwo(viewModel: DonationViewModel, code: String, message: String) {
    viewModel.donateState.postValue(SingleUseValue(DonationLoading))

    val request = RemoteCall(code, message, null, 6)
    // A null response falls through to the error branch with the default message.
    val response = ApiCallerDispatcher.call(1, request) as DonateInvoiceResponse?

    if (response?.code == "0000") {
        viewModel.donateState.postValue(SingleUseValue(DonateUnitList(null)))
    } else {
        val errorMessage = response?.message ?: "捐贈失敗"
        viewModel.donateState.postValue(SingleUseValue(ErrorMessage(errorMessage)))
    }
}

private suspend fun caseThree(binding: ReceiptScanFragment, count: String, remaining: String) {
    // The view binding must still exist for the whole delay; it is read again after it.
    binding.viewBinding!!.resultLayout.visibility = View.VISIBLE
    binding.viewBinding!!.titleText.text = count
    binding.viewBinding!!.messageText.text = remaining
    // The result stays visible for one second before it is hidden.
    delay(1000L)
    binding.viewBinding!!.resultLayout.visibility = View.GONE
}

private suspend fun caseFour(dataStoreHolder: e1.c0_2, flowCollector: FlowCollector<Any?>) {
    val result = withContext(dataStoreHolder.c.coroutineContext, e1.m_2(dataStoreHolder, null, 2)) as e1.g1_2
    if (result is e1.c_2) {
        flowCollector.emit(result.b)
    } else {
        if (result is e1.h1_2) {
            // A state of this type means the first read was never done and must not reach here, so
            // it fails loudly instead of emitting.
            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
        if (result is e1.y0_2) {
            // Any stored read error is rethrown to the collector rather than turned into an empty
            // value.
            throw result.b
        }
        if (result is e1.m0_2) {
            // This state ends collection without emitting anything further.
            return
        }
    }
    val sharedProvider = dataStoreHolder.h.b as hq.a0_2
    val readFlow = gs.k(4, e1.m_2(dataStoreHolder, null, 0), sharedProvider)
    val chainedFlow = gs.k(7, readFlow, e1.n_2(2, null))
    val stateFlow = gs.k(6, chainedFlow, PipelineStep(result, null, 5))

    val wrappedFlow = x5.f_2(stateFlow)
    val finalFlow = hq.j(wrappedFlow, e1.o_2(dataStoreHolder, null))
    // A collector of this type carries a failure that is rethrown before any collection starts.
    if (flowCollector is hq.d0_2) {
        throw flowCollector.a
    }
    finalFlow.collect(flowCollector)
}

private suspend fun caseFive(dataStoreHolder: e1.c0_2, function2: Function2<Any?, Any?, Any?>, coroutineScope: CoroutineScope): Any? {
    val messageIn = CompletableDeferred<Any?>()
    val update = e1.o0_2(function2, messageIn, dataStoreHolder.h.j(), coroutineScope.coroutineContext)
    val actor = dataStoreHolder.l
    // The update is queued first; a closed result rethrows its cause, or a closed-channel error
    // when there is none.
    val sendResult = (actor.c as gq.c_2).f(update)
    if (sendResult is gq.h_2) {
        throw sendResult.a ?: ClosedSendChannelException("Channel was closed normally")
    }
    if (sendResult is gq.i_2) {
        // Any other failed send is an unexpected state and fails with a check error.
        throw IllegalStateException("Check failed.")
    }

    // The consumer is launched only when this is the first pending message
    if (((actor.d as rj.d_2).b as AtomicInteger).getAndIncrement() == 0) {
        (actor.a_3 as CoroutineScope).launch(block = df.k(actor, null, 6))
    }
    // Suspends until the consumer completes the deferred with the update result or an error.
    return messageIn.await()
}

private suspend fun caseSix(flowProducer: ProducerScope<Any?>, file: File) {
    val listener = e1.w0_2(0, file, flowProducer)
    // The file must have a parent directory, since that directory is what gets observed.
    val parentFile = file.parentFile!!
    val canonicalPath = parentFile.canonicalFile.path
    // One shared observer per parent directory; it starts watching with its first listener
    synchronized(e1.x0_2.b) {
        val registry = e1.x0_2.c
        val registeredObserver = registry.getOrPut(canonicalPath) {
            e1.x0_2(canonicalPath)
        } as e1.x0_2
        registeredObserver.a.add(listener)
        if (registeredObserver.a.size == 1) {
            registeredObserver.startWatching()
        }
    }

    val observerHandle = e1.v0(canonicalPath, listener)
    // One initial signal is sent so collectors read the current state before any file change.
    flowProducer.send(Unit)
    // On close the handle unregisters the listener from the shared observer.
    flowProducer.awaitClose(cr.u_2(observerHandle, 2))
}

private suspend fun caseSeven(viewModel: ApiClientHolder, email: String, password: String) {
    val request = ChangePasswordParameter(email, password)
    // A null response is replaced by an empty one so the result is always posted.
    var response = ApiCallerDispatcher.call(1, BillRequest(request, null, 9)) as LoginServiceResponse?
    if (response == null) {
        response = LoginServiceResponse()
    }

    val jsonString = Gson().toJson(response)
    LogUtil.i(jsonString)
    viewModel.result.postValue(SingleUseValue(response))
}

private suspend fun caseEight(coroutineScope: CoroutineScope, channel: SendChannel<Any?>, element: Any?): gq.j {
    // A failed send is returned as a closed result holding its cause instead of being thrown.
    val sendResult = runCatching { channel.send(element) }
    val value: Any = if (sendResult.isFailure) gq.h_2(sendResult.exceptionOrNull()) else Unit
    return gq.j(value)
}

private suspend fun caseNine(coroutineScope: CoroutineScope, config: hq.d_2, collector: FlowCollector<Any?>) {
    val context = config.a
    val bufferCapacity = config.b
    // A capacity of -3 is replaced by -2 before the channel is created
    val capacity = if (bufferCapacity == -3) -2 else bufferCapacity
    val overflow = config.c
    val start = CoroutineStart.ATOMIC
    val producerBlock = df.k(config, null, 7)
    // The channel takes the resolved capacity and the configured overflow policy.
    val channel = Channel<Any?>(capacity, overflow)
    val channelFlow = gq.n_2(coroutineScope.newCoroutineContext(context), channel)
    // Atomic start makes the producer run even when cancelled before it begins.
    channelFlow.U(start, channelFlow, producerBlock)

    collector.emitAll(channelFlow)
}

private suspend fun caseTen(dataHolder: q4.a_2, uri: Uri, inputEvent: InputEvent) {
    dataHolder.a.e(uri, inputEvent)
}

private suspend fun caseEleven(coroutineScope: CoroutineScope, memberFragment: MemberFragment, appBottomSheetDialog: AppBottomSheetDialog) {
    coroutineScope.launch(block = PipelineStep(memberFragment, appBottomSheetDialog, null, 10))
    DelayHelper.await()
}

private suspend fun caseTwelve(promoTextView: ScrollingPromoTextView, coroutineScope: CoroutineScope) {
    val size = promoTextView.data?.size

    // Cycles through the promo lines while the job is active
    while (true) {
        val job = coroutineScope.coroutineContext[Job]
        if (job != null && !job.isActive) {
            return
        }

        // A null list counts as size zero, so the index is reset to zero on every pass.
        if (promoTextView.currentIndex >= (size ?: 0)) {
            promoTextView.currentIndex = 0
            // Restarts the loop to check cancellation again before showing the first line.
            continue
        }

        val list = promoTextView.data
        // A null list gives a null entry to the formatting call.
        val result = p4.a_2.w(if (list != null) vm.l_2.o0(promoTextView.currentIndex, list) as String? else null, "\n")

        // With exactly one line the text is set directly instead of through the switching setter.
        if (size != null && size == 1) {
            promoTextView.setCurrentText(result)
        } else {
            promoTextView.setText(result)
        }
        promoTextView.currentIndex++
        delay(promoTextView.intervalMillis)
    }
}
