package com.lanvevo.wentoubao.bean;

/**
 * One push message kept on the device: PushUtils stores the list as Gson JSON in the
 * SharedPreferences file "NEWS" (key "news"); UserNewsActivity shows it.
 */
public class NewsBean {
    private String newsTitle;
    private String newsDate;
    private String newsContent;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }
}
