package io.privonor.core.net;

import io.privonor.sdk.PlaytimeParams;

import java.util.HashMap;

/**
 * A helper class, which takes care of merging {@link PlaytimeParams} object and the stored app
 * data, which is retrieved through {@link ConfigStore}.
 */
public abstract class PlaytimeParamsHelper {
    /**
     * Load the stored app data from the {@link ConfigStore} and create a {@link
     * PlaytimeParams} object from it.
     *
     * @return the stored app data as a {@link PlaytimeParams} object.
     */
    public static PlaytimeParams loadPlaytimeParams() {
        // The same short keys are written by savePlaytimeParams, so a key renamed here must also
        // be renamed there, or stored values will no longer be found.
        ConfigStore configStore = (ConfigStore) ServiceLocator.configStore.getValue();

        // Every field starts unset, and each lookup below falls back to null when nothing was
        // stored.
        PlaytimeParams.Builder builder = new PlaytimeParams.Builder(0);
        builder.uaNetwork = (String) configStore.get("ah", String.class, null);
        builder.uaChannel = (String) configStore.get("ai", String.class, null);
        builder.uaSubPublisherCleartext = (String) configStore.get("auspc", String.class,
                null);
        builder.uaSubPublisherEncrypted = (String) configStore.get("auspe", String.class,
                null);
        builder.placement = (String) configStore.get("aop", String.class, null);
        builder.promotionTag = (String) configStore.get("promotion-tag", String.class, null);

        return new PlaytimeParams(builder);
    }

    /**
     * Builds a map of the passed params. If they are {@code null} or empty, the user acquisition
     * data is taken from the stored app data instead. Placement and promotion tag are only
     * taken from the passed params.
     *
     * @param playtimeParams a {@link PlaytimeParams} object with data to be used for the map.
     * @return A map, which contains the set data.
     */
    public static HashMap toMap(
            PlaytimeParams playtimeParams
    ) {
        PlaytimeParams params;
        // Both a null and an empty argument fall back to the stored data, so the UA keys can still
        // be filled when the caller passes nothing.
        if (playtimeParams == null) {
            params = loadPlaytimeParams();
        } else {
            if (playtimeParams.isEmpty()) {
                params = loadPlaytimeParams();
            } else {
                params = playtimeParams;
            }
        }

        final HashMap<String, String> map = new HashMap<>();

        // Null fields are left out of the map, so the map may come back empty but never holds a
        // null value.
        if (params.uaNetwork != null) {
            map.put("ua_network", params.uaNetwork);
        }
        if (params.uaChannel != null) {
            map.put("ua_channel", params.uaChannel);
        }
        if (params.uaSubPublisherCleartext != null) {
            map.put(
                    "ua_subpublisher_cleartext",
                    params.uaSubPublisherCleartext
            );
        }
        if (params.uaSubPublisherEncrypted != null) {
            map.put(
                    "ua_subpublisher_encrypted",
                    params.uaSubPublisherEncrypted
            );
        }
        // Placement and promotion tag are read from the argument, not from the stored fallback;
        // with a null argument both are left out, even if they were stored earlier.
        if ((playtimeParams != null) && (playtimeParams.placement != null)) {
            map.put("placement", playtimeParams.placement);
        }
        if ((playtimeParams != null) && (playtimeParams.promotionTag != null)) {
            map.put("promotion_tag", playtimeParams.promotionTag);
        }

        return map;
    }

    /**
     * Stores the data from the passed {@link PlaytimeParams} into the {@link ConfigStore},
     * if the params are not {@code null}.
     *
     * @param playtimeParams A {@link PlaytimeParams} object, which holds the app data.
     */
    public static void savePlaytimeParams(
            PlaytimeParams playtimeParams
    ) {
        // A null argument leaves the stored values as they are, whereas a non-null one overwrites
        // all six keys, including keys whose fields are null.
        if (playtimeParams == null) {
            return;
        }
        ConfigStore configStore = (ConfigStore) ServiceLocator.configStore.getValue();
        configStore.put("ah", playtimeParams.uaNetwork);
        configStore.put("ai", playtimeParams.uaChannel);
        configStore.put("auspc", playtimeParams.uaSubPublisherCleartext);
        configStore.put("auspe", playtimeParams.uaSubPublisherEncrypted);
        configStore.put("aop", playtimeParams.placement);
        configStore.put("promotion-tag", playtimeParams.promotionTag);
    }
}
