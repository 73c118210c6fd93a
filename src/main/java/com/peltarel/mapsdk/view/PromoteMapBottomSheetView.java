/*
 * Fills a bottom-sheet detail panel from a Config. setData writes the text fields, then, depending
 * on MapEventTracker.mode, either builds a Monday-first hours list and two service grids or sets
 * only the description text. It then passes data.tags to setPhotoViewPager, which puts one
 * ImageView per tag into a ViewPager with dot indicators. In parking mode it also parses
 * data.summary as JSON through parseStationInfo to build charging-station rows. setSlideOffset
 * resizes the photo area by interpolating between a minimum height and the image's scaled height.
 * The view fields must already be assigned when setData runs, because it dereferences them without
 * null checks.
 */
package com.peltarel.mapsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.binding.OnDownloadListener;
import app.binding.OnLaunchWebPageListener;
import app.binding.PageChangeListener;
import app.binding.PhoneClickListener;
import app.filter.TextListAdapter;
import app.filter.ViewListPagerAdapter;
import app.barcode.ImageLoader;
import app.map.BrandType;
import app.map.MapEventTracker;
import app.model.Config;
import app.model.Details;
import app.model.ChargingStation;

import station.StationInfo;

import com.pelvotec.R;

import util.DisplayUtils;

import app.barcode.OptionsRequest;
import app.image.ImageLoadTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ApplyListener;

public class PromoteMapBottomSheetView extends LinearLayout {

    public ViewPager photoPager;
    public View photoContainer;
    public View placeholderView,extraView;
    public TextView nameText, areaText, addressText, descriptionText, hoursText;
    public GridView storeServicesGrid, afGrid;
    public ViewGroup indicatorContainer;
    /**
     * The Config most recently passed to setData, kept even when it is null and returned by
     * getData.
     */
    public Config data;
    public int selectedIndex = -1;
    public OnDownloadListener downloadListener;
    public OnLaunchWebPageListener onLaunchWebPageListener;
    /**
     * Set by setPhotoViewPager: true only when data.tags held at least one entry.
     */
    public boolean hasImgUrl=false;
    public LinearLayout chargingContainer;
    /**
     * The last offset given to setSlideOffset; it is not updated when the pager has no adapter.
     */
    public float slideOffset = 0f;

