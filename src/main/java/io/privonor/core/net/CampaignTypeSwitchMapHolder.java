/*
 * Builds a table, filled once when the class initializes, that maps each Playtime.CampaignType
 * constant's ordinal to a fixed case number from ORGANIC 1 to NONE 5; any constant not assigned
 * here keeps the array default of 0.
 */
package io.privonor.core.net;

import io.privonor.sdk.Playtime;

public abstract class CampaignTypeSwitchMapHolder {
    public static final int[] $SwitchMap$io$privonor$sdk$Playtime$CampaignType = new int[Playtime.CampaignType.values().length];

    static {
        // Each assignment has its own try, so a constant that is missing from the enum at runtime
        // raises NoSuchFieldError for that entry alone, and the other entries are still filled.
        try {
            $SwitchMap$io$privonor$sdk$Playtime$CampaignType[Playtime.CampaignType.ORGANIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$privonor$sdk$Playtime$CampaignType[Playtime.CampaignType.AFFILIATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$privonor$sdk$Playtime$CampaignType[Playtime.CampaignType.INCENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$privonor$sdk$Playtime$CampaignType[Playtime.CampaignType.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$privonor$sdk$Playtime$CampaignType[Playtime.CampaignType.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
