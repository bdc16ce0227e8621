/*
 * A read-only loyalty card record with getters only, so its values arrive through reflection-based
 * filling such as Gson or Java deserialization. Because it is Serializable, its ShopCard member
 * has to be Serializable too, and it is.
 */
package com.bradetia.pojo;

import java.io.Serializable;

public class Card implements Serializable {

    private int user_card_id;
    private String shop_name;
    private String first_name;
    private String last_name;
    private String card_number;
    private int points;
    private String card_type;
    private String logo_thumb_path;
    /**
     * Holds the display styling of the card's shop.
     */
    private ShopCard shop_card;

    public int getUser_card_id() {
        return user_card_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public int getPoints() {
        return points;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getLogo_thumb_path() {
        return logo_thumb_path;
    }

    public ShopCard getShop_card() {
        return shop_card;
    }
}
