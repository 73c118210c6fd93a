/*
 * Any press on BusyHandler's busy dialog, whatever its position string, finishes the owning web
 * activity.
 */
package com.pelvotec;

import com.pelvotec.utils.CustomDialog.IDialogBack;

class BusyHandlerDialogCallback implements IDialogBack {

    final BusyHandler busyHandler;

    BusyHandlerDialogCallback(BusyHandler busyHandler) {
        this.busyHandler = busyHandler;
    }

    @Override
    public void onclick(String position) {
        busyHandler.activity.finish();
    }
}
