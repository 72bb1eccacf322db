/*
 * Builds one slide per ImageVo: a cropped image under a bottom-aligned title, each starting with
 * the placeholder. setSource clears earlier slides and stops flipping, so it can be called again
 * with new data. It returns the banner, so startScroll can follow in one chain. Each photo is
 * fetched on its own thread and posted back to its image on the main thread.
 */
package com.melrario.ipark.app.ui.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melrario.ipark.app.R;
import com.melrario.ipark.app.ui.activity.vo.ImageVo;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Photo slides with their titles, turned on a timer once startScroll is called. A photo loads
 * from its URL off the main thread; a slide without one keeps the placeholder.
 */
public class SimpleImageBanner extends ViewFlipper {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner setSource(List<ImageVo> list, String tag) {
        stopFlipping();
        removeAllViews();
        for (ImageVo vo : list) {
            FrameLayout slide = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Shown until the photo arrives, and kept if the URL is null or loading fails.
            image.setImageResource(R.drawable.banner_placeholder);
            slide.addView(image);
            TextView title = new TextView(getContext());
            title.setText(vo.title);
            slide.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            addView(slide);
            if (vo.url != null) {
                load(image, vo.url);
            }
        }
        return this;
    }

    private void load(final ImageView image, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as a bad URL or no network, is only printed, leaving the
                // placeholder in place.
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may be changed only on the main thread, so the bitmap is posted to the
                    // image.
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void startScroll() {
        // Three seconds between slides.
        setFlipInterval(3000);
        startFlipping();
    }
}
