package station;

import app.model.ChargingStation;

import java.util.List;

/** A parking lot's charging details as the map's bottom sheet shows them: its phone and stations. */
public final class StationInfo {
    public String phone;
    public List<ChargingStation> groups;
}
