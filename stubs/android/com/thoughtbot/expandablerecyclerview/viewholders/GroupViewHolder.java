// Working replacement of com.thoughtbot:expandablerecyclerview, written for this app: holder of a group row.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder {
    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    /** Called when a click opens this group. */
    public void expand() {
    }

    /** Called when a click closes this group. */
    public void collapse() {
    }
}
