package app.filter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a fixed list of views; each page is the view itself, so isViewFromObject compares by
 * identity.
 */
public final class ViewListPagerAdapter extends PagerAdapter {
    public final ArrayList<? extends View> views;

    public ViewListPagerAdapter(ArrayList<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The same view instance is added each time, so it must be removed in destroyItem() before
        // it can be added again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
