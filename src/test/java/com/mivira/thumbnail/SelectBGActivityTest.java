/*
 * Robolectric tests for SelectBGActivity against the ContentServer of ServerTestBase, where open
 * runs before each test and waits for the background rows. Picking a server background, a palette
 * colour, a bundled background or a picture file fills a preview panel of tiles, each with its own
 * aspect ratio. Tapping a tile starts PosterActivity, and startedBy reads that intent so tests can
 * check its ratio, profile and hex extras. colourDialog opens the colour dialog used by two tests.
 * Back presses first close the preview and only then finish.
 */
package com.mivira.thumbnail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mivira.thumbnail.maker.main.PosterActivity;
import com.mivira.thumbnail.maker.newClass.SelectBGActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectBGActivityTest extends ServerTestBase {

    /**
     * Rebuilt by open before every test.
     */
    private SelectBGActivity activity;
    private RecyclerView rows;
    /**
     * Container of the ratio tiles, hidden until a background or colour is chosen.
     */
    private View preview;

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        rows = activity.findViewById(R.id.recyclerView);
        preview = activity.findViewById(R.id.image_container);
        waitUntil(() -> rows.getAdapter() != null);
    }

    private ImageView tile(int id) {
        return activity.findViewById(id);
    }

    /**
     * Taps a tile and returns what it started.
     */
    private Intent startedBy(int tileId) {
        tile(tileId).performClick();
        // getNextStartedActivity consumes the intent, so each startedBy call sees only the one its
        // own tap started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Opens the colour dialog from the colour button.
     */
    private Dialog colourDialog() {
        activity.findViewById(R.id.ll_color).performClick();
        // getLatestDialog returns the most recently shown dialog, which is the one this click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void opensWithBackgroundRows() throws Exception {
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Dark", text(item(rows, 0), R.id.snapTextView));
        assertEquals(3, rowList(rows, 0).getAdapter().getItemCount());
        assertEquals(2, rowList(rows, 1).getAdapter().getItemCount());
        ImageView thumb = item(rowList(rows, 1), 0).findViewById(R.id.iv_image);
        // The wait asks for a drawable wider than it is tall, so the pixel is read from the loaded
        // wide image.
        waitUntil(() -> thumb.getDrawable() != null && shown(thumb).getWidth() > shown(thumb).getHeight());
        assertColor(0xFFF8BBD0, shown(thumb).getPixel(5, 5));
    }

    @Test
    public void aBackgroundFillsThePreviewsAndATileStartsThePoster() throws Exception {
        item(rowList(rows, 0), 1).performClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        waitUntil(() -> tile(R.id.image3).getDrawable() != null);
        Bitmap wide = shown(tile(R.id.image3));
        // Tile image3 shows the background at 16:9, checked within 0.02 because pixel sizes round.
        assertEquals(16f / 9, (float) wide.getWidth() / wide.getHeight(), 0.02);
        Bitmap tall = shown(tile(R.id.image9));
        // image9 is checked the same way at 135:197, showing that each tile keeps its own aspect.
        assertEquals(135f / 197, (float) tall.getWidth() / tall.getHeight(), 0.02);
        assertColor(0xFF3E2723, wide.getPixel(5, 5));

        Intent started = startedBy(R.id.image3);
        // A server background sets profile to its URL and leaves hex empty; the colour test below
        // shows the reverse.
        assertEquals("16:9", started.getStringExtra("ratio"));
        assertEquals(server.url() + "img/3e2723_600x400.png", started.getStringExtra("profile"));
        assertEquals("", started.getStringExtra("hex"));
        // Starting the poster hides the preview again.
        assertEquals(View.GONE, preview.getVisibility());

        item(rows, 1).findViewById(R.id.tv_see_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("PASTEL", text(dialog.findViewById(android.R.id.content), R.id.tv_cat_name));
        RecyclerView grid = dialog.findViewById(R.id.rv_sub_list);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A pick from the see-more grid closes the dialog and reopens the preview with that
        // background.
        item(grid, 1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(server.url() + "img/c8e6c9_600x400.png", startedBy(R.id.image6).getStringExtra("profile"));
    }

    @Test
    public void aPaletteColourFillsThePreviews() throws Exception {
        Dialog dialog = colourDialog();
        assertEquals("SELECT COLOR", text(dialog.findViewById(android.R.id.content), R.id.tv_cat_name));
        item(dialog.findViewById(R.id.rv_sub_list), 2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The colour fills the tiles; image8 is sampled here and image5 is tapped below.
        assertColor(0xFF32CD32, shown(tile(R.id.image8)).getPixel(5, 5));

        Intent started = startedBy(R.id.image5);
        // Each tile puts its own ratio string in the intent, here 235:197 for image5.
        assertEquals("235:197", started.getStringExtra("ratio"));
        assertEquals("#32CD32", started.getStringExtra("hex"));
        assertEquals("", started.getStringExtra("profile"));
    }

    @Test
    public void aCustomColourStartsAtTheLastColour() throws Exception {
        // The dialog is opened twice, first to pick item 29 and then for the custom button, so the
        // picker starts from that last pick.
        item(colourDialog().findViewById(R.id.rv_sub_list), 29).performClick();
        colourDialog().findViewById(R.id.tv_custem).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // Accepting the picker unchanged keeps its starting colour, which shows in the tile and in
        // a lower-case eight-digit hex.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertColor(0xFFDC143C, shown(tile(R.id.image1)).getPixel(5, 5));
        assertEquals("#ffdc143c", startedBy(R.id.image2).getStringExtra("hex"));
    }

    @Test
    public void backClosesThePreviewFirst() throws Exception {
        item(rowList(rows, 0), 0).performClick();
        // The first back only hides the preview and the second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, preview.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bundledBackgroundsFillTheRows() throws Exception {
        // getBgImages adds bundled rows after the two server rows, four rows in all.
        activity.getBgImages();
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Plain", text(item(rows, 2), R.id.snapTextView));
        assertEquals(2, rowList(rows, 2).getAdapter().getItemCount());
        item(rowList(rows, 3), 0).performClick();
        waitUntil(() -> tile(R.id.image1).getDrawable() != null);
        assertColor(0xFFFFC107, shown(tile(R.id.image1)).getPixel(5, 5));
    }

    @Test
    public void aPictureFileFillsThePreviews() throws Exception {
        File file = new File(activity.getCacheDir(), "temp.png");
        writePicture(file);
        // "Temp_Path" with a file path loads that picture into the tiles; green at x=5 and blue at
        // x=95 show that both halves reach image1.
        activity.ongetPosition("Temp_Path", file.getPath());
        assertColor(Color.GREEN, shown(tile(R.id.image1)).getPixel(5, 5));
        assertColor(Color.BLUE, shown(tile(R.id.image1)).getPixel(95, 5));
    }
}
