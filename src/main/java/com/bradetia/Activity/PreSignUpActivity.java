/*
 * Handles account creation before the full sign-up screen, either with an email or mobile number
 * plus a password, or through a Facebook login. The Next button runs validate, which checks the
 * form and calls createJSONObject; that builds the request body and signUp posts it, stores the
 * returned user and token through IOUtils and moves on to SignUpScreenActivity. The Facebook
 * button runs facebookLogin: the SDK result comes back through onActivityResult, a ProfileTracker
 * and a Graph request fill the profile fields, and createJsonObjectForSocialLogin with
 * socialSignIn asks the server whether the user exists and routes to the sign-up or home screen.
 * After a successful sign-up or an existing-user login, createJSONObjectNotification sends the
 * notification checkbox choice, authorised with the token stored just before.
 */
package com.bradetia.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.bradetia.Utils.Constants;
import com.bradetia.Utils.IOUtils;
import com.bradetia.Utils.JsonObjectRequestWithHeader;
import com.bradetia.Utils.Messages;
import com.bradetia.Utils.ValidationUtils;
import com.bradetia.pojo.UserDetailsData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minby.drammen.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Constants lets the endpoint prefixes SIGN_UP_URL, CHECK_USER_EXISTS and
 * GUEST_USER_NOTIFICATION be used without qualification; each is followed by the tenant id when a
 * URL is built.
 */
