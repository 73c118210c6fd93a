/*
 * Callback contract with one method that receives a checkbox row's position.
 */
package com.pelvotec.mycall.adapter;

//Checkbox 點選呼叫功能
public interface CallBell900AreaAdapter$CheckBoxCallBack
{
    public abstract void alertDialog(int position);
}
