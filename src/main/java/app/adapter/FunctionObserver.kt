/*
 * Turns one of many callback functions into a single Observer type, with the integer kind choosing
 * which callback class the wrapped function is cast to. When observed data changes, onChanged
 * casts the callback according to kind and calls it with the new value. Equality and hashing both
 * go through getFunctionDelegate, so two wrappers around the same function compare equal and hash
 * alike, whatever their kind. The kind must match the callback's real class. Each cast is checked
 * only when it runs, and a mismatch throws ClassCastException.
 */
package app.adapter

import androidx.lifecycle.Observer
import app.click.DailySignClickHandler
import app.home.ClickDispatcher
import app.life.LambdaDispatcher
import app.member.MemberQrCodeBackCallback
import app.orders.list.Pro360UiUpdater
import app.receipt.ReceiptDetailBinder
import app.receipt.WinningNumberCallback
import app.scan.BarcodeResultHandler
import app.task.CvsPayClickHandler
import app.task.StoreBarcodePayCallback
import app.tasks.ActionDispatcher2
import app.tasks.ClickHandler2
import app.tickets.GiftPhoneClickHandler
import app.tickets.GiftSelectHandler
import app.tickets.ScanDialogHandler
import app.telecom.billing.PayMethodUpdateAction
import app.web.TasteWebLambda
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse
import kotlin.jvm.internal.FunctionAdapter
import member.recommend.RecommendCodeLambda

/**
 * Observer that forwards every change to the wrapped function; [kind] selects the function's type.
 */