public class PreSignUpActivity extends AppCompatActivity implements Constants {
    /**
     * The activity itself, used as the Context for IOUtils dialogs, toasts and new IOUtils
     * instances.
     */
    private final Context context = this;
    private IOUtils ioUtils;
    /**
     * Device identifier read once in onCreate and sent as user_device_id in both the sign-up body
     * and the social-login body.
     */
    private String android_id;
    private EditText mEdtUsername;
    private TextView mTxtTermsAndCondition;
    private CheckBox cbTermsNcondition;
    private Messages messages;
    /**
     * Single progress dialog shared by signUp and the social requests; each request overwrites it,
     * and every handler dismisses only the one held at that moment, guarded by isShowing so
     * repeated dismiss calls do nothing.
     */
    private ProgressDialog dialog;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private CheckBox chk_notification;
    /**
     * Profile and the strings below are written by the Graph callback in facebookLogin and then
     * read by createJsonObjectForSocialLogin and the new-user branch of socialSignIn, so those
     * methods depend on the callback having run first.
     */
    private Profile profile;
    private String emailId;
    private String firstName;
    private String fbId;
    private String lastName;
    private String photoUrl;
    private String gender;
    private String provider;
    private String identifier;
    private String device_language;
    private TextView txtTermsAndConditionnotifications;
    private EditText mEdtPassword, mEdtConfirmPassword;
    /**
     * Set by createJSONObject before the request is sent and read in the signUp response to decide
     * whether profile fields are taken from the server reply or only the email is kept.
     */
    private boolean is_Mobile;
    private boolean is_notification;
    private UserDetailsData userDetailsData;
    /**
     * Trimmed username captured by validate just before createJSONObject; the email branch of the
     * signUp response stores this value.
     */
    private String userName = "";
    AlertDialog alertDialog;
    private String CurrentLang;
    /**
     * Set to true on each Facebook button press and cleared before SignUpScreenActivity is started
     * for a new user, so a second new-user response in the same session does not start the screen
     * again.
     */
    private boolean fbLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Facebook SDK is initialised before the layout and before CallbackManager and
        // LoginManager are used, since those calls need the SDK ready.
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_pre_sign_up);
        CurrentLang = IOUtils.getShrSelectLanguage();
        callbackManager = CallbackManager.Factory.create();
        // Ends any earlier Facebook session, so each visit to this screen starts the Facebook flow
        // from a logged-out state.
        LoginManager.getInstance().logOut();
        device_language = IOUtils.getShrSelectLanguage();
        ioUtils = new IOUtils(context);
        // ANDROID_ID is a per-device value from the system settings provider; it is stored for the
        // request bodies built later.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        txtTermsAndConditionnotifications = findViewById(R.id.txtTermsAndConditionnotifications);
        mEdtUsername = findViewById(R.id.edtUsername);
        mEdtPassword = findViewById(R.id.edtPassword);
        mEdtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        cbTermsNcondition = findViewById(R.id.cbTermsNcondition);
        chk_notification = findViewById(R.id.chk_notification);
        Button mBtnFbLogin = findViewById(R.id.btnFbLogin);
        Button mBtnNext = findViewById(R.id.btnNext);
        Button btnCancel = findViewById(R.id.btnCancel);
        mTxtTermsAndCondition = findViewById(R.id.txtTermsAndCondition);
        // Every visible label passes through IOUtils.setLabels with the language read from
        // IOUtils, so hints and buttons follow the selected app language.
        mEdtUsername.setHint(IOUtils.setLabels(context, "Email / Mobile Number", device_language));
        mEdtPassword.setHint(IOUtils.setLabels(context, "Password", device_language));
        mEdtConfirmPassword.setHint(IOUtils.setLabels(context, "Confirm password", device_language));
        mBtnNext.setText(IOUtils.setLabels(context, "Next", device_language));
        mBtnFbLogin.setText(IOUtils.setLabels(context, "Log in with facebook", device_language));
        btnCancel.setText(IOUtils.setLabels(context, "Cancel", device_language));
        mTxtTermsAndCondition.setText(IOUtils.setLabels(context, "Terms and conditions", device_language));
        cbTermsNcondition.setText(IOUtils.setLabels(context, "I accept", device_language));
        // Fields may be prefilled from the launching Intent; with no extra the value is null and
        // the text field is left empty.
        mEdtUsername.setText(getIntent().getStringExtra("Username"));
        mEdtPassword.setText(getIntent().getStringExtra("password"));
        // Next only starts validation; no request is made unless every check in validate passes.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();

            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The notification consent text is shown as plain text followed by a clickable "Read More"
        // label that opens the messaging terms dialog.
        String str_noticheckbox = IOUtils.setLabels(context, "I agree to receive information from Mitt Drammen on Offers from shops, restaurants etc", device_language);
        String str_readmore = IOUtils.setLabels(context, "Read More", device_language);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(str_readmore);
        ClickableSpan redClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                TermsAndContitionAlertDialogNotification();
            }
        };
        // indexOf of a string in itself is 0, so the clickable span covers the whole label; for a
        // nine-character label such as "Read More" that is characters 0 to 9.
        ssBuilder.setSpan(
                redClickableSpan, // Span to add
                str_readmore.indexOf(str_readmore),
                str_readmore.indexOf(str_readmore) + str_readmore.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Colour and bold are applied over the same 0 to length range as the click span, so the
        // whole label looks like a link.
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.holo_blue_light));
        SpannableString sb = new SpannableString(str_noticheckbox);
        ssBuilder.setSpan(fcs, 0, str_readmore.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, str_readmore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // TextUtils.concat keeps the spans of ssBuilder, giving "notice text", a space, then the
        // styled clickable label in one TextView.
        txtTermsAndConditionnotifications.setText(TextUtils.concat(sb, " ", ssBuilder));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // transparent highlight stops the tapped span being tinted.
        txtTermsAndConditionnotifications.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsAndConditionnotifications.setHighlightColor(Color.TRANSPARENT);
        mBtnFbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terms acceptance is checked before network availability, so with both missing
                // the terms message is the one shown.
                if (!cbTermsNcondition.isChecked()) {
                    IOUtils.alertMessegeDialog(context, IOUtils.setLabels(PreSignUpActivity.this.context, "Please accept Terms and Conditions", device_language), IOUtils.setLabels(PreSignUpActivity.this.context, "Ok", device_language));
                } else {
                    if (IOUtils.isNetworkAvailable(PreSignUpActivity.this.context)) {
                        // Re-arms the flag that the new-user branch of socialSignIn clears, so a
                        // fresh press can again reach SignUpScreenActivity.
                        fbLogin = true;
                        facebookLogin();
                    } else {
                        IOUtils.setNetworkAlertForActivityForTenat(PreSignUpActivity.this.context);
                    }

                }
            }
        });
        messages = new Messages();
        mTxtTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain terms link opens the terms through IOUtils, unlike the notification
                // "Read More" link, which uses the dialog in
                // TermsAndContitionAlertDialogNotification.
                IOUtils.termsAndCondition(PreSignUpActivity.this);
            }
        });
    }

    /**
     * Checks the form in a fixed order and shows only the first failing message: username present,
     * username an email or a mobile number, password present, password at least 6 characters,
     * confirmation present, both passwords equal, terms accepted; only when all pass does it store
     * userName and call createJSONObject.
     */
    private void validate() {

        // Emptiness is tested on the raw text, so a username of only spaces passes this check and
        // then fails both format checks, reaching the final else.
        if (TextUtils.isEmpty(mEdtUsername.getText().toString())) {
            IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter email / mobile number", device_language), IOUtils.setLabels(context, "Ok", device_language));
        } else if (ValidationUtils.isValidEmail(mEdtUsername.getText().toString())) {
            if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter password", device_language), IOUtils.setLabels(context, "Ok", device_language));

            } else if (mEdtPassword.getText().toString().length() < 6) {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter minimum 6 character password", device_language), IOUtils.setLabels(context, "Ok", device_language));
            } else if (TextUtils.isEmpty(mEdtConfirmPassword.getText().toString())) {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter confirm password", device_language), IOUtils.setLabels(context, "Ok", device_language));
            } else if (mEdtPassword.getText().toString().equals(mEdtConfirmPassword.getText().toString())) {
                Log.v("PASSWORD_MATCHES", "password and confirm password match");
                // Terms are checked only after the passwords match, so a mismatch message wins
                // over the terms message.
                if (!cbTermsNcondition.isChecked()) {
                    IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please accept Terms and Conditions", device_language), IOUtils.setLabels(context, "Ok", device_language));
                } else {
                    try {
                        userName = mEdtUsername.getText().toString().trim();
                        createJSONObject();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Confirm password & password not matched", device_language), IOUtils.setLabels(context, "Ok", device_language));

            }
        } else if (ValidationUtils.isValidMobile(mEdtUsername.getText().toString())) {
            if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter password", device_language), IOUtils.setLabels(context, "Ok", device_language));

            } else if (mEdtPassword.getText().toString().length() < 6) {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter minimum 6 character password", device_language), IOUtils.setLabels(context, "Ok", device_language));
            } else if (TextUtils.isEmpty(mEdtConfirmPassword.getText().toString())) {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter confirm password", device_language), IOUtils.setLabels(context, "Ok", device_language));
            } else if (mEdtPassword.getText().toString().equals(mEdtConfirmPassword.getText().toString())) {
                Log.v("PASSWORD_MATCHES", "password and confirm password match");
                if (!cbTermsNcondition.isChecked()) {
                    IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please accept Terms and Conditions", device_language), IOUtils.setLabels(context, "Ok", device_language));
                } else {
                    try {
                        userName = mEdtUsername.getText().toString().trim();
                        createJSONObject();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Confirm password & password not matched", device_language), IOUtils.setLabels(context, "Ok", device_language));

            }
        } else {
            // Input that is neither an email nor a mobile number gets the same prompt as an empty
            // field.
            IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, "Please enter email / mobile number", device_language), IOUtils.setLabels(context, "Ok", device_language));
        }
    }

    /**
     * Builds the sign-up body {"relay_id": ..., "user": {email or telephone, password,
     * user_device_id, user_device_type}} and hands it to signUp; relay_id sits at the top level
     * here, not inside user.
     */
    private void createJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject user = new JSONObject();
        // Sets is_Mobile as a side effect; signUp's response handler reads it later to decide how
        // to fill the stored user.
        if (ValidationUtils.isValidEmail(mEdtUsername.getText().toString())) {

            is_Mobile = false;
            user.put("email", mEdtUsername.getText().toString().trim());
        } else if (ValidationUtils.isValidMobile(mEdtUsername.getText().toString())) {
            is_Mobile = true;
            user.put("telephone", mEdtUsername.getText().toString().trim());
        }

        // The password is trimmed here, so leading or trailing spaces typed by the user are not
        // sent.
        user.put("password", mEdtPassword.getText().toString().trim());
        user.put("user_device_id", android_id);
        user.put("user_device_type", "Android");
        // The push token from IOUtils is preferred; when it is empty or equals "MESSENGER" in any
        // case, the token is fetched from FirebaseInstanceId instead.
        if (!TextUtils.isEmpty(ioUtils.getFCMId()) && !ioUtils.getFCMId().equalsIgnoreCase("MESSENGER")) {
            jsonObject.put("relay_id", ioUtils.getFCMId());
        } else {
            jsonObject.put("relay_id", FirebaseInstanceId.getInstance().getToken());
        }

        jsonObject.put("user", user);
        signUp(jsonObject);
    }


    /**
     * Posts the sign-up body to SIGN_UP_URL plus the tenant id with a progress dialog shown. On
     * status true it stores a UserDetailsData and the token, sends the notification preference and
     * opens SignUpScreenActivity; on status false it shows the server message by message_code;
     * parse errors and network errors only dismiss the dialog.
     */
    private void signUp(final JSONObject jsonObject) {
        dialog = IOUtils.getProgessDialog(this);
        dialog.show();
        JsonObjectRequestWithHeader objectRequest = new JsonObjectRequestWithHeader(Request.Method.POST, SIGN_UP_URL + ioUtils.getTenant().getTenant_id(), jsonObject, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.v("Response", response.toString());
                Log.v("@@@@@@@@@@@@@@", Constants.SIGN_UP_URL + ioUtils.getTenant().getTenant_id());
                Log.v("@@@@@@@@@@@@@@", "" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getBoolean throws when status is missing or not a boolean, which sends
                    // control to the outer catch where only the dialog is dismissed.
                    if (jsonObject.getBoolean("status")) {
                        // A new local object is filled and stored; the userDetailsData field is
                        // not changed on this path.
                        UserDetailsData userDetailsData = new UserDetailsData();
                        ioUtils.setUserType("");
                        Log.d("test", "profile with mobile" + is_Mobile);
                        // For a mobile sign-up the profile is taken from the response object; for
                        // an email sign-up only the email typed by the user is kept.
                        if (is_Mobile) {
                            try {
                                userDetailsData.setFirst_name(jsonObject.getJSONObject("response").getString("first_name"));
                                userDetailsData.setLast_name(jsonObject.getJSONObject("response").getString("last_name"));
                                userDetailsData.setAddress(jsonObject.getJSONObject("response").getString("address"));
                                userDetailsData.setPostcode(jsonObject.getJSONObject("response").getString("postcode"));
                                userDetailsData.setCity(jsonObject.getJSONObject("response").getString("city"));
                                userDetailsData.setTelephone(jsonObject.getJSONObject("response").getString("telephone"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                userDetailsData.setTelephone(mEdtUsername.getText().toString().trim());
                            }

                            Log.d("test", "profile with mobile fname" + userDetailsData.getFirst_name());
                        } else {
                            userDetailsData.setEmail(userName);
                        }

                        // The token is read outside the inner try, so a reply without
                        // response.token skips storage and navigation and only dismisses the
                        // dialog.
                        userDetailsData.setToken(jsonObject.getJSONObject("response").getString("token"));
                        ioUtils.setUser(userDetailsData);
                        UserDetailsData storedUser = ioUtils.getUser();
                        ioUtils.setToken(jsonObject.getJSONObject("response").getString("token"));
                        // fromWhere is a shared static set to "" on this path and to "facebook" on
                        // the social path, marking which flow reached SignUpScreenActivity.
                        IOUtils.fromWhere = "";
                        Log.v("Test", "" + storedUser.getEmail());
                        if (chk_notification.isChecked()) {
                            is_notification = true;
                        } else {
                            is_notification = false;
                        }
                        // The token was stored just above, and tenantIdNotification reads it from
                        // IOUtils for its Authorization header, so these two steps must stay in
                        // this order.
                        createJSONObjectNotification(is_notification);
                        Intent intent = new Intent(PreSignUpActivity.this, SignUpScreenActivity.class);
                        startActivity(intent);
                        // The dialog is dismissed before finish so it is not left attached to a
                        // closing window.
                        if (!isFinishing() && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        finish();
                    } else {
                        // Server-side refusals are reported by message_code through Messages; the
                        // user stays on the form to correct it.
                        messages.show(context, jsonObject.getString("message_code"));
                        if (!isFinishing() && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    if (!isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
                // Runs after every branch of the try; the isShowing guard makes this a no-op when
                // a branch already dismissed the dialog.
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged and the dialog closed; no message is
                // shown to the user.
                Log.e("Response", error.toString());
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        );
        // 30,000 ms timeout with 0 retries, so each request is attempted once and a slow server
        // fails after thirty seconds.
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        objectRequest.setRetryPolicy(policy);
        // A new Volley queue is created for this request each time signUp runs.
        final RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(objectRequest);
    }

    /**
     * Starts the Facebook login with read permissions and registers the callback that handles its
     * result; the result reaches that callback through onActivityResult and callbackManager.
     */
    private void facebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(PreSignUpActivity.this, Arrays.asList(
                "public_profile", "email", "user_birthday"));
        // Callbacks are registered on callbackManager, the same instance onActivityResult forwards
        // to, which is how the login result gets here.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // On success the work waits for the SDK's current profile to change; a
                        // ProfileTracker begins listening as soon as it is constructed, so no
                        // explicit start call is needed.
                        profileTracker = new ProfileTracker() {
                            @Override
                            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                // One tracker a login: it answers this login's profile only.
                                stopTracking();
                                try {
                                    // The Graph "me" request uses this login's access token, and
                                    // its callback supplies the email while names and id come from
                                    // Profile.getCurrentProfile.
                                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            // A null object means the Graph call returned no user
                                            // data; a toast is shown and no server call is made.
                                            if (object == null) {
                                                IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                                                return;
                                            }
                                            Log.v("FbData", object.toString() + "\n" + response.toString());
                                            try {
                                                // getString throws when the user did not grant email
                                                // or has none, which leads to the catch and the same
                                                // toast.
                                                emailId = object.getString("email");
                                                profile = Profile.getCurrentProfile();
                                                // With no current profile nothing further happens:
                                                // no request and no message.
                                                if (profile != null) {
                                                    fbId = profile.getId();
                                                    firstName = profile.getFirstName();
                                                    lastName = profile.getLastName();
                                                    identifier = profile.getId();
                                                    provider = "facebook";
                                                    // Fields above are set before this call because
                                                    // createJsonObjectForSocialLogin reads them,
                                                    // including profile, which is non-null here.
                                                    createJsonObjectForSocialLogin();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                                            }
                                        }
                                    });
                                    // Only id and email are requested from the Graph API; names
                                    // come from the Profile object instead.
                                    Bundle parameters = new Bundle();
                                    parameters.putString("fields", "id," +
                                            "email");
                                    request.setParameters(parameters);
                                    request.executeAsync();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                        };
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error callbacks only log; the user sees nothing and can press
                        // the button again.
                        Log.v("Facebook", "Click 4");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.v("Facebook", "Click 5");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded to callbackManager, so only those reach the
        // FacebookCallback registered in facebookLogin.
        if (resultCode == Activity.RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Builds the same social-login body as createJsonObjectForSocialLogin from the profile fields
     * and passes it to socialSignInCheck when a tenant id is set.
     */
    private void createJsonObjectForSocialLoginCheck() {
        JSONObject jsonObject = new JSONObject();
        JSONObject request = new JSONObject();

        try {
            jsonObject.put("provider_type", provider);
            // Provider key and first name come from the profile object, so profile must be
            // non-null before this runs or the call throws.
            jsonObject.put("provider_key", profile.getId());
            jsonObject.put("email", emailId);
            jsonObject.put("first_name", profile.getFirstName());
            jsonObject.put("last_name", lastName);
            jsonObject.put("user_device_id", android_id);
            jsonObject.put("user_device_type", "Android");
            Log.e("#####################", "" + jsonObject);
            if (!TextUtils.isEmpty(ioUtils.getFCMId()) && !ioUtils.getFCMId().equalsIgnoreCase("MESSENGER")) {
                jsonObject.put("relay_id", ioUtils.getFCMId());
            } else {
                jsonObject.put("relay_id", FirebaseInstanceId.getInstance().getToken());
            }
            request.put("user", jsonObject);

            // With an empty tenant id no request is sent and no message is shown.
            if (!TextUtils.isEmpty(ioUtils.getTenant().getTenant_id())) {
                socialSignInCheck(request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //login using fb
    private void socialSignInCheck(final JSONObject jsonObject) {
        // Posts the social body to CHECK_USER_EXISTS plus the tenant id and handles the reply
        // exactly as socialSignIn does, with the raw response also logged; showing the dialog is
        // wrapped so a failure to show it does not stop the request.
        try {
            dialog = IOUtils.getProgessDialog(context);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequestWithHeader objectRequest = new JsonObjectRequestWithHeader(Request.Method.POST, CHECK_USER_EXISTS + ioUtils.getTenant().getTenant_id(), jsonObject, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.v(" login Response ", Constants.CHECK_USER_EXISTS + ioUtils.getTenant().getTenant_id());
                Log.v(" login Response ", "" + jsonObject.toString());
                try {
                    if (response != null) {
                        Log.v(" login Response ", "" + response.toString());
                        JSONObject jsonObject = new JSONObject(response.toString());
                        final IOUtils ioUtils = new IOUtils(PreSignUpActivity.this);
                        Gson gson = new Gson();
                        jsonObject.getBoolean("status");
                        Log.e(" login Response ", "" + jsonObject.opt("response"));
                        if (jsonObject.getBoolean("status")) {
                            if (jsonObject.getJSONObject("response").getBoolean("is_new_user")) {
                                UserDetailsData userDetailsData = new UserDetailsData();
                                userDetailsData.setEmail(emailId);
                                userDetailsData.setFacebookID(fbId);
                                userDetailsData.setFirst_name(firstName);
                                userDetailsData.setLast_name(lastName);
                                ioUtils.setUser(userDetailsData);
                                IOUtils.is_new_user = true;
                                IOUtils.fromWhere = "facebook";
                                if (fbLogin) {
                                    fbLogin = false;
                                    Intent intent = new Intent(PreSignUpActivity.this, SignUpScreenActivity.class);
                                    startActivity(intent);
                                }
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                finish();
                                LoginManager.getInstance().logOut();
                            } else {
                                userDetailsData = gson.fromJson(jsonObject.getJSONObject("response").toString(), UserDetailsData.class);
                                ioUtils.setUser(userDetailsData);
                                ioUtils.setToken(jsonObject.getJSONObject("response").getString("token"));
                                ioUtils.setUserType("facebook");
                                if (chk_notification.isChecked()) {
                                    is_notification = true;
                                } else {
                                    is_notification = false;
                                }
                                createJSONObjectNotification(is_notification);
                                if (ioUtils.getToken() != null && !TextUtils.isEmpty(ioUtils.getToken())) {
                                    Intent i = new Intent(context, HomePageActivity_Asker.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                } else {
                                    IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                                }
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        } else {
                            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Messages messages = new Messages();
                            messages.show(PreSignUpActivity.this, jsonObject.getString("message_code"));
                            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Response", "" + (error.networkResponse != null ? error.networkResponse.statusCode : error.toString()));
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        );
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        objectRequest.setRetryPolicy(policy);
        final RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(objectRequest);
    }

    /**
     * Builds {"user": {provider_type, provider_key, email, first_name, last_name, user_device_id,
     * user_device_type, relay_id}} from the fields filled by the Graph callback and sends it
     * through socialSignIn; here relay_id is inside user, unlike the sign-up body.
     */
    private void createJsonObjectForSocialLogin() {
        JSONObject jsonObject = new JSONObject();
        JSONObject request = new JSONObject();
        try {
            jsonObject.put("provider_type", provider);
            jsonObject.put("provider_key", profile.getId());
            jsonObject.put("email", emailId);
            jsonObject.put("first_name", profile.getFirstName());
            jsonObject.put("last_name", lastName);
            jsonObject.put("user_device_id", android_id);
            jsonObject.put("user_device_type", "Android");
            Log.e("#####################", "" + jsonObject);
            // Same token choice as in createJSONObject: the stored push token unless it is empty
            // or "MESSENGER", then the token from FirebaseInstanceId.
            if (!TextUtils.isEmpty(ioUtils.getFCMId()) && !ioUtils.getFCMId().equalsIgnoreCase("MESSENGER")) {
                jsonObject.put("relay_id", ioUtils.getFCMId());
            } else {
                jsonObject.put("relay_id", FirebaseInstanceId.getInstance().getToken());
            }
            request.put("user", jsonObject);

            // The request is skipped without any message when the tenant has no id.
            if (!TextUtils.isEmpty(ioUtils.getTenant().getTenant_id())) {
                socialSignIn(request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //login using fb
    private void socialSignIn(final JSONObject jsonObject) {
        // A failure to create or show the progress dialog is printed and the request still goes
        // out; later dismiss calls are guarded by null and isShowing checks.
        try {
            dialog = IOUtils.getProgessDialog(context);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint answers whether the Facebook account already has a user; the reply drives
        // either the new-user path or a direct login.
        JsonObjectRequestWithHeader objectRequest = new JsonObjectRequestWithHeader(Request.Method.POST, CHECK_USER_EXISTS + ioUtils.getTenant().getTenant_id(), jsonObject, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.v(" login Response ", Constants.CHECK_USER_EXISTS + ioUtils.getTenant().getTenant_id());
                Log.v(" login Response ", "" + jsonObject.toString());
                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // This local IOUtils shadows the field inside the handler; both are built
                        // for this activity.
                        final IOUtils ioUtils = new IOUtils(PreSignUpActivity.this);
                        Gson gson = new Gson();
                        // This first getBoolean only ensures status exists and is boolean; a
                        // missing key throws to the catch, which shows the login-failed toast.
                        jsonObject.getBoolean("status");
                        Log.e(" login Response ", "" + jsonObject.opt("response"));
                        if (jsonObject.getBoolean("status")) {
                            // New users are stored with only the Facebook email, id and names, and
                            // IOUtils.is_new_user plus fromWhere mark the Facebook flow for the
                            // sign-up screen.
                            if (jsonObject.getJSONObject("response").getBoolean("is_new_user")) {
                                UserDetailsData userDetailsData = new UserDetailsData();
                                userDetailsData.setEmail(emailId);
                                userDetailsData.setFacebookID(fbId);
                                userDetailsData.setFirst_name(firstName);
                                userDetailsData.setLast_name(lastName);
                                ioUtils.setUser(userDetailsData);
                                IOUtils.is_new_user = true;
                                IOUtils.fromWhere = "facebook";
                                // fbLogin guards the start of SignUpScreenActivity; the activity
                                // still finishes and logs out of Facebook even when the flag is
                                // already false.
                                if (fbLogin) {
                                    fbLogin = false;
                                    Intent intent = new Intent(PreSignUpActivity.this, SignUpScreenActivity.class);
                                    startActivity(intent);
                                }
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                finish();
                                // Logging out after the new-user hand-off ends the Facebook
                                // session; the stored user data is what carries the identity
                                // forward.
                                LoginManager.getInstance().logOut();
                            } else {
                                // Gson maps the whole response object onto UserDetailsData and the
                                // result replaces the userDetailsData field before it is stored.
                                userDetailsData = gson.fromJson(jsonObject.getJSONObject("response").toString(), UserDetailsData.class);
                                ioUtils.setUser(userDetailsData);
                                // The token must be stored before createJSONObjectNotification,
                                // because the notification request reads it for its Authorization
                                // header.
                                ioUtils.setToken(jsonObject.getJSONObject("response").getString("token"));
                                ioUtils.setUserType("facebook");
                                if (chk_notification.isChecked()) {
                                    is_notification = true;
                                } else {
                                    is_notification = false;
                                }
                                createJSONObjectNotification(is_notification);
                                // Home opens only with a non-empty stored token; otherwise a toast
                                // is shown and the activity still finishes.
                                if (ioUtils.getToken() != null && !TextUtils.isEmpty(ioUtils.getToken())) {
                                    Intent i = new Intent(context, HomePageActivity_Asker.class);
                                    // NEW_TASK with CLEAR_TASK starts the home screen in a fresh
                                    // task, removing this screen and earlier ones from the back
                                    // stack.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                } else {
                                    IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                                }
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        } else {
                            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Messages messages = new Messages();
                            messages.show(PreSignUpActivity.this, jsonObject.getString("message_code"));
                            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        // A null response gets the login-failed toast, but the dialog is not
                        // dismissed on this branch.
                        IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    IOUtils.toastMessage(context, getString(R.string.facebok_not_login));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the HTTP status code when there is a network response, else the error text,
                // then closes the dialog without telling the user.
                Log.e("Response", "" + (error.networkResponse != null ? error.networkResponse.statusCode : error.toString()));
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        );
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        objectRequest.setRetryPolicy(policy);
        final RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(objectRequest);
    }

    @SuppressLint("ResourceAsColor")
    private void TermsAndContitionAlertDialogNotification() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // The dialog cannot be dismissed by back or outside taps, so the cancel image is the only
        // way to close it.
        alertDialogBuilder.setCancelable(false);
        View dialogView = inflater.inflate(R.layout.alert_dsilaog_terms_condition_notification, null);
        alertDialogBuilder.setView(dialogView);
        ImageView imgcancel = dialogView.findViewById(R.id.imgcancel);
        WebView webviewtermsconditions = dialogView.findViewById(R.id.webview_terms_conditions);
        // The dialog is kept in the alertDialog field so the cancel listener can dismiss the same
        // instance.
        alertDialog = alertDialogBuilder.create();
        // JavaScript is enabled, and wide view port is off with overview mode on, so the page
        // renders at its own width inside the dialog.
        webviewtermsconditions.getSettings().setJavaScriptEnabled(true);
        webviewtermsconditions.getSettings().setLoadWithOverviewMode(true);
        webviewtermsconditions.getSettings().setUseWideViewPort(false);
        webviewtermsconditions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }
        });
        // The stored language chosen in onCreate picks the page: "nb" in any case loads one terms
        // page and every other value loads the other.
        if (CurrentLang.equalsIgnoreCase("nb")) {
            webviewtermsconditions.loadUrl("https://www.town-app.example/meldingsbetingelser-nor/");

        } else {

            webviewtermsconditions.loadUrl("https://www.town-app.example/messaging-terms-eng/");
        }
        imgcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

            }
        });
        alertDialog.show();
    }


    /**
     * Wraps the checkbox choice as {"user": {"get_notifications": "true" or "false"}} and posts it
     * through tenantIdNotification.
     */
    private void createJSONObjectNotification(boolean is_notification) throws JSONException {
        JSONObject jsonObjectNotification = new JSONObject();
        JSONObject request = new JSONObject();
        // String.valueOf turns the flag into the text "true" or "false", so the server receives a
        // string rather than a JSON boolean.
        jsonObjectNotification.put("get_notifications", String.valueOf(is_notification));
        request.put("user", jsonObjectNotification);
        tenantIdNotification(request);
    }

    /**
     * Posts the notification preference to GUEST_USER_NOTIFICATION plus the tenant id; success and
     * error are only logged, so the caller's navigation never waits for or depends on this
     * request.
     */
    private void tenantIdNotification(final JSONObject jsonObject) throws JSONException {
        JsonObjectRequestWithHeader objectRequest = new JsonObjectRequestWithHeader(Request.Method.POST, GUEST_USER_NOTIFICATION + ioUtils.getTenant().getTenant_id(), jsonObject, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.v("@@@@@@@@@@@", Constants.GUEST_USER_NOTIFICATION + ioUtils.getTenant().getTenant_id());
                Log.v("@@@@@@@@@@@", "" + jsonObject);
                Log.v("@@@@@@@@@@@", "" + response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Response", error.toString());
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", ioUtils.getToken());
                return params;
            }
        };
        // Same single-attempt policy as the other requests: a 30,000 ms timeout and no retries.
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        objectRequest.setRetryPolicy(policy);
        final RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(objectRequest);
    }
}
