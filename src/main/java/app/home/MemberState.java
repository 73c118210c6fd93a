/*
 * Holds a member's loaded flag, ID, name and info, all starting as empty values rather than null.
 */
package app.home;

import com.pelvotec.retrofit.model.sys.MemberLightResponse;

public final class MemberState {

    public boolean loaded;

    public String memberId = "";

    public String memberName = "";

    public MemberLightResponse.Result memberInfo = new MemberLightResponse.Result();
}