class FunctionObserver(val kind: Int, val callback: Function1<*, *>) : FunctionAdapter,
    Observer<Any?> {

    /**
     * Matches only objects that are both an Observer and a FunctionAdapter and whose delegates are
     * equal. Kind is never compared, so a kind 0 wrapper and a kind 6 wrapper around the same
     * ActionDispatcher2 instance are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Every branch, the else included, runs the same comparison, so the result depends only on
        // the two delegates and never on which branch is taken.
        return when (kind) {
            // Reading this.functionDelegate runs getFunctionDelegate, so a kind that does not
            // match the callback's class throws here instead of returning false.
            0 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            // The checks short-circuit, so an argument that is not an Observer, or not a
            // FunctionAdapter, returns false without reading either delegate.
            1 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            2 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            3 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            4 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            5 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            6 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            7 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            8 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            9 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            10 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            11 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            12 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            13 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            14 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            15 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            16 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            17 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            18 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            19 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            20 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            21 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            22 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            23 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            24 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            25 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            26 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            27 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }

            else -> {
                // other.functionDelegate comes from the other adapter's own getFunctionDelegate,
                // so this wrapper can equal any Observer that is also a FunctionAdapter, not just
                // another FunctionObserver.
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.functionDelegate == other.functionDelegate
            }
        }
    }

    /**
     * Returns the wrapped callback as a Function after first casting it to the class that kind
     * names. Only that inner cast can fail, because callback is already a Function1 and every
     * Function1 is a Function. For example, kind 8 with a PayMethodUpdateAction returns that same
     * object, while kind 8 with a RecommendCodeLambda throws ClassCastException.
     */
    override fun getFunctionDelegate(): Function<*> {
            // The else branch takes every kind outside 0 to 27, such as 28 or -1, and requires a
            // Pro360UiUpdater.
            return when (kind) {
                // Kinds 0, 6, 7, 10 and 12 all expect an ActionDispatcher2, so the delegate alone
                // cannot tell these kinds apart.
                0 -> (callback as ActionDispatcher2) as Function<*>
                1 -> (callback as CvsPayClickHandler) as Function<*>
                2 -> (callback as StoreBarcodePayCallback) as Function<*>
                3 -> (callback as ReceiptDetailBinder) as Function<*>
                // Kinds 4 and 13 both expect a ClickHandler2.
                4 -> (callback as ClickHandler2) as Function<*>
                5 -> (callback as WinningNumberCallback) as Function<*>
                6 -> (callback as ActionDispatcher2) as Function<*>
                7 -> (callback as ActionDispatcher2) as Function<*>
                8 -> (callback as PayMethodUpdateAction) as Function<*>
                9 -> (callback as RecommendCodeLambda) as Function<*>
                10 -> (callback as ActionDispatcher2) as Function<*>
                11 -> (callback as BarcodeResultHandler) as Function<*>
                12 -> (callback as ActionDispatcher2) as Function<*>
                13 -> (callback as ClickHandler2) as Function<*>
                14 -> (callback as DailySignClickHandler) as Function<*>
                // Kinds 15, 18 and 25 skip the class check and accept any Function1. This matches
                // onChanged, which calls them as Function1<Any?, *>.
                15 -> callback as Function<*>
                16 -> (callback as LambdaDispatcher) as Function<*>
                17 -> (callback as GiftPhoneClickHandler) as Function<*>
                18 -> callback as Function<*>
                19 -> (callback as LambdaDispatcher) as Function<*>
                20 -> (callback as GiftSelectHandler) as Function<*>
                21 -> (callback as ScanDialogHandler) as Function<*>
                22 -> (callback as TasteWebLambda) as Function<*>
                23 -> (callback as LambdaDispatcher) as Function<*>
                24 -> (callback as MemberQrCodeBackCallback) as Function<*>
                25 -> callback as Function<*>
                // Kinds 26 and 27 both expect a ClickDispatcher.
                26 -> (callback as ClickDispatcher) as Function<*>
                27 -> (callback as ClickDispatcher) as Function<*>
                else -> (callback as Pro360UiUpdater) as Function<*>
            }
        }

    /**
     * Hashes the delegate rather than this wrapper, which keeps hashCode consistent with equals:
     * wrappers that are equal by delegate produce equal hashes. Every branch is the same
     * expression, so kind never changes the result. A mismatched kind throws ClassCastException
     * here, as it does in equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> this.functionDelegate.hashCode()
            1 -> this.functionDelegate.hashCode()
            2 -> this.functionDelegate.hashCode()
            3 -> this.functionDelegate.hashCode()
            4 -> this.functionDelegate.hashCode()
            5 -> this.functionDelegate.hashCode()
            6 -> this.functionDelegate.hashCode()
            7 -> this.functionDelegate.hashCode()
            8 -> this.functionDelegate.hashCode()
            9 -> this.functionDelegate.hashCode()
            10 -> this.functionDelegate.hashCode()
            11 -> this.functionDelegate.hashCode()
            12 -> this.functionDelegate.hashCode()
            13 -> this.functionDelegate.hashCode()
            14 -> this.functionDelegate.hashCode()
            15 -> this.functionDelegate.hashCode()
            16 -> this.functionDelegate.hashCode()
            17 -> this.functionDelegate.hashCode()
            18 -> this.functionDelegate.hashCode()
            19 -> this.functionDelegate.hashCode()
            20 -> this.functionDelegate.hashCode()
            21 -> this.functionDelegate.hashCode()
            22 -> this.functionDelegate.hashCode()
            23 -> this.functionDelegate.hashCode()
            24 -> this.functionDelegate.hashCode()
            25 -> this.functionDelegate.hashCode()
            26 -> this.functionDelegate.hashCode()
            27 -> this.functionDelegate.hashCode()
            else -> this.functionDelegate.hashCode()
        }
    }

    /**
     * Casts callback by kind and calls it once with the new value, discarding the call's result. A
     * failed cast throws out of this method, so a kind that matches the callback is a precondition
     * for every delivered change, not just for construction.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (callback as ActionDispatcher2).invoke(value)
            }

            // Most branches pass value through unchanged and possibly null, so each callback
            // decides for itself whether null is acceptable.
            1 -> {
                (callback as CvsPayClickHandler).invoke(value)
            }

            2 -> {
                (callback as StoreBarcodePayCallback).invoke(value)
            }

            // Kind 3 is the only branch that casts the value as well as the callback. A null
            // value, or any value that is not a GetReceiptDetailResponse, throws before
            // ReceiptDetailBinder runs.
            3 -> {
                (callback as ReceiptDetailBinder).invoke(value as GetReceiptDetailResponse)
            }

            4 -> {
                (callback as ClickHandler2).invoke(value)
            }

            5 -> {
                (callback as WinningNumberCallback).invoke(value)
            }

            // Kinds 6 and 7 run the same call as kind 0, so any change to how ActionDispatcher2 is
            // invoked must be kept in step across kinds 0, 6, 7, 10 and 12.
            6 -> {
                (callback as ActionDispatcher2).invoke(value)
            }

            7 -> {
                (callback as ActionDispatcher2).invoke(value)
            }

            8 -> {
                (callback as PayMethodUpdateAction).invoke(value)
            }

            9 -> {
                (callback as RecommendCodeLambda).invoke(value)
            }

            10 -> {
                (callback as ActionDispatcher2).invoke(value)
            }

            11 -> {
                (callback as BarcodeResultHandler).invoke(value)
            }

            12 -> {
                (callback as ActionDispatcher2).invoke(value)
            }

            13 -> {
                (callback as ClickHandler2).invoke(value)
            }

            // Casting to non-null Any means a null value throws here, so kind 14 only works with
            // data that is never null.
            14 -> {
                (callback as DailySignClickHandler).invoke(value as Any)
            }

            // This cast to Function1<Any?, *> is unchecked. A value of the wrong type is rejected
            // inside the callback's own invoke, not at this line.
            15 -> {
                (callback as Function1<Any?, *>).invoke(value)
            }

            // Kinds 16, 19 and 23 all cast to LambdaDispatcher. The value is handed over untyped, so
            // the callback must accept whatever the observed data holds.
            16 -> {
                (callback as LambdaDispatcher).invoke(value)
            }

            // Kind 17 has the same non-null cast as kind 14, so a null value throws before
            // GiftPhoneClickHandler runs.
            17 -> {
                (callback as GiftPhoneClickHandler).invoke(value as Any)
            }

            // Kind 18 repeats the unchecked Function1 call of kind 15. The two kinds behave the
            // same here and in the other two methods.
            18 -> {
                (callback as Function1<Any?, *>).invoke(value)
            }

            19 -> {
                (callback as LambdaDispatcher).invoke(value)
            }

            // GiftSelectHandler receives the value without the non-null cast used for
            // GiftPhoneClickHandler in kind 17, so a null value is passed on rather than rejected.
            20 -> {
                (callback as GiftSelectHandler).invoke(value)
            }

            21 -> {
                (callback as ScanDialogHandler).invoke(value)
            }

            22 -> {
                (callback as TasteWebLambda).invoke(value)
            }

            23 -> {
                (callback as LambdaDispatcher).invoke(value)
            }

            24 -> {
                (callback as MemberQrCodeBackCallback).invoke(value)
            }

            // Kind 25 is the third unchecked Function1 branch, alongside kinds 15 and 18.
            25 -> {
                (callback as Function1<Any?, *>).invoke(value)
            }

            // Kinds 26 and 27 run identical code here. The number stored in kind is the only thing
            // that separates them.
            26 -> {
                (callback as ClickDispatcher).invoke(value)
            }

            // After this branch, every kind outside 0 to 27 falls to the final branch and calls a
            // Pro360UiUpdater with the untyped value.
            27 -> {
                (callback as ClickDispatcher).invoke(value)
            }

            else -> {
                (callback as Pro360UiUpdater).invoke(value)
            }
        }
    }
}
