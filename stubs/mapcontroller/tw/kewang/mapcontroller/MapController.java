package tw.kewang.mapcontroller;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for kewang's MapController (tw.kewang.mapcontroller, not served by any registry): one
 * map at a time, attached from a MapView, that the store page moves, zooms and marks. The served
 * Maps library hands its GoogleMap over only asynchronously, so what is asked before the map is
 * ready waits and runs, in order, once it is; detach drops the map and anything still waiting.
 */
public class MapController {
	private interface MapAction {
		void run(GoogleMap map);
	}

	private static GoogleMap map;
	private static final List<MapAction> pending = new ArrayList<MapAction>();

	public static void attach(Context context, MapView mapView) {
		detach();
		mapView.getMapAsync(googleMap -> {
			map = googleMap;
			for (MapAction action : pending) {
				action.run(googleMap);
			}
			pending.clear();
		});
	}

	public static void moveTo(double latitude, double longitude) {
		run(m -> m.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude))));
	}

	public static void zoom(float level) {
		run(m -> m.moveCamera(CameraUpdateFactory.zoomTo(level)));
	}

	public static void add(MarkerOptions options) {
		run(m -> m.addMarker(options));
	}

	public static void detach() {
		map = null;
		pending.clear();
	}

	private static void run(MapAction action) {
		if (map != null) {
			action.run(map);
		} else {
			pending.add(action);
		}
	}
}
