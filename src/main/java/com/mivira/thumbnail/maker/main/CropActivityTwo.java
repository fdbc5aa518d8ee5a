package com.mivira.thumbnail.maker.main;

import android.graphics.Bitmap;

import com.mivira.thumbnail.maker.newClass.SelectOtherBGActivity;

/**
 * CropActivity for the picture that SelectOtherBGActivity picked.
 */
public class CropActivityTwo extends CropActivity {

    @Override
    protected Bitmap getSourceBitmap() {
        return SelectOtherBGActivity.bitmap;
    }
}
