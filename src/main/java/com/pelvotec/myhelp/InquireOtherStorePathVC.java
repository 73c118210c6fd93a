/*
 * Reuses SearchNeStorePathVC's behaviour unchanged under this page's class name.
 */
package com.pelvotec.myhelp;

public class InquireOtherStorePathVC extends SearchNeStorePathVC {

}
