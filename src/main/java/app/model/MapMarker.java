/*
 * Public marker data: three LatLng points, display strings, a palette and a raw point list;
 * clickable and visible start false until set.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class MapMarker {
    public LatLng origin;
    public String id;
    public LatLng position;
    public LatLng target;
    public String color;
    public boolean clickable;
    public String title;
    public String snippet;
    public String icon;
    public boolean visible;
    public String type;
    public String tag;
    public int[] palette;
    public ArrayList points;
}
