/*
 * Fills store rows of a map list from Settings entries. Each row gets a name, a distance in metres
 * or kilometres, an address and a phone line. When BrandType matches the current map mode, a row
 * also gets weekly opening hours plus service and alias grids; otherwise it gets a single detail
 * line. The same BrandType check decides which row layout onCreateViewHolder inflates and which
 * branch onBindViewHolder fills, so the two stay in step. Every bound row is tagged with its
 * position and given a click listener built around the adapter.
 */
package app.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvotec.R;

import binding.AppActivityEntry;
import app.emptyview.OnItemClickListener;
import app.map.BrandType;
import app.map.MapEventTracker;
import app.model.Settings;
import app.marquee.MarqueeRunnable;
import util.DisplayUtils;

import java.util.HashMap;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class MapListAdapter extends RecyclerView.Adapter<StoreViewHolder> {
    /**
     * These fields are public and assigned outside this class: items must be set before
     * getItemCount runs, and context before any holder is created or bound.
     */
    public Context context;
    public List items;
    public OnItemClickListener listener;
    public AppActivityEntry dataSource;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow positions, so the same item gets a new id when it moves.
        return position;
    }

    @Override
    public final void onBindViewHolder(StoreViewHolder baseViewHolder, int i) {
        TextView phone;
        String unit;
        String format;
        StoreViewHolder storeViewHolder = baseViewHolder;
        Context ctx = this.context;
        List list = this.items;
        // Positions past the end of items skip the content but still get their tag and click
        // listener below.
        if (i < list.size()) {
            Settings settings = (Settings) list.get(i);
            TextView storeName = storeViewHolder.storeName;
            TextView detailText = storeViewHolder.detailText;
            View afLayout = storeViewHolder.afLayout;
            View servicesLayout = storeViewHolder.servicesLayout;
            phone = storeViewHolder.phone;
            TextView distance = storeViewHolder.distance;
            GridView afGrid = storeViewHolder.afGrid;
            GridView servicesGrid = storeViewHolder.servicesGrid;
            TextView address = storeViewHolder.address;
            storeName.setText(settings.id);
            if (TextUtils.isEmpty(String.valueOf(settings.level))) {
                distance.setText("");
            } else {
                int level = settings.level;
                // level is treated as metres: 2500 shows as 2.50 with the kilometre unit, and 850
                // shows as 850 with the metre unit.
                if (level >= 1000) {
                    format = String.format("%.02f", Float.valueOf(level / 1000.0f));
                    unit = ctx.getString(R.string.txt_distance_unit_km);
                } else {
                    format = String.valueOf(level);
                    unit = ctx.getString(R.string.txt_distance_unit_m);
                }
                distance.setText(format + unit);
            }
            if (TextUtils.isEmpty(settings.url)) {
                // Blank fields are cleared explicitly because recycled holders would otherwise
                // keep the previous store's text.
                address.setText("");
            } else {
                address.setText(settings.url.trim());
                // A MarqueeRunnable aimed at the address view is posted to run 300 ms later.
                MarqueeRunnable marqueeRunnable = new MarqueeRunnable();
                marqueeRunnable.target = address;
                address.postDelayed(marqueeRunnable, 300);
            }
            // The literal text null, in any letter case, is treated like an empty value.
            if (TextUtils.isEmpty(settings.description) || "null".equalsIgnoreCase(settings.description)) {
                phone.setText("");
            } else {
                phone.setText(settings.description);
            }
            if (BrandType.matches(MapEventTracker.mode)) {
                androidx.appcompat.widget.BusinessDay[] openingHours = settings.actions;
                if (openingHours != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    HashMap hashMap = new HashMap();
                    int index = 0;
                    while (true) {
                        int length = openingHours.length;
                        if (index >= length) {
                            break;
                        }
                        // Sunday (1) is listed last: it becomes 7, the other days move down by one.
                        int day = openingHours[index].dayOfWeek;
                        if (day == 1) {
                            day = 7;
                        } else {
                            day--;
                        }
                        // A later entry for the same day slot overwrites an earlier one, so only
                        // the last is shown, and entries whose slot falls outside 1 to 7 are never
                        // printed.
                        hashMap.put(day, index);
                        index++;
                    }
                    // All seven day slots are walked in order, so every entry is printed
                    // whatever the number of entries, e.g. a single Saturday entry in slot 6.
                    for (int order = 1; order <= 7; order++) {
                        if (hashMap.containsKey(order)) {
                            int intValue = (Integer) hashMap.get(order);
                            if (stringBuffer.length() > 0) {
                                stringBuffer.append("\n");
                            }
                            // The label comes from the entry's own dayOfWeek, 1 for Sunday through
                            // 7 for Saturday, not from its slot.
                            switch (openingHours[intValue].dayOfWeek) {
                                case 1:
                                    stringBuffer.append(ctx.getString(R.string.txt_sunday));
                                    break;
                                case 2:
                                    stringBuffer.append(ctx.getString(R.string.txt_monday));
                                    break;
                                case 3:
                                    stringBuffer.append(ctx.getString(R.string.txt_tuesday));
                                    break;
                                case 4:
                                    stringBuffer.append(ctx.getString(R.string.txt_wednesday));
                                    break;
                                case 5:
                                    stringBuffer.append(ctx.getString(R.string.txt_thursday));
                                    break;
                                case 6:
                                    stringBuffer.append(ctx.getString(R.string.txt_friday));
                                    break;
                                case 7:
                                    stringBuffer.append(ctx.getString(R.string.txt_saturday));
                                    break;
                            }
                            // A day off shows the day-off text instead of hours; otherwise the
                            // hours follow the label after a space, one day per line.
                            if (openingHours[intValue].dayOff) {
                                stringBuffer.append(ctx.getString(R.string.txt_dayoff));
                            } else {
                                stringBuffer.append(" " + openingHours[intValue].businessHour);
                            }
                        }
                    }
                    storeViewHolder.serviceHours.setText(stringBuffer.toString());
                }
                String[] options = settings.options;
                if (options == null || options.length <= 0) {
                    servicesLayout.setVisibility(View.GONE);
                } else {
                    servicesLayout.setVisibility(View.VISIBLE);
                    // The grid height is sized to its content, assuming two items per row at 36 dp
                    // each; for example, 5 options give 3 rows and 108 dp.
                    servicesGrid.setAdapter(new TextListAdapter(settings.options, ctx, 0));
                    int rows = (int) Math.ceil(settings.options.length / 2.0);
                    ViewGroup.LayoutParams layoutParams = servicesGrid.getLayoutParams();
                    layoutParams.height = (int) DisplayUtils.dpToPx(rows * 36, ctx);
                    servicesGrid.setLayoutParams(layoutParams);
                }
                String[] aliases = settings.aliases;
                if (aliases == null || aliases.length <= 0) {
                    afLayout.setVisibility(View.GONE);
                } else {
                    afLayout.setVisibility(View.VISIBLE);
                    // The alias grid uses the same sizing, so 2 aliases give 1 row and 36 dp.
                    afGrid.setAdapter(new TextListAdapter(settings.aliases, ctx, 0));
                    int afRows = (int) Math.ceil(settings.aliases.length / 2.0);
                    ViewGroup.LayoutParams afLayoutParams = afGrid.getLayoutParams();
                    afLayoutParams.height = (int) DisplayUtils.dpToPx(afRows * 36, ctx);
                    afGrid.setLayoutParams(afLayoutParams);
                }
            } else if (!TextUtils.isEmpty(settings.title) && !"null".equalsIgnoreCase(settings.title)) {
                detailText.setText(settings.title);
            } else {
                detailText.setText("");
            }
        }
        View container = storeViewHolder.itemView;
        container.setTag(Integer.valueOf(i));
        // Tag and listener are reset on every bind because the holder may be reused for another
        // position.
        container.setOnClickListener(new androidx.appcompat.widget.StoreMapClickListener(this, 15));
    }

    @Override
    public final StoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Picks maplist_item3 when BrandType matches the mode and maplist_item2 otherwise,
        // matching the branch chosen in onBindViewHolder.
        return new StoreViewHolder(this, LayoutInflater.from(context).inflate(BrandType.matches(MapEventTracker.mode) ? R.layout.maplist_item3 : R.layout.maplist_item2, viewGroup, false));
    }
}
