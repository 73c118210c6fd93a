/*
 * Presents stores in a vertical list and lets vertical drags move a filter panel in and out above
 * it. initController sets up the layout manager, the divider, a store-list listener on the
 * controller, the item click handling and the empty view. setData installs a new MapListAdapter,
 * or defers while the view is hidden; setVisibility replays deferred data. onInterceptTouchEvent
 * takes over drags that begin outside a row's reservation button while the list's top margin can
 * still change, and onTouchEvent moves that margin and keeps the filter panel directly above the
 * list.
 */
package com.peltarel.mapsdk.view;

import actions.DialogAction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.R;

import app.filter.StoreViewHolder;
import app.filter.MapListAdapter;

import storelocator.CurrentLocationListener;
import storelocator.StoreManager;

import java.util.ArrayList;
import java.util.List;

import app.model.Settings;

import mapui.FragmentCallbackHolder;
import mapui.StoreMapFragment;

import binding.AppActivityEntry;
import app.binding.SessionState;
import app.binding.ContractRepository;
import app.binding.MapMoveListener;

import app.emptyview.OnItemClickListener;
import app.emptyview.EmptyRecyclerView;

import callbacks.AtomicHolder;

public class PromoteStoreListView extends EmptyRecyclerView implements CurrentLocationListener {
    public List stores = new ArrayList();
    /**
     * Cast to FragmentCallbackHolder in both touch handlers, so only that type works here.
     */
    public ContractRepository yMoveListener = null;
    public MapMoveListener slideListener = null;
    public SessionState launchWebPageListener;
    public StoreManager controller;

    public OnItemClickListener itemClickListener = null;
    public LinearLayoutManager layoutManager;
    /**
     * Set when data arrives while the list is hidden, and cleared when setVisibility replays it.
     */
    public boolean pendingData = false;

    public PromoteStoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before location callbacks arrive, because onCurrentLocationChanged uses controller.
     */
    public final void initController(StoreManager controller) {

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_space);
        decoration.setDrawable(drawable);
        addItemDecoration(decoration);
        this.controller = controller;

        slideListener = new MapMoveListener(this, 1);
        // Registering with the controller's list listeners lets it push store results to this
        // view.
        controller.storeListListeners.add(slideListener);

        // The listener is installed through super because this class's own override only stores
        // the listener in a field.
        super.setOnItemClickListener(new AtomicHolder(this, 29));

