/*
 * Records the position passed to onItemPosition in a field; each call overwrites the previous one,
 * so only the most recent position is kept.
 */
package com.bradetia.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the gallery of a search result; its own screen belongs to the rest of the app.
 */
public class SearchResultDetails extends AppCompatActivity {

    private int itemPosition;

    /**
     * Keeps the position of the gallery item bound last.
     */
    public void onItemPosition(int position) {
        itemPosition = position;
    }
}
