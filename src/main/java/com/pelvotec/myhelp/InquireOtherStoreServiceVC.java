/*
 * Reuses SearchNeStoreServiceVC's behaviour unchanged under this page's class name.
 */
package com.pelvotec.myhelp;

public class InquireOtherStoreServiceVC extends SearchNeStoreServiceVC {

}
