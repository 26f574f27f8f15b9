package com.priletix.horoscope.Item;

/**
 * One article of the "getArticles" callable: title, text, date and up to three image URLs.
 */
public class ArticlesItem {

    public String title, text, date;
    String image1, image2, image3;

    public ArticlesItem(String title, String image1, String image2, String image3, String text, String date) {
        this.title = title;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.text = text;
        this.date = date;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
