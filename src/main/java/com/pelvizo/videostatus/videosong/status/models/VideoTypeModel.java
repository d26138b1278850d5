package com.pelvizo.videostatus.videosong.status.models;

/**
 * A video type (language): the value sent on upload and the name the spinner shows.
 */
public class VideoTypeModel {
    private String value;
    private String name;

    public VideoTypeModel(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
