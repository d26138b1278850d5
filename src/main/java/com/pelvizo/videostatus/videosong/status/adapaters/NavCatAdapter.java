/*
 * Backs a two-level expandable list of category sections and their categories, using the
 * expandable RecyclerView library. Section rows get a NavSectionHolder showing the group title,
 * and category rows get a NavCatHolder showing the category name. Taps on a category row go to the
 * optional OnCatNameClickListener.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.models.CatModel;
import com.pelvizo.videostatus.videosong.status.models.SectionModel;

import java.util.List;

public class NavCatAdapter extends ExpandableRecyclerViewAdapter<NavSectionHolder, NavCatHolder> {
    private NavCatAdapter.OnCatNameClickListener clickListener;

    public NavCatAdapter(List<? extends ExpandableGroup> groups, NavCatAdapter.OnCatNameClickListener clickListener) {
        super(groups);
        this.clickListener = clickListener;
    }

    @Override
    public NavSectionHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_nav_category_section_list, parent, false);
        return new NavSectionHolder(view);
    }

    @Override
    public NavCatHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_nav_category_item_list, parent, false);
        return new NavCatHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final NavCatHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group must be a SectionModel, or this cast throws ClassCastException; childIndex
        // indexes that section's items.
        final CatModel catModel = ((SectionModel) group).getItems().get(childIndex);
        holder.setCatName(catModel);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at tap time, so it is the row's flat position
                    // across headers and children, or -1 (NO_POSITION) if the row has been
                    // removed.
                    clickListener.onCatClickName(holder.getAdapterPosition(), catModel);
                }
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(NavSectionHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setSectionName(group.getTitle());
    }


    /**
     * The position passed is the flat list position, not the index within the section.
     */
    public interface OnCatNameClickListener {
        void onCatClickName(int catPosition, CatModel catModel);
    }
}
