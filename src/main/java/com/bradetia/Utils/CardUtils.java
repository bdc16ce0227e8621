/*
 * Fills a loyalty-card view from a Card. With no card it hides card_view. Otherwise it writes shop
 * name, holder name, card number and points into child views, loads the logo and background
 * through Picasso, and applies the colours of the card's shop_card entry. The view passed in must
 * be card_view itself or contain views with the ids looked up here.
 */
package com.bradetia.Utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetia.pojo.Card;
import com.squareup.picasso.Picasso;

import net.minby.drammen.R;

/**
 * This class is used to fill a card layout with the details of a card
 */

public class CardUtils {

    /**
     * Rewritten from IOUtils.getShrSelectLanguage() on every call with a non-null card, so it
     * holds the language read by the latest such call; only the points label uses it.
     */
    private static String device_language;

    public static void designCard(View view, Card shopCard){

        if(shopCard==null){
            // A null card collapses the card with GONE, whether the view is card_view itself or a
            // parent holding one.
            if(view.getId()==R.id.card_view)
                view.setVisibility(View.GONE);
            else
                view.findViewById(R.id.card_view).setVisibility(View.GONE);
        }else {
            device_language = IOUtils.getShrSelectLanguage();
            TextView mTxtShopName = view.findViewById(R.id.txtShopName);
            TextView mTxtName = view.findViewById(R.id.txtCardName);
            TextView mTxtCardNo = view.findViewById(R.id.txtPhone);
            TextView mTxtPoints = view.findViewById(R.id.txtPoints);
            ImageView mImgShopLogo = view.findViewById(R.id.imgShopLogo);
            ImageView mImgCardBg = view.findViewById(R.id.imgShopBg);

            // An empty shop name leaves the shop-name view's visibility and text as the layout or
            // an earlier call on the same view left them.
            if (!TextUtils.isEmpty(shopCard.getShop_name())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(shopCard.getShop_name());
            }

            mTxtName.setText(shopCard.getFirst_name() + " " + shopCard.getLast_name());
            mTxtCardNo.setText(shopCard.getCard_number());

            // Both branches build the same text: the point count, a line break, then the "Points"
            // label for device_language, so 5 points gives "5", a newline and the label.
            if (shopCard.getPoints() == 1) {
                mTxtPoints.setText(shopCard.getPoints() + "\n" + IOUtils.setLabels(view.getContext(),"Points",device_language));
            } else {
                mTxtPoints.setText(shopCard.getPoints() + "\n" + IOUtils.setLabels(view.getContext(),"Points",device_language));
            }

            // The logo loads only for a non-empty card type other than "Patriot" with a non-null
            // logo path; a "Patriot" card shows the app_name string instead, replacing any shop
            // name set above. Picasso shows R.mipmap.progress while loading and
            // R.mipmap.default_img on failure.
            if (!TextUtils.isEmpty(shopCard.getCard_type())) {
                if (!shopCard.getCard_type().equals("Patriot")) {
                    if (shopCard.getLogo_thumb_path() != null) {
                        Picasso.with(view.getContext())
                                .load(shopCard.getLogo_thumb_path())
                                .placeholder(R.mipmap.progress)
                                .error(R.mipmap.default_img)
                                .into(mImgShopLogo);
                    }
                }else{
                    mTxtShopName.setVisibility(View.VISIBLE);
                    mTxtShopName.setText(R.string.app_name);
                }
            }

            if(shopCard.getShop_card()!=null){
                // A background colour wins over the background image, which is used only when the
                // colour is empty or the background view is absent. Color.parseColor throws
                // IllegalArgumentException for text it cannot parse.
                if(!TextUtils.isEmpty(shopCard.getShop_card().getBackground_color()) && mImgCardBg!=null){
                    // background color code here
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor(shopCard.getShop_card().getBackground_color()));
                    gd.setCornerRadius(2.0f);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        gd.setStroke(1, ContextCompat.getColor(view.getContext(), R.color.cardview_shadow_start_color));
                    } else {
                        gd.setStroke(1, view.getContext().getResources().getColor(R.color.cardview_shadow_start_color));
                    }

                    // View.setBackground exists only from API 16, so older devices take
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mImgCardBg.setBackgroundDrawable(gd);
                    } else {
                        mImgCardBg.setBackground(gd);
                    }
                }else if(!TextUtils.isEmpty(shopCard.getShop_card().getBackground_image_small_path())){
                    Picasso.with(view.getContext())
                            .load(shopCard.getShop_card().getBackground_image_small_path())
                            .placeholder(R.mipmap.progress)
                            .error(R.mipmap.default_img)
                            .into(mImgCardBg);
                }

                // The text colour reaches the shop name, holder name and card number, not the
                // points view.
                if(!TextUtils.isEmpty(shopCard.getShop_card().getText_color())){
                    // text color code here
                    mTxtShopName.setTextColor(Color.parseColor(shopCard.getShop_card().getText_color()));
                    mTxtName.setTextColor(Color.parseColor(shopCard.getShop_card().getText_color()));
                    mTxtCardNo.setTextColor(Color.parseColor(shopCard.getShop_card().getText_color()));
                }
            }
        }
    }

}
