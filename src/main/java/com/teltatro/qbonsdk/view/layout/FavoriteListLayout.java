/*
 * Sets up the wish-list screen from the base layout. It hides the back button, shows the
 * menu-height area, adds a 65 by 65 close button at the left of the title bar, and fills the
 * content area with an orange, divider-free ListView plus an empty-state view.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.EmptyView;

public class FavoriteListLayout extends BaseLayout {
    public CloseLayout closeLayout;
    public ListView favoriteListView;
    public FreeLayout menuLayout;

    public FavoriteListLayout(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
        menuLayout = baseMenuLayout;
        backLayout.setVisibility(View.GONE);
        menuHeightLayout.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.qbon_my_wish_list));

        closeLayout = (CloseLayout) titleLayout.addFreeView(new CloseLayout(context), 65, 65,
                new int[]{CENTER_VERTICAL});
        setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);

        favoriteListView = (ListView) contentLayout.addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT);
        favoriteListView.setScrollingCacheEnabled(false);
        favoriteListView.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
        favoriteListView.setDividerHeight(0);

        // The empty view is registered with setEmptyView and also added to contentLayout, because
        // ListView only toggles its visibility and does not add it to the hierarchy. Its banner is
        // hidden.
        EmptyView emptyView = new EmptyView(context);
        favoriteListView.setEmptyView(emptyView);
        emptyView.bannerView.setVisibility(View.GONE);
        contentLayout.addFreeView(emptyView, MATCH_PARENT, MATCH_PARENT, new int[]{CENTER_IN_PARENT});
    }
}
