/*
 * Returns true from onTouch, so each touch on the attached view counts as handled and is not
 * passed on to the view's own touch handling.
 */
package mapui;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener
{
    public final int mode;

    public ConsumeTouchListener(int mode)
    {
        this.mode = mode;
    }

    // Consumes every touch event regardless of mode
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (mode)
        {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
