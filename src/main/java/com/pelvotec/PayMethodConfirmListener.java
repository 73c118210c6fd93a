/*
 * Opens the transfer page for the payment method picked in PayClickListener's dialog: 0 goes to
 * BankCardTransferVC, 1 to CreditCardTransferVC, and any other index to the barcode page given at
 * construction. The changeview label names the chosen method, so each choice is tracked
 * separately.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog.IDialogBack;

class PayMethodConfirmListener implements IDialogBack{
	
	final private PayClickListener parent;
	/**
	 * Page for the fallback branch; PayClickListener passes "BarcodeBillInfoVC".
	 */
	private final String barcodeClass;
	
	PayMethodConfirmListener(PayClickListener parent,String barcodeClass) {
		this.parent=parent;
		this.barcodeClass=barcodeClass;
	}
	
	@Override
	public void onclick(String result) {
		// Result "2" or "-1" fails both tests and opens barcodeClass, and text that isn't an
		// integer throws NumberFormatException.
		if(Integer.valueOf(result)==0){
			
			PageTransManager.toTrans(parent.pelvoTecVC, parent.pelvoTecVC.idViewData,
					PageTransManager.buildTransURL("changeview",
							HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY + "-" + HardCodeWording.HOME_PAY_MATH1+ "-"+ HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK,
							"BankCardTransferVC"));
		}else if(Integer.valueOf(result)==1){
			
			PageTransManager.toTrans(parent.pelvoTecVC, parent.pelvoTecVC.idViewData,
					PageTransManager.buildTransURL("changeview",
							HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY + "-" + HardCodeWording.HOME_PAY_MATH2+ "-"+ HardCodeWording.CONFIRM+ HardCodeWording.EVENT_CLICK,
							"CreditCardTransferVC"));
		}else{
			
			PageTransManager.toTrans(parent.pelvoTecVC, parent.pelvoTecVC.idViewData,
					PageTransManager.buildTransURL("changeview",
							HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY + "-" + HardCodeWording.HOME_PAY_MATH3+ "-"+ HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK,
							barcodeClass));
		}
	}
}
