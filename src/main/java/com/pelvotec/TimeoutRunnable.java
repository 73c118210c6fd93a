/*
 * Watchdog started for each page load. It sleeps for the web timeout, then, if
 * WebPageClient.timeout is still true, sends message 0 to the activity's BusyHandler.
 */
package com.pelvotec;

import android.os.Message;

import com.pelvotec.data.SystemParameters;

class TimeoutRunnable implements Runnable {

    final WebPageClient client;

    TimeoutRunnable(WebPageClient client) {this.client = client;}

    @Override
    public void run() {
        try {
            Thread.sleep(SystemParameters.getWeb_time_out());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (client.timeout) {
            Message msg = new Message();
            msg.what = 0;
            client.activity.handler.sendMessage(msg);
        }
    }
}
