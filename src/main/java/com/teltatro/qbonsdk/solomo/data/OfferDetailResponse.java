/*
 * Extends BaseResponse with one Offer, which starts as an empty Offer rather than null.
 */
package com.teltatro.qbonsdk.solomo.data;

public class OfferDetailResponse extends BaseResponse {

	private Offer offerDetail = new Offer();

	public Offer getOfferDetail() {
		return offerDetail;
	}

	public void setOfferDetail(Offer offerDetail) {
		this.offerDetail = offerDetail;
	}

}
