/*
 * Adds a single checktype string to the fields ApiResultMessage already carries.
 */
package com.pelvotec.myhome.api;

import com.ixroria.message.ApiResultMessage;

public class CheckT2L extends ApiResultMessage
{
    private String checktype;

    public String getChecktype()
    {
        return checktype;
    }

    public void setChecktype(String checktype)
    {
        this.checktype = checktype;
    }
}
