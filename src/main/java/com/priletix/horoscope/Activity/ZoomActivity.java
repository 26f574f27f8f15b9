package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priletix.horoscope.R;

/**
 * A tarot card full screen: the image at the URL of the extra "image_uri" (nothing while it is
 * null).
 */
public class ZoomActivity extends Activity {

    ImageView zoomImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zoom);

        zoomImage = (ImageView) findViewById(R.id.zoom_image);

        String imageUri = getIntent().getStringExtra("image_uri");
        if (imageUri != null) {
            Glide.with(this).load(imageUri).into(zoomImage);
        }
    }
}
