package com.mivira.thumbnail.model;

/**
 * One poster template: its id, its thumbnail URL and its ratio ("W:H").
 */
public class PosterThumbFull {
    private int post_id;
    private String post_thumb;
    private String ratio;

    public int getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }

    public String getRatio() {
        return ratio;
    }
}
