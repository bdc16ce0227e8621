/*
 * Holds one image path of either kind. Being Parcelable, lists of it can travel as Intent extras,
 * as the gallery test does with img_list.
 */
package com.bradetia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageDetails implements Parcelable {

    private String shop_logo_medium_path_mobile;
    private String image_medium_path;

    protected ImageDetails(Parcel in) {
        // Reads in the same order that writeToParcel writes; swapping either side would swap the
        // two paths.
        shop_logo_medium_path_mobile = in.readString();
        image_medium_path = in.readString();
    }

    /**
     * The platform uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ImageDetails> CREATOR = new Creator<ImageDetails>() {
        @Override
        public ImageDetails createFromParcel(Parcel in) {
            return new ImageDetails(in);
        }

        @Override
        public ImageDetails[] newArray(int size) {
            return new ImageDetails[size];
        }
    };

    public String getShop_logo_medium_path_mobile() {
        return shop_logo_medium_path_mobile;
    }

    public String getImage_medium_path() {
        return image_medium_path;
    }

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shop_logo_medium_path_mobile);
        dest.writeString(image_medium_path);
    }
}
