package com.pelvotec.mycall.adapter;

//顯示目前貨號圖示鈕的CallBack實作類別 
public interface CallBell900RegisteredAreaAdapter$ImgClickCallBack  //相當於 A界面按下按鈕後，通知B界面，請 B界面幫我執行 某功能。 
{
    /**
     * Called whenever the select-song image in a setting row is clicked.
     */
    public abstract void linkRBT();
}
