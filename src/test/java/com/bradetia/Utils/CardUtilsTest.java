/*
 * Runs CardUtils.designCard against a freshly inflated activity_validate_shop layout under
 * Robolectric. Each test turns a JSON literal into a Card with Gson, passes it to designCard with
 * the layout, then reads the views back by id.
 */
package com.bradetia.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetia.Activity.HomePageActivity_Asker;
import com.bradetia.pojo.Card;
import com.google.gson.Gson;

import net.minby.drammen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardUtilsTest {

    private View layout;

    @Before
    public void setUp() {
        // The activity only supplies the inflation context. With a null root the layout is never
        // attached, so each test starts from untouched views.
        HomePageActivity_Asker host = Robolectric.buildActivity(HomePageActivity_Asker.class).setup().get();
        layout = LayoutInflater.from(host).inflate(R.layout.activity_validate_shop, null);
    }

    /**
     * Gson does not set keys that are absent from the JSON, so each test names only the fields it
     * exercises.
     */
    private static Card card(String json) {
        return new Gson().fromJson(json, Card.class);
    }

    private String text(int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    private TextView textView(int id) {
        return layout.findViewById(id);
    }

    @Test
    public void fillsCardAndColourWinsOverImage() {
        CardUtils.designCard(layout, card("{\"shop_name\":\"Elvebakeriet\",\"first_name\":\"Kari\",\"last_name\":\"Nordmann\","
                + "\"card_number\":\"7001 0031\",\"points\":4,\"card_type\":\"Shop\",\"shop_card\":{\"background_color\":\"#1565C0\","
                + "\"background_image_small_path\":\"https://www.city-portal.example/card.png\",\"text_color\":\"#FFFFFF\"}}"));

        assertEquals(View.VISIBLE, textView(R.id.txtShopName).getVisibility());
        assertEquals("Elvebakeriet", text(R.id.txtShopName));
        assertEquals("Kari Nordmann", text(R.id.txtCardName));
        assertEquals("7001 0031", text(R.id.txtPhone));
        // The points line is the count, a line break, then Points, so 4 points reads 4\nPoints.
        assertEquals("4\nPoints", text(R.id.txtPoints));
        // text_color #FFFFFF is expected on the shop name, card holder name and number, while the
        // points line keeps its own colour.
        for (int id : new int[]{R.id.txtShopName, R.id.txtCardName, R.id.txtPhone}) {
            assertEquals(Color.WHITE, textView(id).getCurrentTextColor());
        }
        assertTrue(textView(R.id.txtPoints).getCurrentTextColor() != Color.WHITE);
        ImageView background = layout.findViewById(R.id.imgShopBg);
        // The card has both a background colour and an image path. The colour becomes a
        // GradientDrawable background and no image is set, so the colour wins.
        assertEquals(Color.parseColor("#1565C0"), ((GradientDrawable) background.getBackground()).getColor().getDefaultColor());
        assertNull(background.getDrawable());
    }

    @Test
    public void imageWithoutColourLoadsIntoBackground() {
        CardUtils.designCard(layout, card("{\"first_name\":\"Kari\",\"last_name\":\"Nordmann\",\"points\":1,"
                + "\"shop_card\":{\"background_image_small_path\":\"https://www.city-portal.example/card.png\"}}"));
        ImageView background = layout.findViewById(R.id.imgShopBg);
        // With only an image path, no background is set but a drawable is. Only the drawable's
        // presence is checked, not its content.
        assertNull(background.getBackground());
        assertNotNull(background.getDrawable());
        // There is no shop_name and no Patriot type, so the shop name line is hidden.
        assertEquals(View.GONE, textView(R.id.txtShopName).getVisibility());
        assertEquals("1\nPoints", text(R.id.txtPoints));
    }

    @Test
    public void patriotCardShowsAppName() {
        CardUtils.designCard(layout, card("{\"first_name\":\"Kari\",\"last_name\":\"Nordmann\",\"card_type\":\"Patriot\"}"));
        assertEquals(View.VISIBLE, textView(R.id.txtShopName).getVisibility());
        // A Patriot card shows the app's name even without a shop_name.
        assertEquals(layout.getContext().getString(R.string.app_name), text(R.id.txtShopName));
    }

    @Test
    public void noCardHidesCardViewGivenItOrItsParent() {
        CardUtils.designCard(layout, null);
        assertEquals(View.GONE, layout.findViewById(R.id.card_view).getVisibility());

        // Visibility is reset first, so the second call is seen to hide card_view when it is
        // handed that view itself rather than an ancestor.
        layout.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        CardUtils.designCard(layout.findViewById(R.id.card_view), null);
        assertEquals(View.GONE, layout.findViewById(R.id.card_view).getVisibility());
    }
}
