/*
 * Checks the screen where a shop code is entered for a card, before points are registered or an
 * offer is redeemed. setUp starts the stub server and stores tenant 7 and the seeded user's
 * session token for the activity's requests. open passes the card, an offer for shop 12 and an
 * optional action. A confirmed code leads to RegisterPointsActivity, which gets the action and the
 * card as returned by the server.
 */
package com.bradetia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetia.Utils.IOUtils;
import com.bradetia.pojo.Card;
import com.bradetia.pojo.Offer;
import com.bradetia.pojo.Tenant;
import com.google.gson.Gson;

import net.minby.drammen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ValidateShopActivityTest {

    /**
     * The card as handed in has no shop_card, so the background colour checked later can only come
     * from the server's reply.
     */
    private static final String CARD = "{\"user_card_id\":31,\"shop_name\":\"Elvebakeriet\",\"first_name\":\"Kari\","
            + "\"last_name\":\"Nordmann\",\"card_number\":\"7001 0031\",\"points\":4,\"card_type\":\"Shop\"}";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        IOUtils ioUtils = new IOUtils(RuntimeEnvironment.getApplication());
        ioUtils.setTenant(new Gson().fromJson("{\"tenant_id\":\"7\"}", Tenant.class));
        ioUtils.setToken(TestServer.record("users", "email", "kari@example.com").get("token").getAsString());
    }

    private static ValidateShopActivity open(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateShopActivity.class)
                .putExtra("card", new Gson().fromJson(CARD, Card.class))
                .putExtra("offer", new Gson().fromJson("{\"shop\":{\"shop_id\":\"12\"}}", Offer.class));
        // Leaving the action out tests the default, which the first test expects to be register.
        if (action != null) {
            intent.putExtra("action", action);
        }
        return Robolectric.buildActivity(ValidateShopActivity.class, intent).setup().get();
    }

    @Test
    public void confirmedCodeOpensRegisterPoints() throws Exception {
        ValidateShopActivity activity = open(null);
        assertEquals("Kari Nordmann", ((TextView) activity.findViewById(R.id.txtCardName)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtCode)).setText(" 4711 ");
        activity.findViewById(R.id.btnConfirm).performClick();

        Intent next = TestServer.awaitStarted(activity);
        assertEquals(RegisterPointsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("action"));
        Card card = (Card) next.getSerializableExtra("card");
        assertEquals(31, card.getUser_card_id());
        assertEquals("#1565C0", card.getShop_card().getBackground_color());
        assertEquals("12", ((Offer) next.getSerializableExtra("offer")).getShop().getShop_id());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeShowsServerMessageAndKeepsCode() throws Exception {
        ValidateShopActivity activity = open("redeem");
        EditText code = activity.findViewById(R.id.edtCode);
        code.setText("1234");
        // The keyboard's Go action submits just as the confirm button does.
        code.onEditorAction(EditorInfo.IME_ACTION_GO);

        TestServer.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("invalid_shop_code"));
        // A rejected code stays in the field and the screen stays open. The corrected code then
        // goes through on the same screen, carrying the action from the intent.
        assertEquals("1234", code.getText().toString());
        assertFalse(activity.isFinishing());

        code.setText("4711");
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("redeem", TestServer.awaitStarted(activity).getStringExtra("action"));
    }

    @Test
    public void emptyCodeAndMissingCard() {
        // Built with no intent extras, so there is no card and the card view is hidden. A code of
        // only spaces is refused locally, with no request and no new screen.
        ValidateShopActivity activity = Robolectric.buildActivity(ValidateShopActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.card_view).getVisibility());
        ((EditText) activity.findViewById(R.id.edtCode)).setText("   ");
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Please enter valid code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
