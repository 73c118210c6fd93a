/*
 * Click listener for the setting row's image that forwards every click to the adapter's callback,
 * which is the Context given to the adapter's constructor.
 */
package com.pelvotec.mycall.adapter;

import android.view.View;

class  CallBell900RegisteredAreaAdapter$OnImgClickListener implements View.OnClickListener   //implements 實作父界面
{
     final CallBell900RegisteredAreaAdapter adapter;

     CallBell900RegisteredAreaAdapter$OnImgClickListener(CallBell900RegisteredAreaAdapter adapter) {
        this.adapter = adapter;
     }

     @Override 
     public void onClick(View v) {
        adapter.imgClickCallBack.linkRBT();  //call ImgClickCallBack.linkRBT();
     }
}
