package com.bradetia.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened by the screens of this part; its own screen belongs to the rest of the app.
 */
public class HomePageActivity_Asker extends AppCompatActivity {
}
