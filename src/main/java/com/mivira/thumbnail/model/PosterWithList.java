/*
 * Body of the poster list call; getPosKeyAndCall walks the categories in data.
 */
package com.mivira.thumbnail.model;

import java.util.ArrayList;

public class PosterWithList {
    private ArrayList<PosterDataList> data;

    public ArrayList<PosterDataList> getData() {
        return data;
    }
}
