/*
 * A tenant record. info_images starts empty, so JSON without that key still yields a non-null
 * list.
 */
package com.bradetia.pojo;

import java.util.ArrayList;

public class Tenant {

    private String tenant_id;
    private ArrayList<InfoImage> info_images = new ArrayList<>();

    public String getTenant_id() {
        return tenant_id;
    }

    public ArrayList<InfoImage> getInfoImages() {
        return info_images;
    }
}
