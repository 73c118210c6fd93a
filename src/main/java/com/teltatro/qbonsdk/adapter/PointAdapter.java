/*
 * Shows Point entries as PointItem rows and reports a row click to an optional listener, passing
 * the row's tag cast to Point. createRowView builds the row and its click handler. fillRowView
 * writes the reason, the creation and expiry times, and the remaining-over-total points.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Point;
import com.teltatro.qbonsdk.view.item.PointItem;

import java.util.List;

public class PointAdapter extends ObjectAdapter<Point> {

    Model model;

    public interface AdapterListener {
        void onItemClick(Point point);
    }

    AdapterListener listener;
    boolean isDeleteMode = false;

    public PointAdapter(Context context, List<Point> dataList) {
        super(context, dataList);
    }

    @Override
    public View createRowView(int position, Point object) {
        final PointItem item = new PointItem(context);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setAdapterListener may be called before
                // or after rows exist.
                if (listener != null) {
                    listener.onItemClick((Point) v.getTag());
                }
            }
        });
        return item;
    }

    @Override
    public void fillRowView(int position, View rowView, Point object) {
        PointItem item = (PointItem) rowView;
        // Both times are written with String.valueOf, with no date formatting.
        item.pointDueDateText.setText(String.valueOf(object.getExpireTime()));
        item.pointGetDateText.setText(String.valueOf(object.getCreateTime()));
        item.pointNameText.setText(object.getReason());
        // Shows remaining over total: 30 left of 100 appears as "30/100".
        item.pointText.setText(new StringBuilder().append(
                String.valueOf(object.getLeftpoint())).append("/")
                .append(String.valueOf(object.getPoint())).toString());
    }


    public boolean getDeleteMode() {
        return isDeleteMode;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
    }

}
