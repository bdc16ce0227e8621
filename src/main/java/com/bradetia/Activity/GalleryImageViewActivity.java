/*
 * Shows a swipeable gallery of the images passed in the launching intent under "img_list", opening
 * at the index passed under "pos". The header label is looked up through IOUtils in the stored
 * language. The back arrow goes through onBackPressed, and the home icon starts
 * HomePageActivity_Asker.
 */
package com.bradetia.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetia.CustomAdapter.CustomViewPagerAdapterForGallery;
import com.bradetia.Utils.IOUtils;
import com.bradetia.pojo.ImageDetails;

import java.util.ArrayList;

import net.minby.drammen.R;

public class GalleryImageViewActivity extends AppCompatActivity {
    private final Context context = this;
    private ImageView imgBack;
    private ImageView imghome;
    private TextView txtheadername;
    private String device_language;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_image_view);
        // Read before the header is set, because setLabels needs the language to pick the label
        // text.
        device_language = IOUtils.getShrSelectLanguage();

        txtheadername = findViewById(R.id.txtheadernamegallery);
        txtheadername.setText(IOUtils.setLabels(context, "Gallery", device_language));
        imgBack = findViewById(R.id.imgBackgallery);
        imghome = findViewById(R.id.imghomegallery);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This does not call finish, so this gallery screen stays on the back stack under
                // the home page.
                Intent i = new Intent(GalleryImageViewActivity.this, HomePageActivity_Asker.class);

                startActivity(i);

            }
        });

        // The image list comes only from the caller; this screen builds no list of its own.
        ArrayList<ImageDetails> imageDetailsArrayList = getIntent().getParcelableArrayListExtra("img_list");

        ViewPager mViewPager = findViewById(R.id.viewPager);

        mViewPager.setAdapter(new CustomViewPagerAdapterForGallery(context,imageDetailsArrayList));

        // Runs after setAdapter so the pager has pages to move to; when no "pos" extra is given,
        // for example, it opens at index 0, the first image.
        mViewPager.setCurrentItem(getIntent().getIntExtra("pos",0));



    }

    @Override
    public void onBackPressed() {
        // Only delegates to super, so the header back arrow and the system back key act the same.
        super.onBackPressed();
    }
}
