/*
 * Checks a shop code that the user types against a card, then moves on to point registration.
 * onCreate reads the optional "card" and "offer" extras, translates the labels and draws the card.
 * onClick runs from the button or the keyboard's Go action and builds a "user_card" request with
 * the code plus, when known, the shop id and user card id. WebApis posts the request to the
 * tenant's validation endpoint. A body "code" of 200 replaces card with the returned one and opens
 * RegisterPointsActivity; any other code shows the server's message.
 */
package com.bradetia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.bradetia.Utils.CardUtils;
import com.bradetia.Utils.Constants;
import com.bradetia.Utils.IOUtils;
import com.bradetia.Utils.Messages;
import com.bradetia.Utils.WebApis;
import com.bradetia.pojo.Card;
import com.bradetia.pojo.Offer;

import net.minby.drammen.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets the confirm button and the editor action share one onClick.
 */
public class ValidateShopActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mEdtCode;
    private Button mBtnConfirm;
    private TextView txtheadername, txtCode, txtTitle;
    private Context context = this;
    private Card card;
    private Offer offer;
    private String device_language;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_shop);
        device_language=IOUtils.getShrSelectLanguage();
        mEdtCode = findViewById(R.id.edtCode);
        mBtnConfirm = findViewById(R.id.btnConfirm);
        mEdtCode.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only IME_ACTION_GO triggers a confirm; other actions return false so the default
                // handling still runs.
                if (keyCode == EditorInfo.IME_ACTION_GO) {
                    onClick(mBtnConfirm);
                    result = true;
                }
                return result;
            }
        });

        txtheadername = findViewById(R.id.txtheadername);
        txtCode = findViewById(R.id.txtCode);
        txtTitle = findViewById(R.id.txtTitle);

        txtheadername.setText(IOUtils.setLabels(context, "Shop Verification", device_language));
        txtCode.setText(IOUtils.setLabels(context, "Code", device_language));
        txtTitle.setText(IOUtils.setLabels(context, "Show the phone to cashier", device_language));
        mBtnConfirm.setText(IOUtils.setLabels(context, "Confirm", device_language));

        mBtnConfirm.setOnClickListener(this);

        // Both extras are optional. A missing one leaves its field null, and its key is then left
        // out of the request.
        if (getIntent().hasExtra("card")) {
            card = (Card) getIntent().getSerializableExtra("card");
        }

        if (getIntent().hasExtra("offer")) {
            offer = (Offer) getIntent().getSerializableExtra("offer");
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.imghome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ValidateShopActivity.this,HomePageActivity_Asker.class);
                startActivity(i);
            }
        });

        // designCard gets the activity's root content view and the card, which is null when no
        // "card" extra was passed.
        CardUtils.designCard(findViewById(android.R.id.content), card);
    }

    @Override
    public void onClick(View view) {
        String strCode = mEdtCode.getText().toString().trim();

        // Only a code that is empty after trimming is rejected; any other text is sent for the
        // server to judge.
        if (TextUtils.isEmpty(strCode)) {
            IOUtils.alertMessegeDialog(this, IOUtils.setLabels(context, "Please enter valid code",device_language));
        } else {

            JSONObject objRequest = new JSONObject();
            try {

                JSONObject objUserCard = new JSONObject();
                objUserCard.put("shop_code", strCode);
                if (offer != null)
                    objUserCard.put("shop_id", Integer.parseInt(offer.getShop().getShop_id()));
                if (card != null)
                    objUserCard.put("user_card_id", card.getUser_card_id());
                // The resulting shape is
                // {"user_card":{"shop_code":"1234","shop_id":5,"user_card_id":...}}.
                objRequest.put("user_card", objUserCard);

            } catch (JSONException e) {
                // A JSON error is only logged, and the request is still sent with whatever was
                // built before it.
                e.printStackTrace();
            }

            if (IOUtils.isNetworkAvailable(context)) {


                // The dialog is final so that both callbacks can close it.
                final ProgressDialog progressDialog = IOUtils.getProgessDialog(this);
                progressDialog.show();
                WebApis.ApiCall(this, Constants.VALIDATE_SHOP_CARD + new IOUtils(this).getTenant().getTenant_id(), objRequest, Request.Method.POST,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {

                                Log.v("validate card url",Constants.VALIDATE_SHOP_CARD + new IOUtils(ValidateShopActivity.this).getTenant().getTenant_id());
                                Log.v("validate card url",""+objRequest.toString());
                                Log.v("validate card url",""+jsonObject);
                                try {

                                    int code = jsonObject.getInt("code");
                                    // Success is the "code" field in the body equal to 200,
                                    // checked separately from the HTTP status.
                                    if (code == 200) {

                                        card = new Gson().fromJson(jsonObject.getJSONObject("response").toString(), Card.class);

                                        String action;
                                        // action defaults to "register" when the caller passed
                                        // none, and it is forwarded unchanged.
                                        if (getIntent().hasExtra("action")) {
                                            action = getIntent().getStringExtra("action");
                                        } else
                                            action = "register";
                                        // The card returned by the server, not the one from the
                                        // intent, is passed on along with the original offer.
                                        startActivity(new Intent(ValidateShopActivity.this, RegisterPointsActivity.class).putExtra("card", card).putExtra("action", action).putExtra("offer", offer));
                                        progressDialog.dismiss();
                                        finish();
                                    } else {
                                        Messages messages = new Messages();
                                        messages.show(ValidateShopActivity.this, jsonObject.getString("message_code"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This closes the dialog on the non-200 and parse-error paths. On
                                // success it was already dismissed, so isShowing is false and
                                // nothing more happens.
                                if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error only closes the dialog; no message is shown and the user
                        // can try again.
                        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                });


            } else {
                IOUtils.setNetworkAlertForActivityForTenat(context);
            }

        }
    }
}
