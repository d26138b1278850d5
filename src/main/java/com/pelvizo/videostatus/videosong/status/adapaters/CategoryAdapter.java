/*
 * Shows a list of categories in a RecyclerView with one text row each, and reports a tapped row to
 * the listener given at construction. onBindViewHolder sets the name and then has the holder
 * install a click listener that captures the bound position and model. The list is stored as
 * passed in, so later changes by the owner show only after the owner notifies the adapter. A null
 * list gives zero rows.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.models.CategoryModel;

import java.util.ArrayList;

/**
 * Home's horizontal category strip. Each row shows a category name and is clickable.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CategoryModel> categoryModels;
    /**
     * Called on every row tap without a null check, so it must be non-null.
     */
    private CategoryAdapter.OnCategoryClickListener clickListener;

    public CategoryAdapter(ArrayList<CategoryModel> categoryModels, CategoryAdapter.OnCategoryClickListener clickListener) {
        this.categoryModels = categoryModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_category_list_item, parent, false);
        return new CategoryAdapter.CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to CategoryHolder holds because onCreateViewHolder creates only that holder
        // type.
        final CategoryModel model = categoryModels.get(position);
        ((CategoryHolder) holder).txtCatName.setText(model.getCatName());
        ((CategoryHolder) holder).bind(position, model, clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data has arrived.
        return categoryModels == null ? 0 : categoryModels.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        VideoTextView txtCatName;

        public CategoryHolder(View itemView) {
            super(itemView);
            txtCatName = itemView.findViewById(R.id.txtCatName);
        }

        /**
         * Each bind replaces the row's previous listener, so a recycled row always reports the
         * position and model it was last bound to.
         */
        public void bind(final int position, final CategoryModel model, final CategoryAdapter.OnCategoryClickListener clickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onCategoryClick(v, position, model);
                }
            });
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(View view, int pos, CategoryModel item);
    }
}
