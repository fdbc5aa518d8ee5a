package com.mivira.thumbnail.model;

/**
 * One poster category of the category filter.
 */
public class PosterData {
    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
