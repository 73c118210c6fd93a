/*
 * Finishes the web activity when the user confirms the network error dialog that WebPageClient
 * shows after a load error.
 */
package com.pelvotec;

import com.pelvotec.utils.CustomDialog.IDialogBack;

class NetworkErrorDialogCallback implements IDialogBack {
    final WebPageClient webPageClient;

    NetworkErrorDialogCallback(WebPageClient webPageClient) {this.webPageClient = webPageClient;}

    @Override
    public void onclick(String position) {

        webPageClient.activity.finish();
    }
}
