/*
 * Drives two list screens under Robolectric with native graphics, against the server whose address
 * comes from the inherited server field. For each screen, start builds the activity and waits
 * until its lists have adapters. It then renders the window to a PNG with save and prints every
 * row with print. The qualifiers give a 360x640 dp screen at xhdpi, a density of 2, which is
 * 720x1280 pixels: the size that save measures, lays out and draws.
 */
package com.mivira.thumbnail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivira.thumbnail.maker.main.PosterCatActivity;
import com.mivira.thumbnail.maker.newClass.SelectBGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the content server stand-in, opens each launcher screen, prints what it lists
 * and saves a picture of it under target/. Run by name (see the README); not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {

    /**
     * Prints one line per adapter item, read from the item's nameId view. The picture count is
     * added only when the item holds a nested R.id.recyclerView. Both list and row must already
     * have an adapter, or getAdapter() gives null here.
     */
    private static void print(String title, RecyclerView list, int nameId) {
        System.out.println(title);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            RecyclerView row = item.findViewById(R.id.recyclerView);
            System.out.println("  " + text(item, nameId) + (row == null ? "" : ": " + row.getAdapter().getItemCount() + " pictures"));
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs of 720x1280 match the bitmap, so every view has a size and position before
        // draw is called.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // The first drawing starts the pictures' cross-fades; the second shows them done.
        for (int i = 0; i < 2; i++) {
            settle();
            screen.draw(new Canvas(picture));
        }
        // The path is relative to the working directory, so the target folder must exist there or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: target/" + name + ".png");
    }

    @Test
    public void start() throws Exception {
        System.out.println("Content server: " + server.url());
        PosterCatActivity templates = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        RecyclerView rows = templates.findViewById(R.id.recycler);
        RecyclerView cats = templates.findViewById(R.id.rv_cat_list);
        // Both print and save read these adapters, so the wait must come before either of them.
        waitUntil(() -> rows.getAdapter() != null && cats.getAdapter() != null);
        save(templates, "PosterCatActivity");
        print("PosterCatActivity, category filter:", cats, R.id.tv_cat_name);
        print("PosterCatActivity, poster rows:", rows, R.id.snapTextView);

        SelectBGActivity backgrounds = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        RecyclerView bgRows = backgrounds.findViewById(R.id.recyclerView);
        waitUntil(() -> bgRows.getAdapter() != null);
        save(backgrounds, "SelectBGActivity");
        print("SelectBGActivity, background rows:", bgRows, R.id.snapTextView);
    }
}
