package com.mivira.thumbnail.model;

/**
 * The key that the content server issues; every other call sends it back.
 */
public class PosterKey {
    private String key;

    public String getKey() {
        return key;
    }
}
