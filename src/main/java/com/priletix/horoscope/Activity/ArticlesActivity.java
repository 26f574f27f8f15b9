/*
 * Builds the article list screen around one shared list. onCreate wires the ListView to an
 * ArrayAdapter that wraps the articles field itself, hooks row taps and then calls getArticles.
 * getArticles sends the user's language and page 0 to the backend; on success it appends one
 * ArticlesItem per returned map to that same list and tells the adapter to redraw. Taps read from
 * the same list by position, so the adapter and the click handler agree on which article a row
 * holds.
 */
package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.priletix.horoscope.Item.ArticlesItem;
import com.priletix.horoscope.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The articles: the first page of the "getArticles" callable in the user's language, one row
 * per article (image, title, date); a tap opens it in ReadArticleActivity.
 */
public class ArticlesActivity extends Activity {

    ListView articlesList;
    TextView articlesEmpty;
    /**
     * This screen owns the list and hands it to the adapter by reference; rows are only appended,
     * in onSuccess.
     */
    ArrayList<ArticlesItem> articles = new ArrayList<>();
    ArrayAdapter<ArticlesItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);

        articlesList = (ListView) findViewById(R.id.articles_list);
        articlesEmpty = (TextView) findViewById(R.id.articles_empty);
        // The list is empty until the reply arrives, and stays empty when the call fails or
        // returns no articles; in those cases the ListView shows articlesEmpty instead.
        articlesList.setEmptyView(articlesEmpty);

        adapter = new ArrayAdapter<ArticlesItem>(this, R.layout.articles_row, articles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is a recycled row; inflating only when it is null keeps scrolling
                // from creating a view per item.
                View row = convertView;
                if (row == null) {
                    row = getLayoutInflater().inflate(R.layout.articles_row, parent, false);
                }
                ArticlesItem article = getItem(position);
                ((TextView) row.findViewById(R.id.article_row_title)).setText(article.title);
                ((TextView) row.findViewById(R.id.article_row_date)).setText(article.date);
                // The row shows only image1; Glide loads it into the recycled ImageView, replacing
                // what that view showed before.
                Glide.with(ArticlesActivity.this).load(article.getImage1()).into((ImageView) row.findViewById(R.id.article_row_image));
                return row;
            }
        };
        articlesList.setAdapter(adapter);

        articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing articles directly matches the tapped row because the adapter displays
                // the same list in the same order.
                ArticlesItem article = articles.get(position);
                Intent intent = new Intent(ArticlesActivity.this, ReadArticleActivity.class);
                // These four extra keys are the ones ReadArticleActivity reads; image2 and image3
                // are not passed on.
                intent.putExtra("image1", article.getImage1());
                intent.putExtra("title", article.title);
                intent.putExtra("date", article.date);
                intent.putExtra("text", article.text);
                startActivity(intent);
            }
        });

        getArticles();
    }

    private void getArticles() {
        // The language the Activity/ screens use, with Indonesian as "id" as they send it.
        String language = new LocalizationActivityDelegate(this).getLanguage(this).getLanguage();
        // Java's Locale reports Indonesian under the old code "in", so it is rewritten before
        // sending.
        if (language.equals("in"))
            language = "id";

        Map<String, Object> data = new HashMap<>();
        data.put("language", language);
        // Only page 0 is requested; nothing here asks for a later page.
        data.put("currentPage", 0);

        // Passing the Activity to both listeners scopes them to it, so they are dropped once the
        // Activity stops and do not touch its views afterwards.
        FirebaseFunctions.getInstance().getHttpsCallable("getArticles").call(data)
                .addOnSuccessListener(this, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        // Element 0 of the reply is the list of articles, each a map.
                        List<Object> result = (List<Object>) httpsCallableResult.getData();
                        List<Object> allArticles = (List<Object>) result.get(0);
                        for (int i = 0; i < allArticles.size(); i++) {
                            Map<String, Object> article = (Map<String, Object>) allArticles.get(i);
                            // String.valueOf turns a missing field into the text "null" rather
                            // than a null reference, so a reply without "date" shows null on the
                            // row.
                            articles.add(new ArticlesItem(String.valueOf(article.get("title")),
                                    String.valueOf(article.get("image1")), String.valueOf(article.get("image2")),
                                    String.valueOf(article.get("image3")), String.valueOf(article.get("text")),
                                    String.valueOf(article.get("date"))));
                        }
                        // Without this call the ListView keeps drawing the old, empty contents
                        // even though the list has grown.
                        adapter.notifyDataSetChanged();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The list stays empty on failure, so this message is what the empty view
                        // shows.
                        articlesEmpty.setText(R.string.articles_failed);
                    }
                });
    }
}
