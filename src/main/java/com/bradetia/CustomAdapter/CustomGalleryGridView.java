/*
 * Grid adapter that shows each ImageDetails' medium image through Glide and reuses cells through a
 * ViewHolder kept in the view tag. Tapping a cell opens GalleryImageViewActivity at that index
 * with the whole list passed as Parcelables.
 */
package com.bradetia.CustomAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradetia.Activity.GalleryImageViewActivity;
import com.bradetia.pojo.ImageDetails;

import java.util.ArrayList;

import net.minby.drammen.R;

public class CustomGalleryGridView extends BaseAdapter {


    private final Context context;
    private final ArrayList<ImageDetails> imageDetailsArrayList;
    /**
     * Static, so each new instance replaces the inflater shared by all instances with one from its
     * own context.
     */
    private static LayoutInflater inflater = null;
    private TextView mTxtName;
    private LinearLayout mlinBorder;

    public CustomGalleryGridView(Context context, ArrayList<ImageDetails> imageDetailsArrayList) {
        this.context = context;
        this.imageDetailsArrayList = imageDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ImageDetails.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Only a new cell runs findViewById; a recycled cell gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.event_detail_image_grid_view, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.imgLogo = convertView.findViewById(R.id.imgLogo);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ImageDetails imageDetails = imageDetailsArrayList.get(i);

        // Glide cancels any earlier request on a reused ImageView, so a recycled cell shows the
        // placeholder and then this position's image rather than an older one.
        Glide.with(context)
                .load(imageDetails.getImage_medium_path())
                .placeholder(R.mipmap.progress)
                .error(R.mipmap.default_img)
                .crossFade()
                .into(viewHolder.imgLogo);

        // Replaced on each bind, so the listener always carries the current index i.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GalleryImageViewActivity.class);
                intent.putExtra("pos", i);
                intent.putParcelableArrayListExtra("img_list", imageDetailsArrayList);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    static class ViewHolder {
        ImageView imgLogo;


    }
}
