/*
 * Shows the loyalty cards layout with a translated action bar title and an up arrow. The up arrow
 * closes the screen.
 */
package com.bradetia.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.bradetia.Utils.IOUtils;

import net.minby.drammen.R;

public class LoyaltyCardsActivity extends AppCompatActivity {
    private String device_language;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_cards);

        device_language = IOUtils.getShrSelectLanguage();

        // This relies on the theme supplying an action bar, because the value is used without a
        // check.
        getSupportActionBar().setTitle(IOUtils.setLabels(LoyaltyCardsActivity.this, "Loyalty Cards", device_language));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        switch (item.getItemId()) {
            // The up arrow reports this id. finish() returns to the screen below, and any other
            // item goes to super.
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
