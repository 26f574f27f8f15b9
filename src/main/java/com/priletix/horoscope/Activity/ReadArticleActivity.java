/*
 * Shows one article handed in by the caller's Intent: onCreate looks up the four views, then fills
 * them straight from the extras with no network call of its own.
 */
package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priletix.horoscope.R;

/**
 * One article: its image, title, date and text, from the extras "image1", "title", "date" and
 * "text".
 */
public class ReadArticleActivity extends Activity {

    ImageView articleImage;
    TextView articleTitle, articleDate, articleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_article);

        articleImage = (ImageView) findViewById(R.id.read_article_image);
        articleTitle = (TextView) findViewById(R.id.read_article_title);
        articleDate = (TextView) findViewById(R.id.read_article_date);
        articleText = (TextView) findViewById(R.id.read_article_text);

        Intent intent = getIntent();
        articleTitle.setText(intent.getStringExtra("title"));
        articleDate.setText(intent.getStringExtra("date"));
        articleText.setText(intent.getStringExtra("text"));
        // Glide loads the image asynchronously after the text is already set; when the "image1"
        // extra is missing, no picture is loaded.
        Glide.with(this).load(intent.getStringExtra("image1")).into(articleImage);
    }
}
