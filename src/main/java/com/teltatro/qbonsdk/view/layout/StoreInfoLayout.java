/*
 * Builds a store-details panel as one column inside a centered FreeLayout, with each piece
 * anchored BELOW the one before. The column holds a name line; tel, store time, web and address
 * rows made from StoreInfoRowLayout; a map; a usage heading and text; and a favorite button. The
 * content text views start empty and are kept in public fields, along with the map container, the
 * MapView and the favorite button, so text and visibility can be set after construction. A
 * transparent view laid over the map keeps ancestor views from intercepting touch gestures that
 * start there. setStoreOverlay then points the map at a single Offer and marks it through
 * MapControlUtil.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;

import java.util.ArrayList;

public class StoreInfoLayout extends CustomFreeLayout {
    /**
     * Every field here except offerInfoNameText and offerUseInfoText is a row's contentText, so
     * writing to it never touches that row's fixed title label.
     */
    public CustomFreeTextView offerInfoNameText, offerInfoTelText, offerInfoStoreTimeText, offerInfoWebText, offerInfoAddressText, offerUseInfoText;
    public FreeLayout moveMapLayout;
    public MapView mapView;
    public CustomFreeLayout addFavoriteLayout;

    public StoreInfoLayout(final Context context) {
        super(context, 0);
        // All rows are children of this one listLayout and chain with BELOW, so each row's
        // position depends on the view it names; inserting or removing a row means re-pointing the
        // next row's anchor.
        final FreeLayout listLayout = (FreeLayout) addFreeView(new FreeLayout(context), 640, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
        {
            offerInfoNameText = (CustomFreeTextView) listLayout.addFreeView(new CustomFreeTextView(context, 0), 640, LayoutParams.WRAP_CONTENT);
            setMargin(offerInfoNameText, ViewCaculate.getPadding(12), ViewCaculate.getPadding(22), 0, 0);
            setFreeText(offerInfoNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.BLACK, "");

            // A StoreInfoRowLayout supplies the icon, title and content views; only the icon
            // drawable, the title string and the text styles are set here, and only the content
            // view is kept in a field.
            final StoreInfoRowLayout telRowLayout = (StoreInfoRowLayout) listLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, offerInfoNameText, new int[]{RelativeLayout.BELOW});
            {
                ViewUtil.setCustom(telRowLayout.icon, context, R.drawable.qbon_icon_phone, 0);

                final CustomFreeTextView telTitleText = telRowLayout.titleText;
                setFreeText(telTitleText, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), context.getString(R.string.qbon_offer_detail_tel_text));

                offerInfoTelText = telRowLayout.contentText;
                setFreeText(offerInfoTelText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");

                // The 1-high divider sits on the row's bottom edge; ALIGN_LEFT with a MATCH_PARENT
                // width keeps its left edge at the title's and runs it to the right edge, so it
                // underlines title and content but not the icon.
                View borderLine = telRowLayout.addFreeView(new View(context), LayoutParams.MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, telTitleText, new int[]{RelativeLayout.ALIGN_LEFT});
                borderLine.setBackgroundResource(R.drawable.qbon_bg_list_border);
            }
            StoreInfoRowLayout storeTimeLayout = (StoreInfoRowLayout) listLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, telRowLayout, new int[]{RelativeLayout.BELOW});
            {
                ViewUtil.setCustom(storeTimeLayout.icon, context, R.drawable.qbon_icon_time, 0);

                final CustomFreeTextView storeTimeTitleText = storeTimeLayout.titleText;
                setFreeText(storeTimeTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_offer_detail_store_time_text));

                offerInfoStoreTimeText = storeTimeLayout.contentText;
                setFreeText(offerInfoStoreTimeText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");

                View borderLine = storeTimeLayout.addFreeView(new View(context), LayoutParams.MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, telRowLayout.titleText, new int[]{RelativeLayout.ALIGN_LEFT});
                borderLine.setBackgroundResource(R.drawable.qbon_bg_list_border);
            }

            final StoreInfoRowLayout webRowLayout = (StoreInfoRowLayout) listLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, storeTimeLayout, new int[]{RelativeLayout.BELOW});
            {
                ViewUtil.setCustom(webRowLayout.icon, context, R.drawable.qbon_icon_web, 0);

                final CustomFreeTextView webTitleText = webRowLayout.titleText;
                setFreeText(webTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), context.getString(R.string.qbon_offer_detail_web_text));

                offerInfoWebText = webRowLayout.contentText;
                setFreeText(offerInfoWebText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");

                View borderLine = webRowLayout.addFreeView(new View(context), LayoutParams.MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, telRowLayout.titleText, new int[]{RelativeLayout.ALIGN_LEFT});
                borderLine.setBackgroundResource(R.drawable.qbon_bg_list_border);
            }

            // The address row gets no divider; the map container sits directly under it.
            StoreInfoRowLayout addressRowLayout = (StoreInfoRowLayout) listLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, webRowLayout, new int[]{RelativeLayout.BELOW});
            {
                ViewUtil.setCustom(addressRowLayout.icon, context, R.drawable.qbon_icon_map, 0);

                final CustomFreeTextView addressTitleText = addressRowLayout.titleText;
                setFreeText(addressTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), context.getString(R.string.qbon_offer_detail_address_text));

                offerInfoAddressText = addressRowLayout.contentText;
                setFreeText(offerInfoAddressText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");

                //set mapView
                GoogleMapOptions option = new GoogleMapOptions();
                // GoogleMapOptions are read when the MapView is constructed, so zOrderOnTop, which
                // places the map's surface on top of its window, must be set before the new
                // MapView below.
                option.zOrderOnTop(true);
                // moveMapLayout, not mapView, is the anchor for the spacer, the touch overlay and
                // the usage row that follow.
                moveMapLayout = (FreeLayout) listLayout.addFreeView(new FreeLayout(context), 580, 290, new int[]{RelativeLayout.CENTER_HORIZONTAL}, addressRowLayout, new int[]{RelativeLayout.BELOW});
                {
                    setMargin(moveMapLayout, 0, ViewCaculate.getPadding(12), 0, 0);
                    mapView = (MapView) moveMapLayout.addFreeView(new MapView(context, option), 580, 290, new int[]{RelativeLayout.CENTER_HORIZONTAL}, addressRowLayout, new int[]{RelativeLayout.BELOW});
                }
                // A zero-wide view adds only height, padding the wrap_content listLayout below the
                // map; the usage row is also anchored to the map, so this spacer does not push it
                // down.
                listLayout.addFreeView(new View(context), 0, ViewCaculate.getPadding(15), moveMapLayout, new int[]{RelativeLayout.BELOW});
                // Same size as the map, aligned to its container's top-left and added after it, so
                // it lies above the map both in drawing and in the order touches are offered to
                // children.
                CustomImage preventLayer = (CustomImage) listLayout.addFreeView(new CustomImage(context, 0), 580, 290, moveMapLayout, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_LEFT});
                preventLayer.setBackgroundColor(Color.TRANSPARENT);

                // Keeps the parent from intercepting touches while the map is being dragged
                preventLayer.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any action other than ACTION_UP sets the request; ViewGroup passes
                        // requestDisallowInterceptTouchEvent up through every ancestor, so an
                        // enclosing scrolling view will not take over a drag that began on the
                        // map.
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_UP) {
                            listLayout.getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            listLayout.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Returning false leaves the event unconsumed, so the touch goes on to the
                        // map beneath; the overlay only watches the gesture.
                        return false;
                    }
                });

                // This row supplies only an icon and a centered heading; its contentText is left
                // unset, and the usage text lives in offerUseLayout below it.
                StoreInfoRowLayout offerUseInfoRowLayout = (StoreInfoRowLayout) listLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, moveMapLayout, new int[]{RelativeLayout.BELOW});
                ViewUtil.setCustom(offerUseInfoRowLayout.icon, context, R.drawable.qbon_icon_use, 0);

                setFreeText(offerUseInfoRowLayout.titleText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_BASE), context.getString(R.string.qbon_offer_detail_use_info));

                final FreeLayout offerUseLayout = (FreeLayout) listLayout.addFreeView(new FreeLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerUseInfoRowLayout, new int[]{RelativeLayout.BELOW});
                {
                    offerUseInfoText = (CustomFreeTextView) offerUseLayout.addFreeView(new CustomFreeTextView(context, 0), 544, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
                    setMargin(offerUseInfoText, ViewCaculate.getPadding(24), ViewCaculate.getPadding(12), 0, 0);
                    setFreeText(offerUseInfoText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BLACK1), "");
                }

                // When WalletDetailLayout makes this button GONE, RelativeLayout resolves the
                // spacer anchored below it through the button's own BELOW anchor, so that spacer
                // then sits under offerUseLayout.
                addFavoriteLayout = (CustomFreeLayout) listLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_offerdetail_favorites, R.drawable.qbon_btn_offerdetail_favorites_on), 580, 74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerUseLayout, new int[]{RelativeLayout.BELOW});
                setMargin(addFavoriteLayout, 0, ViewCaculate.getPadding(35), 0, 0);
                {
                    FreeTextView addFavoriteText = (FreeTextView) addFavoriteLayout.addFreeView(new FreeTextView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
                    setFreeText(addFavoriteText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_offer_detail_add_favorite));
                }
                // Both zero-wide spacers only extend listLayout's wrap_content height: padding 30
                // under the favorite button and 19 under the usage text; whichever ends lower sets
                // the panel's bottom.
                listLayout.addFreeView(new View(context), 0, ViewCaculate.getPadding(30), addFavoriteLayout, new int[]{RelativeLayout.BELOW});
                listLayout.addFreeView(new View(context), 0, ViewCaculate.getPadding(19), offerUseLayout, new int[]{RelativeLayout.BELOW});
            }

        }
    }

    /**
     * Moves the camera before adding the marker, and wraps the single offer in a one-element list
     * because setStoreMarker takes a list; offer must not be null, since its coordinates are read
     * at once.
     */
    public void setStoreOverlay(MapControlUtil mapControlUtil, Offer offer) {
        mapControlUtil.cameraFocusOnLocation(offer.getLatitude(), offer.getLongitude());
        ArrayList<Offer> offerList = new ArrayList<Offer>();
        offerList.add(offer);
        mapControlUtil.setStoreMarker(offerList);
    }
}
