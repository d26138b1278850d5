// Working replacement of com.thoughtbot:expandablerecyclerview, written for this app: a RecyclerView
// adapter over groups whose rows open and close on a click. Flat positions count the rows shown.
package com.thoughtbot.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 1, CHILD = 2;
    private final List<? extends ExpandableGroup> groups;
    /**
     * Expanded groups live only in this set, matched by object. The library's adapter can save and
     * restore them through onSaveInstanceState; here a new adapter starts with every group closed.
     */
    private final Set<ExpandableGroup> expanded = new HashSet<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** Returns {group index, child index}, the child index being -1 for a group row. */
    private int[] locate(int flat) {
        for (int g = 0; ; g++) {
            if (flat == 0) return new int[]{g, -1};
            ExpandableGroup group = groups.get(g);
            int shown = expanded.contains(group) ? group.getItemCount() : 0;
            if (flat <= shown) return new int[]{g, flat - 1};
            flat -= shown + 1;
        }
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (ExpandableGroup group : expanded) count += group.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) return onCreateChildViewHolder(parent, viewType);
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> toggle(holder));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) onBindGroupViewHolder((GVH) holder, position, group);
        else onBindChildViewHolder((CVH) holder, position, group, at[1]);
    }

    private void toggle(GVH holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        ExpandableGroup group = groups.get(locate(position)[0]);
        if (expanded.remove(group)) {
            notifyItemRangeRemoved(position + 1, group.getItemCount());
            holder.collapse();
        } else {
            expanded.add(group);
            notifyItemRangeInserted(position + 1, group.getItemCount());
            holder.expand();
        }
    }
}
