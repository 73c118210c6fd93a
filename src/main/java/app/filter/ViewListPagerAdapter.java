package app.filter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import j5.a_2;

/**
 * Pager over a fixed list of views; each page is the view itself, so e() compares by identity.
 */
public final class ViewListPagerAdapter extends a_2 {
    public final ArrayList<View> views;

    public ViewListPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int c() {
        return views.size();
    }

    @Override
    public Object d(final ViewPager container, final int position) {
        // The same view instance is added each time, so it must be removed in a() before it can be
        // added again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void a(ViewPager container, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean e(View view, Object object) {
        return object == view;
    }
}
