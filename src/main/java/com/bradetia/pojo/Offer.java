/*
 * A Serializable offer that only exposes the shop it belongs to.
 */
package com.bradetia.pojo;

import java.io.Serializable;

public class Offer implements Serializable {

    private Shop shop;

    public Shop getShop() {
        return shop;
    }
}
