/*
 * Serves six dialog click behaviors from one listener class: kind picks the behavior, and payload
 * and target are cast to the types that behavior needs, so a listener built with mismatched
 * objects throws ClassCastException on click. The behaviors open a scanned link, run a receipt
 * click handler, log a click and store a preference, or pass a chosen list item or typed text to a
 * callback.
 */
package app.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pelvotec.App;
import com.pelvotec.reactnative.ui.ReactContainerFragment;
import com.pelvotec.ui.scan.LiveBarcodeScanningActivity;

import app.receipt.ReceiptHomeClickHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.analytics.AppUiHelper;
import com.google.mlkit.vision.barcode.common.Barcode;
import app.barcode.ImageLoader;
import app.tasks.ClickAction;
import qa.PrefsUtil;
import app.memberinfo.FieldValueSetter;

public final class FilterDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object payload;
    public final Object target;

    public FilterDialogListener(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // Any kind above 4, not only 5, falls through to the text-input behavior at default.
        switch (kind) {
            case 0:
                Barcode result = (Barcode) payload;
                LiveBarcodeScanningActivity kioskActivity = (LiveBarcodeScanningActivity) target;

                Intent dialogIntent = new Intent("android.intent.action.VIEW");
                // A link read as text has no URL part; its raw value (which starts with "http") is the link.
                String url = result.getUrl() != null && result.getUrl().getUrl() != null ? result.getUrl().getUrl() : result.getRawValue();
                dialogIntent.setData(url != null ? Uri.parse(url) : null);

                // The activity finishes right after launching the viewer; if the barcode has
                // neither a URL nor a raw value, the intent carries no data.
                kioskActivity.startActivity(dialogIntent);
                kioskActivity.finish();
                break;
            case 1:
                ImageLoader result_storage = (ImageLoader) payload;
                // Only the factory of the ImageLoader payload is used, and it must be a
                // ReceiptHomeClickHandler.
                ReceiptHomeClickHandler dialogLambda = (ReceiptHomeClickHandler) result_storage.factory;
                ReactContainerFragment dialogFragment = (ReactContainerFragment) target;
                dialogLambda.invoke(dialogFragment);
                break;
            case 2:
                String overrideTag = (String) payload;
                ClickAction overrideHandler = (ClickAction) target;
                AppUiHelper.trackClickEvent("Other", "CLICK", "button", "");

                // Both the tag and the handler may be null; each step is skipped independently,
                // and the click is tracked either way.
                if (overrideTag != null) {
                    PrefsUtil.putPreference(App.getPropertyDelegates().getContext(), "", overrideTag);
                }
                if (overrideHandler != null) {
                    overrideHandler.invoke();
                }
                break;
            case 3:
                Function2 selectionCallback = (Function2) payload;
                CharSequence[] items = (CharSequence[]) target;
                // Kinds 3 and 4 read the array at the clicked index, so they suit item lists; a
                // dialog button click passes a negative index and would throw here.
                selectionCallback.invoke(index, items[index].toString());
                dialog.dismiss();
                break;
            case 4:
                FieldValueSetter valueSetter = (FieldValueSetter) payload;
                String[] optionStrings = (String[]) target;
                valueSetter.invoke(optionStrings[index]);
                dialog.dismiss();
                break;
            default:
                Function1 submitHandler = (Function1) payload;
                EditText inputField = (EditText) target;
                if (submitHandler != null) {
                    submitHandler.invoke(inputField.getText().toString());
                }
                break;
        }
    }
}
