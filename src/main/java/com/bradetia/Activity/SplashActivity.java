/*
 * Runs a startup chain of two server calls. A POST sends this app's package name and business type
 * to fetch the tenant. Its success stores the tenant and only then requests the labels for the
 * current language. The labels reply is saved under that language, and the intro screen opens,
 * finishing this one. Both requests go through call, which passes a reply with a true status to
 * the next step, shows the server's message code otherwise, and shows the connection alert when
 * the network fails.
 */
package com.bradetia.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bradetia.Utils.Constants;
import com.bradetia.Utils.IOUtils;
import com.bradetia.Utils.JsonObjectRequestWithHeader;
import com.bradetia.Utils.Messages;
import com.bradetia.pojo.Tenant;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen: loads the tenant of this app and the labels of the selected language, then opens
 * the intro.
 */
public class SplashActivity extends AppCompatActivity implements Constants {

    private IOUtils ioUtils;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ioUtils = new IOUtils(this);
        queue = Volley.newRequestQueue(this);
        JSONObject jsonObject = new JSONObject();
        // A failed put still lets the request go out, carrying whatever keys were added before it.
        try {
            jsonObject.put(TENANT_PACKAGE_ANDROID, getPackageName());
            jsonObject.put(BUSINESS_TYPE_ID, BUSSINESS_TYPE_ID_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        call(Request.Method.POST, IOUtils.getBaseUrl() + "/tenants/get_tenant", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ioUtils.setTenant(new Gson().fromJson(response.optJSONObject("response").toString(), Tenant.class));
                loadLabels();
            }
        });
    }

    private void loadLabels() {
        // Captured once, so the labels are stored under the same language code that was requested.
        final String language = IOUtils.getShrSelectLanguage();
        call(Request.Method.GET, LABELS_URL + "?language_code=" + language, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                IOUtils.storeLabels(language, response.optJSONObject("response"));
                startActivity(new Intent(SplashActivity.this, InfoActivity.class));
                // Finishing removes the splash from the back stack, so back does not return to it.
                finish();
            }
        });
    }

    /**
     * Sends the request; a reply with status true goes to onSuccess, any other shows why.
     */
    private void call(int method, String url, JSONObject body, final Response.Listener<JSONObject> onSuccess) {
        JsonObjectRequestWithHeader request = new JsonObjectRequestWithHeader(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean(STATUS)) {
                    onSuccess.onResponse(response);
                } else {
                    new Messages().show(SplashActivity.this, response.optString("message_code"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                IOUtils.setNetworkAlertForActivityForTenat(SplashActivity.this);
            }
        });
        // A 30 s timeout with zero retries, so each request is sent once and a timeout goes
        // straight to the network alert.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
