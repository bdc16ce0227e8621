/*
 * One intro image; AdapterInfoImages loads its path.
 */
package com.bradetia.pojo;

public class InfoImage {

    private String image_path;

    public String getImage_path() {
        return image_path;
    }
}
