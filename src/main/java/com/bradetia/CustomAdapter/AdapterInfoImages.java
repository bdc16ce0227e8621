/*
 * A pager adapter with one page per info image; each page is built by
 * CustomViewPagerAdapterForGallery.addImagePage from the image path. The page's ImageView is both
 * the view added to the container and the key object the pager keeps. That is why isViewFromObject
 * compares by identity and destroyItem removes that same view. An empty list gives zero pages.
 */
package com.bradetia.CustomAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bradetia.pojo.InfoImage;

import java.util.ArrayList;

/**
 * The tenant's intro pages, one info image each.
 */
public class AdapterInfoImages extends PagerAdapter {

    private final Context context;
    private final ArrayList<InfoImage> infoImages;

    public AdapterInfoImages(Context context, ArrayList<InfoImage> infoImages) {
        this.context = context;
        this.infoImages = infoImages;
    }

    @Override
    public int getCount() {
        return infoImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return CustomViewPagerAdapterForGallery.addImagePage(context, container, infoImages.get(position).getImage_path());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
