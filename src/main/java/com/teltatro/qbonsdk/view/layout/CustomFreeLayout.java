/*
 * A FreeLayout whose background comes from a normal and a pressed drawable resource. It holds both
 * drawables through the ICustomSet accessors so they can be recycled later, and setBackgroundRid
 * swaps in a new pair.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.ICustomSet;

public class CustomFreeLayout extends FreeLayout implements ICustomSet {
    private Drawable drawable;
    private Drawable pressDrawable;

    /**
     * A zero resource id skips ViewUtil.setCustom, which leaves no background and both drawables
     * null. This constructor passes 0 as the pressed id.
     */
    public CustomFreeLayout(Context context, int bgRid) {
        super(context);
        if (bgRid != 0) ViewUtil.setCustom(this, context, bgRid, 0);
    }

    public CustomFreeLayout(Context context, int bgRid, int bgPressRid) {
        super(context);
        if (bgRid != 0) ViewUtil.setCustom(this, context, bgRid, bgPressRid);
    }

    @Override
    public void destroyDrawable() {
        ViewUtil.recycle(drawable);
        ViewUtil.recycle(pressDrawable);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Drawable getPressDrawable() {
        return pressDrawable;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * destroyDrawable runs first so the old pair is recycled before setCustom replaces it. Unlike
     * the constructors, this method does not check for a zero id.
     */
    public void setBackgroundRid(Context context, int bgRid, int bgPressRid) {
        destroyDrawable();
        ViewUtil.setCustom(this, context, bgRid, bgPressRid);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void setPressDrawable(Drawable drawable) {
        pressDrawable = drawable;
    }
}
