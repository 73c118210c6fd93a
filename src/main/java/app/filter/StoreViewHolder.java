/*
 * Looks up a store row's views once, when the holder is created. The name, distance, address and
 * phone views are always found. Which other views are found depends on
 * BrandType.isSupported(MapEventTracker.mode) at construction: when it is false only detailText is
 * found, and when it is true the service hours, both grids, their layouts and the reservation
 * button are found instead. Fields from the branch not taken stay null, so code that reads them
 * must apply the same check.
 */
package app.filter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.StoreMapClickListener;

import app.map.BrandType;
import app.map.MapEventTracker;

import com.pelvotec.R;

import androidx.recyclerview.widget.RecyclerView;

public final class StoreViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final MapListAdapter owner;
    public final TextView storeName;
    public final TextView distance;
    public final TextView address;
    public final TextView phone;
    public TextView detailText;
    public TextView serviceHours;
    public GridView servicesGrid;
    public GridView afGrid;
    public View servicesLayout;
    public View afLayout;
    public View reservationButton;

    public StoreViewHolder(final MapListAdapter owner, final View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        this.storeName = itemView.findViewById(R.id.txtStoreName);
        this.distance = itemView.findViewById(R.id.txtDistance);
        this.address = itemView.findViewById(R.id.txtAddress);
        this.phone = itemView.findViewById(R.id.txtPhone);
        if (!BrandType.isSupported(MapEventTracker.mode)) {
            this.detailText = (TextView) itemView.findViewById(R.id.txtDetail);
        } else {
            this.serviceHours = (TextView) itemView.findViewById(R.id.tvServiceHours);
            this.servicesGrid = (GridView) itemView.findViewById(R.id.glStoreServices);
            this.afGrid = (GridView) itemView.findViewById(R.id.glAF);
            this.servicesLayout = itemView.findViewById(R.id.ly_storeServices);
            this.afLayout = itemView.findViewById(R.id.ly_AF);
            this.reservationButton = itemView.findViewById(R.id.btn_reservation);
            this.reservationButton.setOnClickListener(new StoreMapClickListener(this, 4));
        }
    }

}
