/*
 * Renders a list of expandable service groups, each row showing the group's title and icon above a
 * nested two-column grid of its sub-services. Binding builds a fresh ServiceSubAdapter per row
 * from the group's sub-models and main model, passing the shared click listener down to it. The
 * group's isExpand flag decides whether the grid is visible and whether the arrow is rotated 180
 * degrees. Each row layout also gets a ClickHandler2 built with the group and this adapter. items
 * starts empty until another list is assigned.
 */
package app.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.R;

import java.util.List;

import app.filter2.ClickBinder;
import kotlin.collections.EmptyList;
import app.tasks.ClickHandler2;
import text.StringUtils;

public final class ServiceGroupAdapter
        extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 until a list of ServiceModel objects is assigned;
     * each element is cast to ServiceModel during binding.
     */
    public List items = EmptyList.INSTANCE;
    public final ClickListener listener;

    public ServiceGroupAdapter(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainServiceViewHolder(StringUtils.inflate(parent, R.layout.holder_service, parent, false, "inflate(...)"));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainServiceViewHolder viewHolder = (MainServiceViewHolder) holder;
        ImageView expandButton = viewHolder.arrowView;
        ServiceModel serviceGroup = (ServiceModel) items.get(position);
        RecyclerView recyclerView = viewHolder.recyclerView;

        // A new layout manager and adapter are set on every bind because holders are recycled
        // across groups, and the inner grid must show the current group's sub-services.
        recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.itemView.getContext(), 2));
        List categories = serviceGroup.subServiceModels;
        ServiceSubModel type = serviceGroup.mainServiceModel;
        ServiceSubAdapter adapter = new ServiceSubAdapter(categories, this.listener, type);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the inner grid does not take scroll gestures apart from the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        viewHolder.titleView.setText(type.title);
        viewHolder.iconView.setImageResource(type.iconRes);
        if (serviceGroup.isExpand) {
            recyclerView.setVisibility(View.VISIBLE);
            expandButton.setRotation(180.0F);
        } else {
            recyclerView.setVisibility(View.GONE);
            expandButton.setRotation(0.0F);
        }

        // A group with no sub-services hides the arrow whatever its isExpand value, so it offers
        // no expand control.
        if (serviceGroup.subServiceModels.isEmpty()) {
            expandButton.setVisibility(View.GONE);
        } else {
            expandButton.setVisibility(View.VISIBLE);
        }

        ConstraintLayout clickTarget = viewHolder.itemLayout;
        ClickHandler2 clickHandler = new ClickHandler2(17, serviceGroup, this);
        ClickBinder.bind(clickHandler, clickTarget);
    }
}
