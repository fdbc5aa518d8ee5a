/*
 * Values are set once in the constructor. getCategory_list returns the stored list itself, so
 * changes made through it show in this object.
 */
package com.mivira.thumbnail.model;

import java.util.ArrayList;

/**
 * One background category with its images.
 */
public class MainBG {
    private int category_id;
    private String category_name;
    private ArrayList<BackgroundImage> category_list;

    public MainBG(int category_id, String category_name, ArrayList<BackgroundImage> category_list) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_list = category_list;
    }

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<BackgroundImage> getCategory_list() {
        return category_list;
    }
}