    public PromoteMapBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a StationInfo from a JSON object string. tel becomes phone, and each stations entry
     * becomes a ChargingStation with charger as title and floor as subtitle. Each connectors entry
     * becomes a Details with power as title, fee as subtitle, type as url and current as label.
     * Missing string keys become empty strings, while a missing stations or connectors key leaves
     * that list null rather than empty. Malformed JSON, or a key of the wrong type, throws
     * JSONException to the caller.
     */
    public static StationInfo parseStationInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        String area = object.has("area") ? object.getString("area") : "";
        String addr = object.has("addr") ? object.getString("addr") : "";
        String tel = object.has("tel") ? object.getString("tel") : "";
        List<ChargingStation> stations = null;
        if (object.has("stations")) {
            stations = new ArrayList<>();
            JSONArray array = object.getJSONArray("stations");
            for (int i = 0; i < array.length(); i++) {
                JSONObject station = array.getJSONObject(i);
                String charger = station.has("charger") ? station.getString("charger")
                        : "";
                String floor = station.has("floor") ? station.getString("floor") : "";
                List<Details> details = null;
                if (station.has("connectors")) {
                    details = new ArrayList<>();
                    JSONArray array2 = station.getJSONArray("connectors");
                    for (int j = 0; j < array2.length(); j++) {
                        JSONObject connector = array2.getJSONObject(j);
                        String power = connector.has("power") ? connector.getString("power")
                                : "";
                        String fee = connector.has("fee") ? connector.getString("fee") : "";
                        String type = connector.has("type") ? connector.getString("type") : "";
                        String current = connector.has("current") ? connector.getString("current")
                                : "";
                        Details detail = new Details();
                        detail.title = power;
                        detail.subtitle = fee;
                        detail.url = type;
                        detail.label = current;
                        details.add(detail);
                    }
                }
                ChargingStation chargingStation = new ChargingStation();
                chargingStation.title = charger;
                chargingStation.subtitle = floor;
                // Null when the station has no connectors key; setData checks for this before
                // looping over the connectors.
                chargingStation.items = details;
                stations.add(chargingStation);
            }
        }
        StationInfo stationInfo = new StationInfo();
        stationInfo.phone = tel;
        stationInfo.groups = stations;
        return stationInfo;
    }

    /**
     * Shows the photo area only for a non-empty tag array; each tag becomes an ImageView that
     * starts with a gray background and a placeholder drawable before its load is started.
     */
    private void setPhotoViewPager(String[] tags) {
        // Null and empty arrays are treated alike: the container is hidden, and the pager, its
        // adapter and the indicators are left untouched.
        if (tags == null || tags.length == 0) {
            hasImgUrl=false;
            photoContainer.setVisibility(GONE);
        }else{
            hasImgUrl=true;
            photoContainer.setVisibility(VISIBLE);
            ArrayList<ImageView> imgViews = new ArrayList<>();
            for (String tag : tags) {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundColor(getResources().getColor(R.color.gray_ff907e7e));
                imageView.setImageResource(R.drawable.group_31625);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imgViews.size() == 0) {
                    //the first image is requested with the auth header and reports back to this view
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    ApplyListener applyListener = new ApplyListener(this);
                    OptionsRequest[] requests = new OptionsRequest[1];
                    HashMap<String, String> headers = new HashMap<>();
                    OptionsRequest request = new OptionsRequest(tag, headers);
                    headers.put("Method", "GET");
                    headers.put("Authorization", "Bearer " + (String) imageLoader.token);
                    request.url = tag;
                    request.headers = headers;
                    requests[0] = request;
                    ImageLoadTask task = new ImageLoadTask(imageView);
                    task.listener = applyListener;
                    task.execute(requests);
                }else {
                    // Images after the first go through the shared loader by URL alone, without
                    // the header map built above.
                    ImageLoader.getInstance().loadImage(imageView, tag);
                }
                imgViews.add(imageView);
            }

            ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(imgViews);
            photoPager.setAdapter(pagerAdapter);
            // With a limit of 3, up to three pages on each side of the current one stay attached.
            photoPager.setOffscreenPageLimit(3);
            // Sizes the photo container for the new adapter; offset 0 gives exactly the minimum
            // height.
            setSlideOffset(0f);

            //pager indicator
            if (imgViews.size() == 1) {
                indicatorContainer.setVisibility(GONE);
            } else {
                indicatorContainer.removeAllViews();
                indicatorContainer.setVisibility(VISIBLE);
                ImageView[] indicators = new ImageView[imgViews.size()];
                LayoutParams lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < imgViews.size(); i++) {
                    indicators[i] = new ImageView(getContext());
                    // The first dot starts selected, matching page 0 of the newly set adapter.
                    if (i == 0) {
                        indicators[i].setImageResource(R.drawable.detail_vp_indicator_circle_selected);
                    } else {
                        indicators[i].setImageResource(R.drawable.detail_vp_indicator_circle_unselected);
                    }

                    indicatorContainer.addView(indicators[i], lp);

                    lp.setMargins(getResources().getDimensionPixelSize(R.dimen.detail_vp_indicator_margin), 0, 0, 0);
                }

                // Registered only when there are two or more photos, and it receives this view and
                // the dot array.
                photoPager.setOnPageChangeListener(new PageChangeListener(this, indicators, 2));
            }

            // Fired once per non-empty photo set, for index 0.
            MapEventTracker.trackMapEvent(28, "Index", "0");
        }

    }


    public Config getData() {
        return data;
    }

    public boolean getHasImgUrl(){
        return hasImgUrl;
    }



    /**
     * Stores data first, so getData returns it even when it is null; a null Config then changes no
     * views at all, leaving the previous content on screen.
     */
    public void setData(Config data) {
        this.data = data;

        if (data != null) {
            // nameText shows data.id and addressText shows data.key; a null description or key
            // appears as empty text.
            nameText.setText(data.id);
            areaText.setText(data.description == null ? "" : data.description);
            addressText.setText(data.key == null ? "" : data.key);



            //store hours view
            if (BrandType.matches(MapEventTracker.mode)) {
                // Each entry's dayOfWeek is a Calendar weekday, dayOff marks a day off and
                // businessHour holds the hours text.
                androidx.appcompat.widget.BusinessDay[] hours = data.actions;
                // Without actions, hoursText keeps whatever it showed before.
                if (hours != null) {
                    StringBuffer sb = new StringBuffer();
                    // Keys are Monday-first day numbers from 1 to 7, and values are indexes into
                    // hours. A repeated weekday keeps only its last entry, because put overwrites.
                    // For example, actions [Sunday(1), Monday(2)] give {7: 0, 1: 1}.
                    Map<Integer, Integer> map = new HashMap();
                    for (int i = 0; i < hours.length; i++) {
                        int dow = hours[i].dayOfWeek;
                        //day 為 java.util.Calendar 的星期值(星期日為1), 轉成星期一為1、星期日為7的順序
                        dow = dow == Calendar.SUNDAY ? 7 : dow - 1;
                        map.put(dow, i);
                    }

                    // The loop runs over all seven weekdays, Monday to Sunday, and shows each one
                    // that has an entry.
                    for (int i = 1; i <= 7; i++) {
                        if (map.containsKey(i)) {
                            int index = map.get(i);

                            // The newline goes before every line except the first, so the text has
                            // no trailing break.
                            if (sb.length() > 0) sb.append("\n");

                            // The label is chosen from the original Calendar value, not the
                            // remapped key, so in the example above the text reads Monday first
                            // and then Sunday.
                            switch (hours[index].dayOfWeek) {
                                case Calendar.SUNDAY:
                                    sb.append(getContext().getString(R.string.txt_sunday));
                                    break;
                                case Calendar.MONDAY:
                                    sb.append(getContext().getString(R.string.txt_monday));
                                    break;
                                case Calendar.TUESDAY:
                                    sb.append(getContext().getString(R.string.txt_tuesday));
                                    break;
                                case Calendar.WEDNESDAY:
                                    sb.append(getContext().getString(R.string.txt_wednesday));
                                    break;
                                case Calendar.THURSDAY:
                                    sb.append(getContext().getString(R.string.txt_thursday));
                                    break;
                                case Calendar.FRIDAY:
                                    sb.append(getContext().getString(R.string.txt_friday));
                                    break;
                                case Calendar.SATURDAY:
                                    sb.append(getContext().getString(R.string.txt_saturday));
                                    break;
                            }

                            // For a day off, the day-off text follows the day name directly with
                            // no space, and businessHour is not shown.
                            if (hours[index].dayOff) {
                                sb.append(getContext().getString(R.string.txt_dayoff));
                            } else {
                                sb.append(" " + hours[index].businessHour);
                            }
                        }
                    }

                    hoursText.setText(sb.toString());
                }


                //服務項目
                String[] options = data.options;
                // With options present, the section is shown and the grid height is set explicitly
                // at 36dp per row of two items: 5 options give ceil(5 / 2) = 3 rows and 108dp. An
                // empty or null array hides the whole section.
                if (options != null && options.length > 0) {

                    findViewById(R.id.ly_storeServices).setVisibility(View.VISIBLE);
                    storeServicesGrid.setAdapter(new TextListAdapter(data.options, getContext(), 0));
                    // The double cast avoids integer division, which would turn 5 / 2 into 2 and
                    // cut off the last row.
                    int row = (int) Math.ceil((double) data.options.length / 2);
                    ViewGroup.LayoutParams lp = storeServicesGrid.getLayoutParams();
                    lp.height = (int) DisplayUtils.dpToPx(row * 36, getContext());
                    storeServicesGrid.setLayoutParams(lp);
                } else {
                    findViewById(R.id.ly_storeServices).setVisibility(View.GONE);
                }


                String[] afarray = data.aliases;
                // Aliases use the same two-per-row sizing as the options grid and are shown in the
                // ly_AF section.
                if (afarray != null && afarray.length > 0) {

                    findViewById(R.id.ly_AF).setVisibility(View.VISIBLE);
                    afGrid.setAdapter(new TextListAdapter(data.aliases, getContext(), 0));
                    int row = (int) Math.ceil((double) data.aliases.length / 2);
                    ViewGroup.LayoutParams lp = afGrid.getLayoutParams();
                    lp.height = (int) DisplayUtils.dpToPx(row * 36, getContext());
                    afGrid.setLayoutParams(lp);
                } else {
                    findViewById(R.id.ly_AF).setVisibility(View.GONE);
                }
            } else {
                // Outside the matching mode, only the title (or empty text) goes into
                // descriptionText; the hours and grids are left as they were.
                descriptionText.setText(data.title != null ? data.title : "");
            }


            // Runs for every non-null Config, whatever the mode.
            setPhotoViewPager(data.tags);

            // Charging rows are built only in parking mode with a non-empty summary; otherwise
            // chargingContainer keeps its previous rows and visibility.
            if (MapEventTracker.mode == BrandType.parking && !TextUtils.isEmpty(data.summary)) {
                //charging station
                chargingContainer.removeAllViews();
                chargingContainer.setVisibility(View.GONE);
                try {
                    StationInfo stationInfo = parseStationInfo(data.summary);
                    String phone = stationInfo.phone;
                    List<ChargingStation> stations = stationInfo.groups;
                    {
                        // A summary without a stations key gives null here, so no header, station
                        // or phone row is added and the section stays hidden, even when tel is
                        // present.
                        if (stations != null) {
                            LayoutInflater layoutInflater = (LayoutInflater) getContext()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // One header row comes first; then each station gets a title row with
                            // its charger name, followed by one row per connector.
                            chargingContainer.addView(layoutInflater.inflate(R.layout.layout_charging_device_info_1, null, false));

                            for (ChargingStation station : stations) {
                                String sn = station.title;
                                List<Details> connectors = station.items;

                                View view = layoutInflater.inflate(R.layout.layout_charging_device_info_2, null, false);
                                ((TextView) view.findViewById(R.id.tv_sn)).setText(sn);
                                chargingContainer.addView(view);

                                for (int i = 0; connectors != null && i < connectors.size(); i++) {
                                    View view2;
                                    // The last connector of each station uses a different layout
                                    // from the connectors before it.
                                    if (i == connectors.size() - 1) {
                                        view2 = layoutInflater.inflate(R.layout.layout_charging_device_info_3_2, null, false);
                                    } else {
                                        view2 = layoutInflater.inflate(R.layout.layout_charging_device_info_3, null, false);
                                    }

                                    // Row fields follow parseStationInfo's mapping: url is the
                                    // type, label the current, title the power and subtitle the
                                    // fee, while tv_3 shows the station's floor.
                                    Details c = connectors.get(i);

                                    // Matching is case-insensitive; a type outside these five
                                    // leaves iv_1 with its inflated image, but tv_1 still shows
                                    // the raw type text.
                                    switch (c.url.toLowerCase()) {
                                        case "ccs2":
                                            ((ImageView) view2.findViewById(R.id.iv_1)).
                                                    setImageResource(R.drawable.mask_group_50285);
                                            break;
                                        case "chademo":
                                            ((ImageView) view2.findViewById(R.id.iv_1)).
                                                    setImageResource(R.drawable.mask_group_50287);
                                            break;
                                        case "mennekes":
                                            ((ImageView) view2.findViewById(R.id.iv_1)).
                                                    setImageResource(R.drawable.mask_group_68);
                                            break;
                                        case "ccs1":
                                            ((ImageView) view2.findViewById(R.id.iv_1)).
                                                    setImageResource(R.drawable.mask_group_50286);
                                            break;
                                        case "j1772":
                                            ((ImageView) view2.findViewById(R.id.iv_1)).
                                                    setImageResource(R.drawable.mask_group_50292);
                                            break;
                                    }
                                    ((TextView) view2.findViewById(R.id.tv_1)).
                                            setText(c.url);
                                    ((TextView) view2.findViewById(R.id.tv_2)).
                                            setText(c.label);
                                    ((TextView) view2.findViewById(R.id.tv_3)).
                                            setText(station.subtitle);
                                    ((TextView) view2.findViewById(R.id.tv_4)).
                                            setText(c.title);
                                    ((TextView) view2.findViewById(R.id.tv_5)).
                                            setText(c.subtitle);
                                    chargingContainer.addView(view2);
                                }
                            }

                            // The phone row is added only when tel was non-empty, and its
                            // underlined number gets a PhoneClickListener built with this view.
                            if (!TextUtils.isEmpty(phone)) {
                                View view = layoutInflater.inflate(R.layout.layout_charging_device_info_4, null, false);
                                TextView phoneView = (TextView) view.findViewById(R.id.tv_phone);
                                phoneView.setText(Html.fromHtml("<u>" + phone + "</u>"));
                                phoneView.setOnClickListener(new PhoneClickListener(PromoteMapBottomSheetView.this, 1));
                                chargingContainer.addView(view);
                            }

                            // Reached only when the whole summary has parsed and every row has
                            // been added.
                            chargingContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException ex) {
                }
            }
        }
    }

    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setOnLaunchWebPageListener(OnLaunchWebPageListener onLaunchWebPageListener) {
        this.onLaunchWebPageListener = onLaunchWebPageListener;
    }

    /**
     * Sets the photo container height between a minimum and the current image's height scaled to
     * the screen width; the container's width is always the screen width.
     */
    public void setSlideOffset(float slideOffset) {
        // With no pager or adapter there is nothing to size, and the offset is not stored either.
        if (photoPager == null || photoPager.getAdapter() == null) {
            return;
        }
        if (photoPager.getAdapter().getCount() > 0) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            //傳入螢幕寬度, 以將圖片寬度維持和螢幕寬度一樣, 長度會按比例放大
            ViewListPagerAdapter adapter = (ViewListPagerAdapter)photoPager.getAdapter();
            int currentItem = photoPager.getCurrentItem();
            ImageView img = currentItem < adapter.views.size() ? (ImageView)adapter.views.get(currentItem) : null;
            Drawable d = img.getDrawable();
            // Scale that makes the drawable as wide as the screen: a 540px-wide image on a 1080px
            // screen gives 2.0; without a drawable the rate is 1.
            float rate = d != null ? dm.widthPixels / (float)d.getIntrinsicWidth() : 1;

            //minimum
            int height_min = (int)DisplayUtils.dpToPx(getContext().getResources().getDimension(R.dimen.bottom_sheet_img_min_height)
                    /getResources().getDisplayMetrics().density,getContext());

            // The minimum comes from bottom_sheet_img_min_height, and offset 0 yields exactly this
            // height.
            int height_start=height_min; //bottom_sheet_img_min_height
            // The scaled image height, or bottom_sheet_img_height when there is no drawable; for
            // example, a 540x400 image at rate 2.0 gives 800.
            int height_max = d != null ? (int)(d.getIntrinsicHeight() * rate) : (int)DisplayUtils.dpToPx(getContext().getResources().getDimension(R.dimen.bottom_sheet_img_height)
                    /getResources().getDisplayMetrics().density,getContext());
            // Capping at the screen width keeps the photo at most square on screen: on a 1080px
            // screen an 800px height stays, while a 1500px height becomes 1080.
            height_max = Math.min(height_max, dm.widthPixels);
            // Linear step between the two heights: with min 300, max 800 and offset 0.5, the
            // result is 300 + (500 * 0.5) = 550; offsets outside 0 to 1 are not clamped.
            int newHeight = height_start + (int)((height_max - height_start) * slideOffset) ;
            // New params replace whatever the layout had set, and the width is always the screen
            // width.
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels,
                    newHeight);
            photoContainer.setLayoutParams(lp);
        }
        this.slideOffset = slideOffset;
    }
}
