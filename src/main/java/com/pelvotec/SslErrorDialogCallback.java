/*
 * Finishes the web activity when the user confirms the dialog that WebPageClient shows after an
 * SSL error.
 */
package com.pelvotec;

import com.pelvotec.utils.CustomDialog.IDialogBack;

class SslErrorDialogCallback implements IDialogBack {

    final WebPageClient webPageClient;

    SslErrorDialogCallback(WebPageClient webPageClient) {
        this.webPageClient = webPageClient;
    }

    @Override
    public void onclick(String position) {

        webPageClient.activity.finish();

    }
}
