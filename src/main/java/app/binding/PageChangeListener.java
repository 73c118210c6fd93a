package app.binding;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelvotec.R;

/**
 * Moves a pager's indicator dot to the shown page. The kind tells the pager apart: 0 the store
 * info's promotions, 1 its photos, 2 the map sheet's photos.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Object view;
    public final ImageView[] indicators;
    public final int kind;

    public PageChangeListener(Object view, ImageView[] indicators, int kind) {
        this.view = view;
        this.indicators = indicators;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(i == position
                    ? R.drawable.detail_vp_indicator_circle_selected
                    : R.drawable.detail_vp_indicator_circle_unselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
