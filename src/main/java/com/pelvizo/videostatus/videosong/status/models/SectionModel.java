/*
 * Expandable list group whose children are CatModel items under a title; toString returns that
 * title.
 */
package com.pelvizo.videostatus.videosong.status.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class SectionModel extends ExpandableGroup<CatModel> {
    public SectionModel(String title, List<CatModel> items) {
        super(title, items);
    }

    @Override
    public String toString() {
        return this.getTitle();
    }
}
