/*
 * Clears the fragment's animating flag when an animation finishes, so StoreMapFragment can tell
 * whether one is still running. The start and repeat callbacks do nothing, and although mode picks
 * a switch branch, every branch does the same thing.
 */
package mapui;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener
{
    /**
     * Selects a switch branch, but both branches of onAnimationEnd reset the same flag, so any
     * integer behaves the same.
     */
    public final int mode;
    public final StoreMapFragment fragment;

    public AnimationEndListener(StoreMapFragment fragment, int i)
    {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        StoreMapFragment fragment;
        switch(this.mode)
        {
            case 0:
                fragment = this.fragment;
                fragment.animating = false;
                break;
            default:
                StoreMapFragment fragment2 = this.fragment;
                fragment2.animating = false;
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        switch(this.mode)
        {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        switch(this.mode)
        {
            case 0:
                break;
            default:
                break;
        }
    }
}
