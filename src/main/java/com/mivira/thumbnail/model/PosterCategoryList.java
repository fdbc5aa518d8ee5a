/*
 * Body of the category call; data stays null if the answer lacks that field.
 */
package com.mivira.thumbnail.model;

import java.util.ArrayList;

public class PosterCategoryList {
    private ArrayList<PosterData> data;

    public ArrayList<PosterData> getData() {
        return data;
    }
}
