/*
 * Sets a new password after a reset and then signs the user in. A button click runs validate,
 * which checks the fields in order and shows a translated alert for the first problem. Only when
 * every check passes and a tenant is stored does createJsonObject build the "user" body with the
 * reset token, device id and push relay id. updatepassword then POSTs that body to the tenant's
 * endpoint. On success it saves the returned user and token through IOUtils and replaces the whole
 * task with the home screen; otherwise it shows the server's message code. A progress dialog
 * covers the call and is closed in each callback branch.
 */
package com.bradetia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.bradetia.Utils.Constants;
import com.bradetia.Utils.IOUtils;
import com.bradetia.Utils.JsonObjectRequestWithHeader;
import com.bradetia.Utils.Messages;
import com.bradetia.pojo.UserDetailsData;

import net.minby.drammen.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends AppCompatActivity implements Constants {

    /**
     * The activity itself is captured once so that dialogs and the network callbacks can use it.
     */
    private final Context context = this;
    private IOUtils ioUtils;
    private EditText mEdtPassword, mEdtConfirmPassword;
    private ProgressDialog dialog;
    private UserDetailsData userDetailsData;
    private String device_language;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        device_language=IOUtils.getShrSelectLanguage();
        mEdtPassword = findViewById(R.id.edtPassword);
        mEdtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        Button mBtnUpdatePassword = findViewById(R.id.btnUpdatePassword);
        mEdtPassword.setHint(IOUtils.setLabels(this,"Password",device_language));
        mEdtConfirmPassword.setHint(IOUtils.setLabels(this,"Confirm password",device_language));
        mBtnUpdatePassword.setText(IOUtils.setLabels(this,"Update password",device_language));
        mBtnUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        // ioUtils is assigned after the listener is set, but clicks are delivered only after
        // onCreate returns, so validate always sees it.
        ioUtils = new IOUtils(this);
    }

    /**
     * Checks run top to bottom and stop at the first failure: an empty password, a password under
     * 6 characters, an empty confirmation, then a mismatch. For example, "abc12" fails the length
     * check even when the confirmation matches. Length is measured on the untrimmed text, while
     * the match and the sent values use trimmed text.
     */
    private void validate() {

        if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {
            IOUtils.alertMessegeDialog(context,IOUtils.setLabels(context, "Please enter password",device_language),IOUtils.setLabels(this, "Ok",device_language));
        } else if (mEdtPassword.getText().toString().length() < 6) {
            IOUtils.alertMessegeDialog(context,IOUtils.setLabels(context, "Please enter minimum 6 character password",device_language),IOUtils.setLabels(this, "Ok",device_language));
        } else if (TextUtils.isEmpty(mEdtConfirmPassword.getText().toString())) {
            IOUtils.alertMessegeDialog(context,IOUtils.setLabels(context, "Please enter confirm password",device_language),IOUtils.setLabels(this, "Ok",device_language));
        } else if (mEdtPassword.getText().toString().length() < 6) {
            IOUtils.alertMessegeDialog(context,IOUtils.setLabels(context, "Please enter minimum 6 character password",device_language),IOUtils.setLabels(this, "Ok",device_language));
        } else if (!mEdtConfirmPassword.getText().toString().trim().equals(mEdtPassword.getText().toString().trim())) {
            IOUtils.alertMessegeDialog(context,IOUtils.setLabels(context, "Confirm password & password not matched",device_language),IOUtils.setLabels(this, "Ok",device_language));
        } else {
            // With no stored tenant, nothing is sent and no message is shown, because the endpoint
            // URL needs the tenant id.
            if (ioUtils.getTenant()!=null)
            createJsonObject();
        }
    }

    private void createJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JSONObject request = new JSONObject();

        try {
            // The reset token comes from the launching intent's "token" extra, and ANDROID_ID
            // identifies the device.
            jsonObject.put("reset_password_token", getIntent().getStringExtra("token"));
            jsonObject.put("password", mEdtPassword.getText().toString().trim());
            jsonObject.put("confirm_password", mEdtConfirmPassword.getText().toString().trim());
            jsonObject.put("user_device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("user_device_type", "Android");
            // Stored FCM id wins; "MESSENGER" means no relay id
            if (!TextUtils.isEmpty(ioUtils.getFCMId())) {

                if (!ioUtils.getFCMId().equalsIgnoreCase("MESSENGER")){
                    jsonObject.put("relay_id", ioUtils.getFCMId());
                }
                else {
                    jsonObject.put("relay_id", "");
                }
            } else
                jsonObject.put("relay_id", FirebaseInstanceId.getInstance().getToken());

            // Fields are nested under "user", as in
            // {"user":{"reset_password_token":...,"password":...,"relay_id":...}}.
            request.put("user", jsonObject);


            // Connectivity is checked only after the body is built. When offline, the tenant
            // network alert is shown and nothing is sent.
            if (IOUtils.isNetworkAvailable(context)) {
                updatepassword(request);
            } else
                IOUtils.setNetworkAlertForActivityForTenat(context);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updatepassword(JSONObject jsonObject) {

        // The dialog is kept in a field so the callbacks, which run later on the main thread, can
        // close it.
        dialog = IOUtils.getProgessDialog(context);
        dialog.show();
        JsonObjectRequestWithHeader objectRequest = new JsonObjectRequestWithHeader(
                Request.Method.POST, UPDATE_PASSWORD+ioUtils.getTenant().getTenant_id(), jsonObject,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        Log.v("@@@@@@@@@",UPDATE_PASSWORD+ioUtils.getTenant().getTenant_id());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // Success is judged by the boolean "status" field in the body. The
                            // "response" object is read twice: once as UserDetailsData and once
                            // for its "token" string.
                            if (jsonObject.getBoolean("status")) {


                                ioUtils = new IOUtils(context);
                                Gson gson = new Gson();
                                userDetailsData = gson.fromJson(jsonObject.getJSONObject("response").toString(), UserDetailsData.class);
                                ioUtils.setUser(userDetailsData);
                                ioUtils.setToken(jsonObject.getJSONObject("response").getString("token"));

                                Intent intent=new Intent(context,HomePageActivity_Asker.class);
                                intent.putExtra("actclassname", "ForgotPassword");
                                // NEW_TASK | CLEAR_TASK empties the back stack, so pressing Back
                                // on the home screen cannot return to the reset screens. The extra
                                // passes "ForgotPassword" as actclassname.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);


                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // The dialog is dismissed before finish is called.
                                finish();

                            } else {
                                Messages messages=new Messages();
                                // Messages turns the server's message_code into the text the user
                                // sees.
                                messages.show(context,jsonObject.getString("message_code"));
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed reply only closes the dialog, and the user sees no
                            // message.
                            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Response", error.toString());
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The 30000 ms timeout with 0 retries means the POST is sent once and fails after 30 s
        // without a reply. The backoff multiplier has no effect when there are no retries.
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        objectRequest.setRetryPolicy(policy);

        // A new Volley queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(objectRequest);
    }
}
