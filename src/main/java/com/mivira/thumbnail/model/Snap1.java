/*
 * Fixed after construction. PosterSnapAdapter shows text as the row title, puts apps in the row's
 * horizontal list and passes cat_id with them to SeeMorePosterListAdapter.
 */
package com.mivira.thumbnail.model;

import java.util.ArrayList;

/**
 * One row of PosterSnapAdapter: a poster category's name, posters and id.
 */
public class Snap1 {
    private int gravity;
    private String text;
    private ArrayList<PosterThumbFull> apps;
    private int cat_id;

    public Snap1(int gravity, String text, ArrayList<PosterThumbFull> apps, int cat_id) {
        this.gravity = gravity;
        this.text = text;
        this.apps = apps;
        this.cat_id = cat_id;
    }

    public String getText() {
        return text;
    }

    public ArrayList<PosterThumbFull> getApps() {
        return apps;
    }

    public int getCat_id() {
        return cat_id;
    }
}
