/*
 * Fixed after construction. SnapAdapter shows text as a row's title and apps in that row's
 * horizontal list; gravity has no getter.
 */
package com.mivira.thumbnail.model;

import java.util.ArrayList;

/**
 * One row of SnapAdapter: a background category's name and images.
 */
public class Snap {
    private int gravity;
    private String text;
    private ArrayList<BackgroundImage> apps;

    public Snap(int gravity, String text, ArrayList<BackgroundImage> apps) {
        this.gravity = gravity;
        this.text = text;
        this.apps = apps;
    }

    public String getText() {
        return text;
    }

    public ArrayList<BackgroundImage> getApps() {
        return apps;
    }
}
