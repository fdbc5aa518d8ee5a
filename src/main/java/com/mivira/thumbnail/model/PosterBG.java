/*
 * Body of the background call; Gson fills thumbnail_bg by its field name.
 */
package com.mivira.thumbnail.model;

import java.util.ArrayList;

public class PosterBG {
    private ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }
}
