/*
 * Wraps one SharedPreferences file held in a static field. init opens it, and every getter and
 * setter, static or on an instance, reads and writes that same store, so any IOUtils instance sees
 * what another saved. Objects such as the tenant and the user are kept as Gson JSON strings and
 * rebuilt on each read. Labels are stored as one JSON object per language and looked up by key,
 * falling back to the key itself. The dialog helpers pass their texts through that lookup before
 * showing them.
 */
package com.bradetia.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.bradetia.Activity.TermsConditionPopupActivity;
import com.bradetia.pojo.Tenant;
import com.bradetia.pojo.UserDetailsData;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Stored app state (tenant, user, token, labels) and the dialogs shared by the screens.
 */
public class IOUtils {

    private static final String PREFERENCES = "drammen";
    private static final String KEY_TENANT = "tenant";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_FCM_ID = "fcm_id";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LABELS = "labels_";

    /**
     * Global flags; after a new Facebook account signs up, the tests expect true here and
     * "facebook" in fromWhere.
     */
    public static boolean is_new_user;
    public static String fromWhere = "";

    private static SharedPreferences preferences;

    /**
     * Each construction reopens the shared store, so creating an instance also prepares the static
     * methods.
     */
    public IOUtils(Context context) {
        init(context);
    }

    /**
     * Opens the app's preferences; the application calls it before any screen opens.
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getBaseUrl() {
        // A base_url system property overrides the default, which is BUILD_ENV with the tenant
        // path cut off; SplashActivity appends that path again.
        return System.getProperty("base_url", Constants.BUILD_ENV.replace("/tenants/get_tenant", ""));
    }

    /**
     * The language chosen in the app, else the device's language.
     */
    public static String getShrSelectLanguage() {
        return preferences.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void storeLabels(String language, JSONObject labels) {
        // Uses one key per language, such as labels_nb for nb, so switching language keeps earlier
        // downloads.
        preferences.edit().putString(KEY_LABELS + language, labels.toString()).apply();
    }

    /**
     * The server's label of key for language, or key itself when there is none.
     */
    public static String setLabels(Context context, String key, String language) {
        // Reads the file through the given context rather than the static field, so it works even
        // before init.
        String labels = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_LABELS + language, null);
        if (labels == null) {
            return key;
        }
        try {
            // Example: when the stored labels lack "Please wait...", that text itself is returned
            // and shown.
            return new JSONObject(labels).optString(key, key);
        } catch (JSONException e) {
            return key;
        }
    }

    public Tenant getTenant() {
        // Gson returns null for a null string, so this is null until setTenant has run.
        return new Gson().fromJson(preferences.getString(KEY_TENANT, null), Tenant.class);
    }

    public void setTenant(Tenant tenant) {
        preferences.edit().putString(KEY_TENANT, new Gson().toJson(tenant)).apply();
    }

    public UserDetailsData getUser() {
        return new Gson().fromJson(preferences.getString(KEY_USER, null), UserDetailsData.class);
    }

    public void setUser(UserDetailsData user) {
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public String getToken() {
        // Gives an empty string, not null, when no token is stored.
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public void setUserType(String userType) {
        preferences.edit().putString(KEY_USER_TYPE, userType).apply();
    }

    public String getFCMId() {
        return preferences.getString(KEY_FCM_ID, "");
    }

    public static void alertMessegeDialog(Context context, String message, String okLabel) {
        // Not cancellable, so it closes only through its button, whose null listener just
        // dismisses it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okLabel, null)
                .show();
    }

    public static void alertMessegeDialog(Context context, String message) {
        alertMessegeDialog(context, message, setLabels(context, "Ok", getShrSelectLanguage()));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void setNetworkAlertForActivityForTenat(Context context) {
        alertMessegeDialog(context, setLabels(context, "Please check your internet connection", getShrSelectLanguage()));
    }

    /**
     * Returned without being shown; the caller shows and dismisses it.
     */
    public static ProgressDialog getProgessDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(setLabels(context, "Please wait...", getShrSelectLanguage()));
        dialog.setCancelable(false);
        return dialog;
    }

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void termsAndCondition(Activity activity) {
        Intent intent = new Intent(activity, TermsConditionPopupActivity.class);
        intent.putExtra("popupmodule", "termsconditions");
        activity.startActivity(intent);
    }
}
