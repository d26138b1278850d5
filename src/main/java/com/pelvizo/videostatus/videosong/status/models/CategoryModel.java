/*
 * Holds one category's server id and name. hashCode returns the id itself, which matches equals,
 * so hash-based collections keep one entry per id and list lookups such as indexOf find a category
 * by id alone.
 */
package com.pelvizo.videostatus.videosong.status.models;

/**
 * A category from the server. Equal by serverId; toString gives the name the spinner shows.
 */
public class CategoryModel {
    private int serverId;
    private String catName;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    @Override
    public String toString() {
        return catName;
    }

    @Override
    public boolean equals(Object obj) {
        // The name plays no part here, so two instances with the same id but different names are
        // equal.
        return obj instanceof CategoryModel && ((CategoryModel) obj).serverId == serverId;
    }

    @Override
    public int hashCode() {
        return serverId;
    }
}
