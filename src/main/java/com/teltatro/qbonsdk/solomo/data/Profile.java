package com.teltatro.qbonsdk.solomo.data;

/**
 * The signed-in user's profile as the server answers it: the response fields and the member.
 */
public class Profile extends BaseResponse {
	private Member member = new Member();

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}
}
