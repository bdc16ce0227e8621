/*
 * Feeds a RecyclerView with one image per ImageDetails, loading its shop logo path through Glide.
 * Each bind also reports the bound position to the hosting activity when that activity is a
 * SearchResultDetails. Tapping an image that has a path opens GalleryImageViewActivity at that
 * position with the whole list.
 */
package com.bradetia.CustomAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradetia.Activity.GalleryImageViewActivity;
import com.bradetia.Activity.SearchResultDetails;
import com.bradetia.pojo.ImageDetails;

import java.util.ArrayList;

import net.minby.drammen.R;

public class CustomGalleryAdapter extends RecyclerView.Adapter<CustomGalleryAdapter.ViewHolder>  {

    private ArrayList<ImageDetails> data;

    Context context;


    public CustomGalleryAdapter(Context context, ArrayList<ImageDetails> data) {
        this.data = data;
        this.context = context;
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relCardView1;
        private ImageView image;
        private TextView txtEventname;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the image view is looked up here.
            image = itemView.findViewById(R.id.imgEvent);

        }
    }



    @Override
    public CustomGalleryAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_detail_image_pager_view, parent, false);

        CustomGalleryAdapter.ViewHolder vh = new CustomGalleryAdapter.ViewHolder(v);
        return vh; // view holder return cheyyanam
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(CustomGalleryAdapter.ViewHolder holder, final int position) {

        final ImageDetails imageDetails = data.get(position);
        // Runs on every bind, so the activity receives whichever position was bound last.
        if (context instanceof SearchResultDetails){
            ((SearchResultDetails)context).onItemPosition(position);
        }
        Log.v("@@@@@@@@ image" , "" +imageDetails);
        // Without a logo path the progress image stays in place and the click below does nothing.
        if (imageDetails.getShop_logo_medium_path_mobile() != null) {
            Glide.with(context).load(imageDetails.getShop_logo_medium_path_mobile()).asBitmap().placeholder(R.mipmap.progress).error(R.mipmap.default_img).into(holder.image);
        } else {
            holder.image.setImageResource(R.mipmap.progress);
        }


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageDetails.getShop_logo_medium_path_mobile() != null) {
                    Intent intent = new Intent(context, GalleryImageViewActivity.class);
                    intent.putExtra("pos", position);
                    // The full list is written into the intent as Parcelables, together with "pos"
                    // as the start index, so the viewer can page through every image.
                    intent.putParcelableArrayListExtra("img_list", data);
                    context.startActivity(intent);
                }

            }
        });


    }



    @Override
    public int getItemCount() {
        return data.size();
    }
}
