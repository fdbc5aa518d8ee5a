/*
 * Robolectric tests for SelectOtherBGActivity, which finishes with a result instead of starting a
 * screen. open launches it with a "4:3" ratio extra and waits for the background rows. A pick from
 * a row or from see-more finishes at once with the launch ratio and the background URL. A palette
 * colour instead fills preview tiles, and a tapped tile returns its own ratio with the colour.
 * assertReturned checks the result code and the three extras that each path sets.
 */
package com.mivira.thumbnail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mivira.thumbnail.maker.newClass.SelectOtherBGActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectOtherBGActivityTest extends ServerTestBase {

    private SelectOtherBGActivity activity;
    private RecyclerView rows;

    @Before
    public void open() throws Exception {
        // Background picks return this launch ratio unchanged, as the first two tests assert.
        Intent intent = new Intent().putExtra("ratio", "4:3");
        activity = Robolectric.buildActivity(SelectOtherBGActivity.class, intent).setup().get();
        rows = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
    }

    /**
     * Asserts that the screen finished with RESULT_OK and this ratio, profile and colour.
     */
    private void assertReturned(String ratio, String profile, String color) {
        // Result code and intent are read from the shadow, since the activity finishes with a
        // result.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(ratio, shadow.getResultIntent().getStringExtra("ratio"));
        assertEquals(profile, shadow.getResultIntent().getStringExtra("profile"));
        assertEquals(color, shadow.getResultIntent().getStringExtra("color"));
    }

    @Test
    public void aBackgroundInARowIsReturned() {
        item(rowList(rows, 1), 1).performClick();
        // A background returns its URL with an empty colour.
        assertReturned("4:3", server.url() + "img/c8e6c9_600x400.png", "");
    }

    @Test
    public void aBackgroundInSeeMoreIsReturned() {
        item(rows, 0).findViewById(R.id.tv_see_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Dark", text(dialog.findViewById(android.R.id.content), R.id.tv_cat_name));
        // A pick from the see-more grid closes the dialog as well as finishing.
        item(dialog.findViewById(R.id.rv_sub_list), 2).performClick();
        assertFalse(dialog.isShowing());
        assertReturned("4:3", server.url() + "img/1a237e_600x400.png", "");
    }

    @Test
    public void aPaletteColourFillsThePreviewsAndATileReturnsIt() {
        activity.findViewById(R.id.ll_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("SELECT COLOR", text(dialog.findViewById(android.R.id.content), R.id.tv_cat_name));
        item(dialog.findViewById(R.id.rv_sub_list), 3).performClick();
        assertFalse(dialog.isShowing());
        ImageView tall = activity.findViewById(R.id.image3);
        assertColor(0xFF2F4F4F, shown(tall).getPixel(5, 5));
        // Tile image3 shows the colour at 9:16 within 0.02, and tapping it returns "9:16" instead
        // of the launch ratio.
        assertEquals(9f / 16, (float) shown(tall).getWidth() / shown(tall).getHeight(), 0.02);
        tall.performClick();
        assertReturned("9:16", "", "#2F4F4F");
    }

    @Test
    public void backClosesThePreviewFirstAndBundledBackgroundsFillTheRows() {
        View preview = activity.findViewById(R.id.image_container);
        activity.findViewById(R.id.ll_color).performClick();
        // Choosing colour 0 opens the preview, so the first back has something to close.
        item(ShadowDialog.getLatestDialog().findViewById(R.id.rv_sub_list), 0).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, preview.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // getBgImages adds the bundled rows, and row 3 is Bright with one item.
        activity.getBgImages();
        assertEquals("Bright", text(item(rows, 3), R.id.snapTextView));
        assertEquals(1, rowList(rows, 3).getAdapter().getItemCount());
    }

    @Test
    public void aPictureFileFillsThePreviews() throws Exception {
        File file = new File(activity.getCacheDir(), "temp.png");
        writePicture(file);
        activity.ongetPosition("Temp_Path", file.getPath());
        ImageView square = activity.findViewById(R.id.image1);
        // Green at x=5 and blue at x=95 show that both halves of the written picture reach the
        // tile.
        assertColor(Color.GREEN, shown(square).getPixel(5, 5));
        assertColor(Color.BLUE, shown(square).getPixel(95, 5));
    }
}
