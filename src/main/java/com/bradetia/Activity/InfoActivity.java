/*
 * Shows the tenant's info images in a pager with a dot indicator, then sends the user on to the
 * home page. With an empty list it goes home at once. With a single image a 7 s timer starts right
 * away, and with several images the timer starts when the last page is selected. The shared
 * Handler holds that timer, so the close button clears it before leaving. Every exit starts
 * HomePageActivity_Asker with no animation and finishes this screen.
 */
package com.bradetia.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bradetia.CustomAdapter.AdapterInfoImages;
import com.bradetia.Utils.IOUtils;
import com.bradetia.pojo.InfoImage;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import net.minby.drammen.R;

public class InfoActivity extends AppCompatActivity {

    private ViewPager viewPagerInfo;
    private CircleIndicator circleIndicator;
    // Holds the pending 7 s timer, so that close and a new visit of the last page can cancel it.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        viewPagerInfo = findViewById(R.id.viewPagerInfo);
        circleIndicator = findViewById(R.id.indicator);

        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoActivity.this, HomePageActivity_Asker.class);
                // The change to the home page happens without a transition animation; the timed
                // exits and the empty-list exit set the same flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Clears any pending timer first, so it cannot fire later and start the home page
                // a second time.
                handler.removeCallbacksAndMessages(null);
                startActivity(intent);
                finish();
            }
        });

        IOUtils ioUtils = new IOUtils(this);
        // The list is read from the tenant through an IOUtils instance, and size() is called on it
        // directly below.
        final ArrayList<InfoImage> listImages = ioUtils.getTenant().getInfoImages();
        if(listImages.size() != 0) {
            viewPagerInfo.setAdapter(new AdapterInfoImages(this, listImages));
            circleIndicator.setViewPager(viewPagerInfo);


            // With one page no page change ever happens, so the timer must start here instead of
            // in onPageSelected.
            if (listImages.size()==1){
                handler.postDelayed(new Runnable() {

                    /*
                     * Move on to the home page after some seconds
                     */
                    @Override
                    public void run() {

                        Intent intent = new Intent(InfoActivity.this, HomePageActivity_Asker.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }, 7000L);

            }


            viewPagerInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Reaching the last page, e.g. position 2 of 3 images, starts the same 7 s
                    // timer before home opens; a new visit starts it again in place of the old one.
                    if (listImages.size() - 1 == position) {

                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent(InfoActivity.this, HomePageActivity_Asker.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }
                        }, 7000L);

                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With no images there is nothing to show, so home opens at once and this screen
            // finishes.
            Intent intent = new Intent(InfoActivity.this, HomePageActivity_Asker.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }
}
