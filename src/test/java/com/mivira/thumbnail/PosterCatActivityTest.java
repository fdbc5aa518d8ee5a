/*
 * Robolectric tests for PosterCatActivity run against the local ContentServer from ServerTestBase,
 * with each test first calling open, which builds the activity and waits for both the category
 * list and the poster-row list to get adapters. Filter clicks go through clickAndReload, which
 * waits until the row adapter differs from both the one before and the one right after the click.
 * rowsShown renders the rows as "name=count" pairs, so a filter result is a single string
 * comparison. Dialogs and started activities are read through Robolectric shadows. The failure
 * test swaps ApiClient.BASE_URL and restores it in a finally block.
 */
package com.mivira.thumbnail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mivira.thumbnail.maker.callApi.ApiClient;
import com.mivira.thumbnail.maker.main.PosterActivity;
import com.mivira.thumbnail.maker.main.PosterCatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterCatActivityTest extends ServerTestBase {

    /**
     * Set by open at the start of each test, and every helper reads rows and cats, so open must
     * run first.
     */
    private PosterCatActivity activity;
    /**
     * rows is the vertical list of category rows, each holding its own horizontal poster list;
     * cats is the category picker list.
     */
    private RecyclerView rows, cats;

    private void open() throws Exception {
        // setup drives the activity through create, start and resume, so the first list request
        // has already been made when this returns.
        activity = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        rows = activity.findViewById(R.id.recycler);
        cats = activity.findViewById(R.id.rv_cat_list);
        // The adapters come only after server answers are handled on the main looper, which
        // waitUntil keeps idling.
        waitUntil(() -> rows.getAdapter() != null && cats.getAdapter() != null);
    }

    /**
     * Clicks view, then waits until the poster list has been reloaded.
     */
    private void clickAndReload(View view) throws Exception {
        // The click may swap in a cleared adapter at once, so both the adapter before and the one
        // right after are kept.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        view.performClick();
        RecyclerView.Adapter<?> cleared = rows.getAdapter();
        // An adapter different from both can only be the one built from the server's new answer.
        waitUntil(() -> rows.getAdapter() != before && rows.getAdapter() != cleared);
    }

    private String rowsShown() {
        StringBuilder shown = new StringBuilder();
        // One pair per category row, e.g. rows holding 3, 3 and 2 posters give "Gaming=3 Vlog=3
        // Sale=2"; no rows give "".
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            shown.append(text(item(rows, i), R.id.snapTextView)).append('=').append(rowList(rows, i).getAdapter().getItemCount()).append(' ');
        }
        // trim drops the space left after the last pair.
        return shown.toString().trim();
    }

    @Test
    public void opensWithCategoriesAndPosterRows() throws Exception {
        open();
        assertEquals("Gaming", text(item(cats, 0), R.id.tv_cat_name));
        assertEquals(3, cats.getAdapter().getItemCount());
        assertEquals("Gaming=3 Vlog=3 Sale=2", rowsShown());
        ImageView thumb = item(rowList(rows, 0), 0).findViewById(R.id.iv_image);
        // The thumbnail loads asynchronously, so its pixel is read only once a drawable is set.
        waitUntil(() -> thumb.getDrawable() != null);
        assertColor(0xFFC62828, shown(thumb).getPixel(5, 5));
    }

    @Test
    public void categoryFilterShowsOneCategoryAndAllShowsEvery() throws Exception {
        open();
        View catPanel = activity.findViewById(R.id.rl_select_cat);
        View ratioPanel = activity.findViewById(R.id.rl_select_ratio);
        // Opening the ratio panel first, then the category panel, shows that opening one hides the
        // other.
        activity.findViewById(R.id.iv_ratio_sel).performClick();
        activity.findViewById(R.id.iv_cat_sel).performClick();
        assertEquals(View.VISIBLE, catPanel.getVisibility());
        assertEquals(View.GONE, ratioPanel.getVisibility());
        // A second click on the same button closes the category panel.
        activity.findViewById(R.id.iv_cat_sel).performClick();
        assertEquals(View.GONE, catPanel.getVisibility());

        // The panel is reopened so the category item can be clicked.
        activity.findViewById(R.id.iv_cat_sel).performClick();
        clickAndReload(item(cats, 1));
        assertEquals(View.GONE, catPanel.getVisibility());
        assertEquals("Vlog=3", rowsShown());

        // cv_cat_all drops the category filter, so all three rows return.
        clickAndReload(activity.findViewById(R.id.cv_cat_all));
        assertEquals("Gaming=3 Vlog=3 Sale=2", rowsShown());
    }

    @Test
    public void ratioFilterKeepsTheCategory() throws Exception {
        open();
        View catPanel = activity.findViewById(R.id.rl_select_cat);
        View ratioPanel = activity.findViewById(R.id.rl_select_ratio);
        // A category is picked before the ratio filter so the test can show the ratio filter keeps
        // it.
        clickAndReload(item(cats, 0));
        activity.findViewById(R.id.iv_cat_sel).performClick();
        activity.findViewById(R.id.iv_ratio_sel).performClick();
        assertEquals(View.VISIBLE, ratioPanel.getVisibility());
        assertEquals(View.GONE, catPanel.getVisibility());

        clickAndReload(activity.findViewById(R.id.cv_image3));
        assertEquals(View.GONE, ratioPanel.getVisibility());
        assertEquals("Gaming=1", rowsShown());
        clickAndReload(activity.findViewById(R.id.cv_image_all));
        assertEquals("Gaming=3", rowsShown());
        clickAndReload(activity.findViewById(R.id.cv_cat_all));
        // With the category cleared, the ratio filter applies to every category: one Gaming and
        // one Sale poster remain.
        clickAndReload(activity.findViewById(R.id.cv_image1));
        assertEquals("Gaming=1 Sale=1", rowsShown());
        clickAndReload(activity.findViewById(R.id.cv_image8));
        // A ratio no poster matches leaves no rows, so rowsShown is empty.
        assertEquals("", rowsShown());
    }

    @Test
    public void seeMoreShowsTheCategoryInThreeColumns() throws Exception {
        open();
        // Row 1 is Vlog; the dialog header shows its name in upper case.
        item(rows, 1).findViewById(R.id.tv_see_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("VLOG", text(dialog.findViewById(android.R.id.content), R.id.tv_cat_name));
        RecyclerView grid = dialog.findViewById(R.id.rv_sub_list);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        dialog.findViewById(R.id.tv_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPosterOpensThePosterScreenOnlyOnline() throws Exception {
        open();
        ShadowActivity shadow = shadowOf(activity);
        item(rows, 2).findViewById(R.id.tv_see_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Item 1 of the third category's grid; the intent must carry that poster's id 302 and
        // category id 3.
        item(dialog.findViewById(R.id.rv_sub_list), 1).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(PosterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1124, started.requestCode);
        assertEquals(302, started.intent.getIntExtra("pos_id", 0));
        assertEquals(3, started.intent.getIntExtra("cat_id", 0));
        assertFalse(started.intent.getBooleanExtra("loadUserFrame", true));
        assertEquals("MY_TEMP", started.intent.getStringExtra("Temp_Type"));
        // Cleared so the row click below is read on its own.
        shadow.clearNextStartedActivities();

        item(rowList(rows, 1), 2).performClick();
        Intent fromRow = shadow.getNextStartedActivity();
        assertEquals(203, fromRow.getIntExtra("pos_id", 0));
        assertEquals(2, fromRow.getIntExtra("cat_id", 0));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click must only show the toast and start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        item(rowList(rows, 0), 0).performClick();
        assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aRefusedKeyOrADownServerKeepsTheList() throws Exception {
        open();
        RecyclerView.Adapter<?> shown = rows.getAdapter();
        // An answer for an unknown key must leave the shown adapter in place.
        activity.getPosterList("a key the server never issued");
        settle();
        assertSame(shown, rows.getAdapter());

        // Port 0 picks a free port, and stopping at once leaves a URL nothing listens on, so
        // requests fail.
        ContentServer down = new ContentServer(0);
        down.stop();
        ApiClient.BASE_URL = down.url();
        try {
            activity.findViewById(R.id.cv_image3).performClick();
            // settle runs the looper for about a second, since there is no change to wait for.
            settle();
            assertSame(shown, rows.getAdapter());
            assertEquals("Gaming=3 Vlog=3 Sale=2", rowsShown());
            activity.findViewById(R.id.iv_cat_sel).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_select_cat).getVisibility());

            // A category picked now: each row still shown opens its see-more.
            item(cats, 1).performClick();
            settle();
            // Only checks that each see-more click on whatever rows remain goes through without
            // error.
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                item(rows, i).findViewById(R.id.tv_see_more).performClick();
            }
        } finally {
            // Restored so later tests in the class reach the running server.
            ApiClient.BASE_URL = server.url();
        }
    }
}
