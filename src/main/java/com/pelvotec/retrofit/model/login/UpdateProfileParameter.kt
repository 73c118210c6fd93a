/*
 * Mutable body for a profile update, filled in place through set rather than rebuilt.
 */
package com.pelvotec.retrofit.model.login

data class UpdateProfileParameter(
    var birth:String? = null,
    var gender:String? = null,
    var nickName:String? = null,
    var email:String? = null,
    var isVerified:String? = null,
    var regInterface:String = "",
) {
    fun set(birth:String?, gender:String, email:String, nickName:String){
        this.birth = birth
        this.gender = gender
        this.email = email
        this.nickName = nickName
        // Each set call also overwrites regInterface with this fixed label, while isVerified keeps
        // its earlier value.
        this.regInterface = "Super App"
    }
}
