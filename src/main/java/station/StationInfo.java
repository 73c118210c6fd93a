package station;

import app.model.Group2;

import java.util.List;

/** A parking lot's charging details as the map's bottom sheet shows them: its phone and stations. */
public final class StationInfo {
    public String phone;
    public List<Group2> groups;
}
