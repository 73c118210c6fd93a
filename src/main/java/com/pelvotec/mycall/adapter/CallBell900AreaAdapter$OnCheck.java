/*
 * Click listener bound to one checkbox row that shows a long Toast with that row's position, using
 * the owning adapter's context. Positions 0, 1 and 2 each show their own number, so row 1 shows
 * "1"; any other position shows nothing.
 */
package com.pelvotec.mycall.adapter;

import android.view.View;
import android.widget.Toast;

/** Checkbox 點選監聽器 */
class CallBell900AreaAdapter$OnCheck implements View.OnClickListener
{
   final CallBell900AreaAdapter adapter;
   private int position;
   
   public CallBell900AreaAdapter$OnCheck(CallBell900AreaAdapter adapter, int i)
   {
       this.adapter = adapter;
       position = i;
   }
  @Override
   public void onClick(View v) 
    {
     switch(this.position) 
        {
         case 0:
           Toast.makeText(adapter.myContext, Integer.toString(position), Toast.LENGTH_LONG).show();
           break;
         case 1:
            Toast.makeText(adapter.myContext, Integer.toString(position), Toast.LENGTH_LONG).show();
            break;
         case 2:
            Toast.makeText(adapter.myContext, Integer.toString(position), Toast.LENGTH_LONG).show();
            break;
        }
    }
}
