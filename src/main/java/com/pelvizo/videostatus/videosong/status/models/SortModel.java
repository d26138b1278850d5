package com.pelvizo.videostatus.videosong.status.models;

/**
 * A sort order: the key sent to the server and the name the spinner shows.
 */
public class SortModel {
    private String key;
    private String name;

    public SortModel(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return name;
    }
}
