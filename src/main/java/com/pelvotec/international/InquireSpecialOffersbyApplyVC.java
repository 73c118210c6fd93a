package com.pelvotec.international;

//申請優惠
public class InquireSpecialOffersbyApplyVC extends CountableDataRoamSettleVC {

}
