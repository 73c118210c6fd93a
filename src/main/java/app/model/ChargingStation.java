package app.model;

import java.util.List;

/** One charging station of a parking lot: charger name (title), floor (subtitle), its connectors (items). */
public final class ChargingStation {
    public String title;
    public String subtitle;
    public List<Details> items;
}
