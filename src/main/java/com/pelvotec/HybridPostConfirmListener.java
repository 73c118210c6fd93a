/*
 * Routes the payment method chosen in the hybrid post-paid dialog to its page: index 0 to
 * BankCardTransferVC, 1 to CreditCardTransferVC, and any other index to the barcode page given at
 * construction. Each changeview label names the chosen method, so tracking tells the three methods
 * apart.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog.IDialogBack;

class HybridPostConfirmListener implements IDialogBack{
	
	final private HybridMoreConfirmListener parent;
	/**
	 * Target page for the fallback branch; HybridMoreConfirmListener supplies "BarcodeBillInfoVC".
	 */
	private final String barcodeClass;
	
	HybridPostConfirmListener(HybridMoreConfirmListener parent,String barcodeClass) {
		this.parent=parent;
		this.barcodeClass=barcodeClass;
	}
	
	@Override
	public void onclick(String result) {
		// The index is parsed once for each test, so result "2" fails both tests and lands in the
		// barcode branch, as would any number other than 0 or 1.
		if(Integer.valueOf(result)==0){
				PageTransManager.toTrans(parent.parent.pelvoTecVC, parent.parent.pelvoTecVC.idViewData,
						PageTransManager.buildTransURL("changeview",
								HardCodeWording.MY_BILL  +"-"+HardCodeWording.HOME_I_PAY + "-" + HardCodeWording.HOME_HYBRID_POST 
								+ "-"+HardCodeWording.HOME_PAY_MATH1 + "-"+ HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK,
								"BankCardTransferVC"));
		} else if(Integer.valueOf(result)==1){
				PageTransManager.toTrans(parent.parent.pelvoTecVC, parent.parent.pelvoTecVC.idViewData,
						PageTransManager.buildTransURL("changeview",
								HardCodeWording.MY_BILL  +"-"+HardCodeWording.HOME_I_PAY + "-" + HardCodeWording.HOME_HYBRID_POST 
								+ "-"+HardCodeWording.HOME_PAY_MATH2 + "-"+ HardCodeWording.CONFIRM+ HardCodeWording.EVENT_CLICK,
								"CreditCardTransferVC"));
		} else{
				PageTransManager.toTrans(parent.parent.pelvoTecVC, parent.parent.pelvoTecVC.idViewData,
						PageTransManager.buildTransURL("changeview",
								HardCodeWording.MY_BILL  +"-"+HardCodeWording.HOME_I_PAY + "-" + HardCodeWording.HOME_HYBRID_POST 
								+ "-"+HardCodeWording.HOME_PAY_MATH3 + "-"+ HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK,
								barcodeClass));
		}
	}
}
