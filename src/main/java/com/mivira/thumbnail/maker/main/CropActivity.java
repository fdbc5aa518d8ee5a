/*
 * onCreate seeds croppedBitmap with whatever getSourceBitmap returns, and a subclass may override
 * that method. It then hands the same bitmap to CropView. CropView fits the picture into the view,
 * turns each touch into a selection clipped to the picture, and on Done maps that selection back
 * to picture pixels. The result travels in the static field, not in the result Intent.
 */
package com.mivira.thumbnail.maker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.newClass.SelectBGActivity;

/**
 * Shows the picked picture; the user drags a rectangle over it and Done keeps that part (all of
 * it when none was drawn) in croppedBitmap, which PosterActivity shows for ratio "cropImg".
 */
public class CropActivity extends AppCompatActivity {

    /**
     * The field is static and shared. After onCreate it holds the whole source. If the user backs
     * out, it keeps the whole source and the result stays RESULT_CANCELED, because setResult is
     * called only on Done.
     */
    public static Bitmap croppedBitmap;

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        croppedBitmap = getSourceBitmap();
        cropView = findViewById(R.id.crop_view);
        cropView.bitmap = croppedBitmap;
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedBitmap = cropView.getCroppedBitmap();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The picture that SelectBGActivity picked.
     */
    protected Bitmap getSourceBitmap() {
        return SelectBGActivity.bitmap;
    }

    /**
     * Draws the picture fitted in the view and the rectangle being dragged over it.
     */
    public static class CropView extends View {
        Bitmap bitmap;
        private final RectF selection = new RectF();
        private final Paint paint = new Paint();
        private float startX, startY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.RED);
        }

        /**
         * Where the picture stands in the view, fitted and centred.
         */
        private RectF placement() {
            // Example: a 1000x500 view and a 400x400 picture give scale min(2.5, 1.25) = 1.25, a
            // 500x500 placement, left 250 and top 0.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float left = (getWidth() - bitmap.getWidth() * scale) / 2;
            float top = (getHeight() - bitmap.getHeight() * scale) / 2;
            return new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, null, placement(), null);
            if (!selection.isEmpty()) {
                canvas.drawRect(selection, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            // Every event, ACTION_DOWN included, rebuilds the rectangle from the start point to
            // the current point. The min and max order the corners, so a drag in any direction
            // works.
            selection.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                    Math.max(startX, event.getX()), Math.max(startY, event.getY()));
            // intersect leaves the rectangle unchanged when it misses the picture, so it is
            // emptied here. An empty selection is not drawn, and Done then keeps the whole
            // picture.
            if (!selection.intersect(placement())) {
                selection.setEmpty();
            }
            invalidate();
            return true;
        }

        Bitmap getCroppedBitmap() {
            if (selection.isEmpty()) {
                return bitmap;
            }
            RectF place = placement();
            float scale = place.width() / bitmap.getWidth();
            // Continuing the example, a selection at (500,100) sized 200x100 gives x = 250/1.25 =
            // 200, y = 80, width min(200, 160) = 160 and height min(320, 80) = 80. The min keeps
            // the cut inside the picture and the max keeps it at least one pixel.
            int x = (int) ((selection.left - place.left) / scale);
            int y = (int) ((selection.top - place.top) / scale);
            int width = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(selection.width() / scale)));
            int height = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(selection.height() / scale)));
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        }
    }
}
