/*
 * Robolectric tests that run whole flows through real activities. They click views, feed results
 * back through ShadowActivity, read drawn pixels and check the poster area's aspect.
 * pickCropAndShow follows a gallery or camera picture through a chooser, the crop screen and the
 * poster screen. cancelCameraAndCrop checks that cancelling stops the chain. The last two tests
 * load posters and backgrounds from the server whose url() they use, and wait for the asynchronous
 * loads.
 */
package com.mivira.thumbnail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivira.thumbnail.maker.main.CropActivity;
import com.mivira.thumbnail.maker.main.CropActivityTwo;
import com.mivira.thumbnail.maker.main.PosterActivity;
import com.mivira.thumbnail.maker.newClass.SelectBGActivity;
import com.mivira.thumbnail.maker.newClass.SelectOtherBGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which the colour asserts read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterActivityTest extends ServerTestBase {

    /**
     * Builds a single-pointer event with the same down time and event time, and sends it through
     * dispatchTouchEvent so that the view's own onTouchEvent handles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Renders the view into a new bitmap of the view's current size, so the view must already be
     * laid out.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Picks the picture from the gallery or the camera of a chooser, drags over the right half of
     * the picture on the crop screen, and opens the poster screen that the chooser starts.
     */
    private void pickCropAndShow(Class<? extends Activity> chooserClass, Class<? extends CropActivity> cropClass,
                                 boolean camera) throws Exception {
        Activity chooser = Robolectric.buildActivity(chooserClass).setup().get();
        ShadowActivity shadow = shadowOf(chooser);
        // The two paths differ. The camera is asked to write to the EXTRA_OUTPUT file and returns
        // no data. The gallery goes through a chooser and returns the picture's Uri in its result.
        chooser.findViewById(camera ? R.id.ll_camera : R.id.ll_gallary).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Intent picked = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
            writePicture(new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        } else {
            assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
            File file = new File(chooser.getCacheDir(), "picked.png");
            writePicture(file);
            picked = new Intent().setData(Uri.fromFile(file));
        }
        // Handing this result to the chooser is what makes it start the crop screen checked next.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, picked);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(cropClass.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropActivity = Robolectric.buildActivity(cropClass, crop.intent).setup().get();
        View view = cropActivity.findViewById(R.id.crop_view);
        int middle = view.getHeight() / 2;
        // These asserts expect the written picture to show green on its left and blue on its
        // right.
        assertColor(Color.GREEN, drawn(view).getPixel(view.getWidth() / 4, middle));
        assertColor(Color.BLUE, drawn(view).getPixel(view.getWidth() * 3 / 4, middle));
        // Drags from 60% to 90% of the width and from 20 pixels above the middle to 20 below it, a
        // rectangle of 0.3 x width by 40 inside the blue part.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * 0.6f, middle - 20);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * 0.9f, middle + 20);
        // The pixel at 60% of the width lies on the selection's left edge, so it shows the red
        // stroke.
        assertColor(Color.RED, drawn(view).getPixel(view.getWidth() * 6 / 10, middle));
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 0.9f, middle + 20);
        cropActivity.findViewById(R.id.tv_done).performClick();
        assertTrue(cropActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());

        // The crop result goes back with no Intent, because CropActivity hands the picture over in
        // its static field.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        Intent started = shadow.getNextStartedActivity();
        assertEquals("cropImg", started.getStringExtra("ratio"));
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, started).setup().get();
        ImageView area = poster.findViewById(R.id.iv_poster);
        Bitmap shown = shown(area);
        // The cut keeps the dragged rectangle's shape because one scale maps the view to the
        // picture; on a 480-pixel-wide view, 0.3 * 480 / 40 = 3.6.
        float dragged = view.getWidth() * 0.3f / 40;
        assertEquals(dragged, (float) shown.getWidth() / shown.getHeight(), 0.1);
        assertEquals(dragged, (float) area.getLayoutParams().width / area.getLayoutParams().height, 0.1);
        // Both corners being blue shows that the cut lies wholly within the blue part and does not
        // include the red stroke.
        assertColor(Color.BLUE, shown.getPixel(0, 0));
        assertColor(Color.BLUE, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
    }

    @Test
    public void aGalleryPictureIsCroppedOntoThePoster() throws Exception {
        pickCropAndShow(SelectBGActivity.class, CropActivity.class, false);
        pickCropAndShow(SelectOtherBGActivity.class, CropActivityTwo.class, false);
    }

    @Test
    public void aCameraPhotoIsCroppedOntoThePoster() throws Exception {
        pickCropAndShow(SelectBGActivity.class, CropActivity.class, true);
        pickCropAndShow(SelectOtherBGActivity.class, CropActivityTwo.class, true);
    }

    /**
     * Cancels the camera over the photo of an earlier capture, then takes a photo and backs out
     * of the crop screen: neither starts anything.
     */
    private static void cancelCameraAndCrop(Class<? extends Activity> chooserClass) throws Exception {
        Activity chooser = Robolectric.buildActivity(chooserClass).setup().get();
        ShadowActivity shadow = shadowOf(chooser);
        chooser.findViewById(R.id.ll_camera).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // A cancelled capture must not start the crop, even though the output file already holds a
        // picture.
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        chooser.findViewById(R.id.ll_camera).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Backing out of the crop screen returns RESULT_CANCELED, and after that the poster screen
        // must not open.
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void aCancelledCameraOrCropStartsNothing() throws Exception {
        cancelCameraAndCrop(SelectBGActivity.class);
        cancelCameraAndCrop(SelectOtherBGActivity.class);
    }

    private static PosterActivity poster(Intent intent) {
        return Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
    }

    private static Intent background(String ratio, String profile, String hex) {
        return new Intent().putExtra("ratio", ratio).putExtra("profile", profile).putExtra("hex", hex);
    }

    /**
     * Waits until the poster area shows color, then asserts that the area has aspect.
     */
    private static void assertPoster(PosterActivity poster, float aspect, int color) throws Exception {
        ImageView area = poster.findViewById(R.id.iv_poster);
        // Glide and the server answer asynchronously, so the pixel is polled rather than read at
        // once.
        waitUntil(() -> area.getDrawable() != null && near(color, shown(area).getPixel(5, 5)));
        ViewGroup.LayoutParams size = area.getLayoutParams();
        // The 0.02 tolerance absorbs the rounding of the pixel sizes that setRatio computes.
        assertEquals(aspect, (float) size.width / size.height, 0.02);
    }

    @Test
    public void thePosterShowsABackgroundAColourOrATemplate() throws Exception {
        // The cases are an image URL with an empty hex, two colour strings with no image, and a
        // template found by post id and category id; the template's shape comes from the ratio the
        // server sends.
        assertPoster(poster(background("16:9", server.url() + "img/3e2723_600x400.png", "")), 16f / 9, 0xFF3E2723);
        assertPoster(poster(background("3:1", "", "#32CD32")), 3f, 0xFF32CD32);
        assertPoster(poster(background("1:1", "", "#ff4149b6")), 1f, 0xFF4149B6);
        assertPoster(poster(new Intent().putExtra("pos_id", 202).putExtra("cat_id", 2)), 2.7f, 0xFF00838F);
    }

    /**
     * Opens the background chooser from the poster screen, lets pick choose there, and hands
     * the chooser's result back.
     */
    private static void changeBackground(PosterActivity poster, String ratio, PickIn pick) throws Exception {
        poster.findViewById(R.id.tv_background).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(poster).getNextStartedActivityForResult();
        assertEquals(SelectOtherBGActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(ratio, opened.intent.getStringExtra("ratio"));
        SelectOtherBGActivity chooser = Robolectric.buildActivity(SelectOtherBGActivity.class, opened.intent).setup().get();
        pick.in(chooser);
        assertTrue(chooser.isFinishing());
        // Passes the chooser's own result code and Intent back, as if the framework had delivered
        // them.
        shadowOf(poster).receiveResult(opened.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private interface PickIn {
        void in(SelectOtherBGActivity chooser) throws Exception;
    }

    @Test
    public void theBackgroundControlChangesTheBackground() throws Exception {
        PosterActivity poster = poster(background("1:1", "", "#32CD32"));
        changeBackground(poster, "1:1", chooser -> {
            RecyclerView rows = chooser.findViewById(R.id.recyclerView);
            waitUntil(() -> rows.getAdapter() != null);
            // Taps the first image of the second category row once the server has filled the list.
            item(rowList(rows, 1), 0).performClick();
        });
        // The assert expects an image background to keep the 1:1 ratio that was passed in.
        assertPoster(poster, 1f, 0xFFF8BBD0);
        changeBackground(poster, "1:1", chooser -> {
            chooser.findViewById(R.id.ll_color).performClick();
            item(ShadowDialog.getLatestDialog().findViewById(R.id.rv_sub_list), 1).performClick();
            // After a colour is chosen, image2 finishes the chooser, and the next assert expects
            // its result to carry a 16:9 ratio.
            chooser.findViewById(R.id.image2).performClick();
        });
        assertPoster(poster, 16f / 9, 0xFF4169E1);
    }
}
