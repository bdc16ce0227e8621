/*
 * A pager adapter for a list of ImageDetails, one image page each. instantiateItem chooses one
 * path per item and hands it to addImagePage, which the info-image adapter also uses. The returned
 * ImageView is the page key, and destroyItem removes it again.
 */
package com.bradetia.CustomAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradetia.pojo.ImageDetails;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.minby.drammen.R;

/**
 * Full-screen gallery pages, one image each.
 */
public class CustomViewPagerAdapterForGallery extends PagerAdapter {

    private final Context context;
    private final ArrayList<ImageDetails> imageDetailsArrayList;

    public CustomViewPagerAdapterForGallery(Context context, ArrayList<ImageDetails> imageDetailsArrayList) {
        this.context = context;
        this.imageDetailsArrayList = imageDetailsArrayList;
    }

    @Override
    public int getCount() {
        return imageDetailsArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so matching is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageDetails imageDetails = imageDetailsArrayList.get(position);
        // Event images carry a medium path, shop images a logo path.
        String path = imageDetails.getImage_medium_path() != null
                ? imageDetails.getImage_medium_path() : imageDetails.getShop_logo_medium_path_mobile();
        // A non-null medium path wins over the logo path even when both are set.
        return addImagePage(context, container, path);
    }

    /**
     * Adds a page showing the image at path to container and returns it.
     */
    static View addImagePage(Context context, ViewGroup container, String path) {
        // Inflated without attaching, so the view can be added explicitly and returned as the
        // pager's key object.
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.event_detail_image_pager_view, container, false);
        // Shows the progress image while loading and the default image if the load fails.
        Glide.with(context).load(path).placeholder(R.mipmap.progress).error(R.mipmap.default_img).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
