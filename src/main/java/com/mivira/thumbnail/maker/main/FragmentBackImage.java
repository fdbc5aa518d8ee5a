package com.mivira.thumbnail.maker.main;

import java.util.ArrayList;

/**
 * Holds the pictures of the background image list.
 */
public class FragmentBackImage {

    public static ArrayList<String> thumbnails = new ArrayList<>();
}
