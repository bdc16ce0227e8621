/*
 * Checks the two image adapters that open the full-screen gallery: the recycler adapter used by
 * the search result screen and the grid adapter. Each ImageDetails list is built from JSON with a
 * single image path field. assertOpensGallery taps a view and checks that the gallery intent
 * carries the tapped position and the whole list.
 */
package com.bradetia.CustomAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradetia.Activity.GalleryImageViewActivity;
import com.bradetia.Activity.HomePageActivity_Asker;
import com.bradetia.Activity.SearchResultDetails;
import com.bradetia.pojo.ImageDetails;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.minby.drammen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdaptersTest {

    /** A search result host that records each position the adapter reports. */
    public static class RecordingSearchResultDetails extends SearchResultDetails {
        /**
         * Positions are kept in bind order, and super is still called so the screen's own handling
         * runs too.
         */
        final List<Integer> positions = new ArrayList<>();

        @Override
        public void onItemPosition(int position) {
            positions.add(position);
            super.onItemPosition(position);
        }
    }

    private static ArrayList<ImageDetails> images(String field, String... paths) {
        ArrayList<ImageDetails> images = new ArrayList<>();
        for (String path : paths) {
            // A null path gives an empty object, so that item has no image path at all.
            images.add(new Gson().fromJson(path == null ? "{}" : "{\"" + field + "\":\"" + path + "\"}", ImageDetails.class));
        }
        return images;
    }

    private static void assertOpensGallery(Activity host, View item, List<ImageDetails> list, int position) {
        item.performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryImageViewActivity.class.getName(), gallery.getComponent().getClassName());
        // A missing pos extra reads as -1, which fails the check for every real position, 0
        // included.
        assertEquals(position, gallery.getIntExtra("pos", -1));
        assertEquals(list.size(), gallery.getParcelableArrayListExtra("img_list").size());
    }

    @Test
    public void recyclerAdapterOpensGalleryAndReportsPositions() {
        RecordingSearchResultDetails host = Robolectric.buildActivity(RecordingSearchResultDetails.class).setup().get();
        ArrayList<ImageDetails> list = images("shop_logo_medium_path_mobile", "https://www.city-portal.example/a.png", null);
        CustomGalleryAdapter adapter = new CustomGalleryAdapter(host, list);
        FrameLayout parent = new FrameLayout(host);
        // The item without a path still counts.
        assertEquals(2, adapter.getItemCount());

        CustomGalleryAdapter.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        CustomGalleryAdapter.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        // Each bind reports its position to the host screen.
        assertEquals(List.of(0, 1), host.positions);

        assertOpensGallery(host, first.itemView.findViewById(R.id.imgEvent), list, 0);
        ImageView empty = second.itemView.findViewById(R.id.imgEvent);
        // An item with no path shows the progress placeholder, and a tap on it opens nothing.
        assertEquals(R.mipmap.progress, shadowOf(empty.getDrawable()).getCreatedFromResId());
        empty.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void gridOpensGalleryAtTappedImage() {
        HomePageActivity_Asker host = Robolectric.buildActivity(HomePageActivity_Asker.class).setup().get();
        ArrayList<ImageDetails> list = images("image_medium_path", "https://www.city-portal.example/a.png", "https://www.city-portal.example/b.png");
        CustomGalleryGridView grid = new CustomGalleryGridView(host, list);
        assertEquals(2, grid.getCount());
        FrameLayout parent = new FrameLayout(host);
        View cell = grid.getView(0, null, parent);
        // The grid reuses the cell passed in. After that cell is rebound to position 1, the tap
        // opens the gallery at 1, so the click follows the latest bind.
        assertEquals(cell, grid.getView(1, cell, parent));
        assertOpensGallery(host, cell, list, 1);
    }
}
