/*
 * Serializable card styling: a background colour, a small background image path and a text colour.
 * All are strings as received, and the colour values are not parsed.
 */
package com.bradetia.pojo;

import java.io.Serializable;

public class ShopCard implements Serializable {

    private String background_color;
    private String background_image_small_path;
    private String text_color;

    public String getBackground_color() {
        return background_color;
    }

    public String getBackground_image_small_path() {
        return background_image_small_path;
    }

    public String getText_color() {
        return text_color;
    }
}
