/*
 * A Serializable shop holding only its id, kept as a string.
 */
package com.bradetia.pojo;

import java.io.Serializable;

public class Shop implements Serializable {

    private String shop_id;

    public String getShop_id() {
        return shop_id;
    }
}