        setEmptyView(View.inflate(getContext(), com.pelvotec.R.layout.list_empty, null));
    }

    public void setData(List<Settings> stores) {
        // The list is stored even while hidden, so setVisibility can replay it.
        this.stores = stores;

        if (getVisibility() != VISIBLE) {
            pendingData = true;
            return;
        }

        Context context = getContext();
        // A fresh adapter is built on each call instead of updating the old one.
        MapListAdapter adapter = new MapListAdapter();
        adapter.items = this.stores;
        adapter.context = context;
        adapter.listener = new AppActivityEntry(this, 0);
        setAdapter(adapter);
    }

    public void setOnCreate(Bundle savedInstanceState) {
    }

    public void setOnYMoveListener(ContractRepository listener) {
        yMoveListener = listener;
    }

    public void setOnLaunchWebPageListener(SessionState listener) {
        launchWebPageListener = listener;
    }

    @Override
    final public void onCurrentLocationChanged() {
        controller.searchStores(null, true);
    }

    public StoreManager getController() {
        return controller;
    }

    /**
     * Float.MIN_VALUE marks that no drag is in progress; it is reset on up and cancel.
     */
    public float lastTouchY = Float.MIN_VALUE;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        View touchTarget = null;
        // Children are hit-tested from the last one down, with their translation included, to find
        // the row under the touch.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final float translationX = child.getTranslationX();
            final float translationY = child.getTranslationY();
            if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX && y >= child.getTop() + translationY && y <= child.getBottom() + translationY) {
                touchTarget = child;
                break;
            }
        }

        StoreViewHolder viewHolder = (StoreViewHolder) (touchTarget != null ? getChildViewHolder(touchTarget) : null);
        boolean isOnButton = false;
        if (viewHolder != null && viewHolder.reservationButton != null) {

            // Adding 0.5 rounds to the nearest pixel. The button's vertical bounds are shifted by
            // the row's top, while its horizontal bounds are used as they are.
            int mAdapterX = (int) (event.getX() + 0.5F);
            int mAdapterY = (int) (event.getY() + 0.5F);
            if (viewHolder.reservationButton.getLeft() <= mAdapterX && viewHolder.reservationButton.getRight() >= mAdapterX && (viewHolder.reservationButton.getTop() + touchTarget.getTop()) <= mAdapterY && (viewHolder.reservationButton.getBottom() + touchTarget.getTop()) >= mAdapterY) {
                isOnButton = true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The raw screen Y is the drag origin, so the list's own movement does not skew
                // the delta.
                lastTouchY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                lastTouchY = Float.MIN_VALUE;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float y2 = event.getRawY();
                // dy is positive when the finger moves up.
                final float dy = lastTouchY - y2;
                final int historySize = event.getHistorySize();

                if (isOnButton == false) {

                    if (yMoveListener != null) {

                        FragmentCallbackHolder yMoveListener = (FragmentCallbackHolder) this.yMoveListener;
                        boolean ret = false;

                        FrameLayout.LayoutParams listViewLayoutParams = (FrameLayout.LayoutParams) yMoveListener.fragment.storeListView.getLayoutParams();
                        FrameLayout.LayoutParams filterViewLayoutParams = (FrameLayout.LayoutParams) yMoveListener.fragment.layoutFilter.getLayoutParams();

                        final int topSpacing = 0;

                        boolean downScroll = listViewLayoutParams.topMargin > 0 && dy > 0;
                        boolean upScroll = listViewLayoutParams.topMargin < filterViewLayoutParams.height && dy < 0;

                        // A drag is intercepted when the margin is above 0 and the finger moves
                        // up, or when the margin is below the filter height and the finger moves
                        // down. For example, margin 200, filter height 300 and dy 10 intercept.
                        if (listViewLayoutParams.topMargin > topSpacing && dy > topSpacing || listViewLayoutParams.topMargin < filterViewLayoutParams.height && dy < topSpacing) {
                            ret = true;
                        }
                        if (ret == true) {
                            return ret;
                        }
                    }
                }
                break;
            }
        }
        // Everything else, including touches on the reservation button, gets the default
        // interception.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        final float y = event.getY();
        final float y2 = event.getRawY();
        final float dy = lastTouchY - event.getRawY();
        final int historySize = event.getHistorySize();

        // Updating on every event makes dy the change since the previous event.
        lastTouchY = event.getRawY();

        if (yMoveListener != null) {

            StoreMapFragment yMoveListener = ((FragmentCallbackHolder) this.yMoveListener).fragment;

            FrameLayout.LayoutParams listViewLayoutParams = (FrameLayout.LayoutParams) yMoveListener.storeListView.getLayoutParams();
            FrameLayout.LayoutParams filterViewLayoutParams = (FrameLayout.LayoutParams) yMoveListener.layoutFilter.getLayoutParams();

            final int topSpacing = 0;

            boolean downScroll = listViewLayoutParams.topMargin > 0 && dy > 0;
            boolean upScroll = listViewLayoutParams.topMargin < filterViewLayoutParams.height && dy < 0;

            float dy2 = 0;
            if (downScroll == true) {
                // Moving up is capped at the current margin, so the margin never drops below 0.
                // For example, margin 50 and dy 80 give a step of 50 and a new margin of 0.
                dy2 = Math.min(dy, listViewLayoutParams.topMargin);
            } else if (upScroll == true) {
                // Moving down is limited so the margin never exceeds the filter height. For
                // example, margin 250, height 300 and dy -80 give a step of -50 and a new margin
                // of 300.
                dy2 = Math.max(listViewLayoutParams.topMargin - filterViewLayoutParams.height, dy);
            }
            if (dy2 != topSpacing) {
                // The compound assignment subtracts a float from an int margin and truncates the
                // result toward zero.
                listViewLayoutParams.topMargin -= dy2;
                yMoveListener.storeListView.requestLayout();
                // The filter's bottom edge stays on the list's top edge; at margin 0 the filter
                // sits fully above the view.
                filterViewLayoutParams.topMargin = listViewLayoutParams.topMargin - filterViewLayoutParams.height;
                yMoveListener.layoutFilter.requestLayout();
            }

        }
        // The default scrolling still runs after the margin change.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only stored. The listener registered in initController handles the clicks.
        itemClickListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);

        // Data deferred while hidden is applied on show, and a follow-up action is posted 300 ms
        // later.
        if (visibility == VISIBLE && pendingData == true) {
            pendingData = false;
            setData(stores);
            postDelayed(new DialogAction(this, 23), 300);
        }
    }
}
