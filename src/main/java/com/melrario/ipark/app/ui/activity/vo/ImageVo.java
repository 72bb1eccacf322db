/*
 * Holds one banner slide; SimpleImageBanner keeps its placeholder when url is null.
 */
package com.melrario.ipark.app.ui.activity.vo;

/**
 * One banner slide: its title and the URL of its photo (null for none).
 */
public class ImageVo {
    public String title;
    public String url;

    public ImageVo(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
