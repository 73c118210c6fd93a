package io.privonor.sdk.internal;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import io.privonor.core.net.AppDataStore;
import io.privonor.core.net.CampaignRecord;
import io.privonor.core.net.ConfigStore;
import io.privonor.core.net.EventConfigs;
import io.privonor.core.net.LogTags;
import io.privonor.core.net.PlaytimeParamsHelper;
import io.privonor.core.net.ServiceLocator;
import io.privonor.logger.LogTag;
import io.privonor.sdk.PlaytimeParams;
import io.privonor.sdk.custom.AppDetails;
import io.privonor.sdk.custom.CampaignEngagementType;
import io.privonor.sdk.custom.PlaytimeAdvancePlusConfig;
import io.privonor.sdk.custom.PlaytimeStreakInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

/**
 * A partner app campaign of the server's campaign list: its fields (those set after construction
 * come from the campaign parser), and its click, engagement and view, which {@link PlaytimePartnerApp}
 * runs.
 */
public abstract class BasePartnerApp {

    public static final LogTag LOG_TAG = LogTags.playtimeTag;

    public final String uuid;
    public final String packageName;
    public final String name;
    public final String description;
    public final String iconURL;
    public final String landscapeImageURL;
    public final String videoURL;
    public final String portraitImageURL;
    public final Date createdAt;
    public final Date installDate;
    public final Date expiresAt;
    public final Date uninstallDate;
    public final int position;
    public final List<PlaytimePartnerApp.RewardLevel> rewardConfig;
    public final EventConfigs eventConfigs;
    public final PlaytimePartnerApp.Promotion promotion;
    public final boolean inAppPurchaseEnabled;
    public final String clickRedirectWebURL;
    public String promotionTargetingType;
    public final boolean completed;
    public final Date offerExpiresAt;
    public final double multiplier;
    public final String advancePlusRewardedAction;
    public final String advancePlusActionDescription;
    public final String campaignType;
    public final int advanceDailyLimit;
    public final int advancePlusCoins;
    public final int additionalCoinsUntilCompletion;
    public final int rewardedCoinsSinceInstall;
    public final int installHoldDays;
    public final float score;
    public final String status;
    public final boolean isDefaultCampaign;
    public final AppDetails appDetails;

    public String appCategory;
    public String portraitVideoURL;
    public int originalTotalRewardCoins;
    public int coinsCollected;
    public int advanceRewardCoins;
    public int advanceTotalLimit;
    public int totalRewardCoins;
    public int coinStreakMaxCoinAmount;
    public int rewardingExpiresAfter;
    public boolean inCoinStreakExperiment;
    public PlaytimeAdvancePlusConfig advancePlusConfig;
    public PlaytimePromoEvent event;
    public PlaytimeStreakInfo streakInfo;

    /** When the campaign list holding this campaign was loaded. */
    public long campaignsLoadedAt = System.currentTimeMillis();

    public final AtomicBoolean engagementClickRunning = new AtomicBoolean(false);
    public final AtomicBoolean detailClickRunning = new AtomicBoolean(false);
    public final AtomicBoolean viewStarted = new AtomicBoolean(false);
    public final AtomicBoolean viewCompleted = new AtomicBoolean(false);

    /** The SDK's settings, whose "config_UseEngagedClicks" allows engaged clicks. */
    final Lazy<ConfigStore> engagementConfig = ServiceLocator.configStore;

    protected BasePartnerApp(String uuid, String packageName, String name, String description,
                             String iconURL, String landscapeImageURL, String videoURL, String portraitImageURL,
                             Date createAt, Date installDate, Date expiresAt, Date uninstallDate,
                             int position, List<PlaytimePartnerApp.RewardLevel> rewardConfig,
                             EventConfigs eventConfigs, PlaytimePartnerApp.Promotion promotion,
                             boolean inAppPurchaseEnabled, String clickRedirectWebURL,
                             String promotionTargetingType, boolean completed, Date offerExpiresAt,
                             double multiplier, String advancePlusRewardedAction,
                             String advancePlusActionDescription, String campaignType,
                             int advanceDailyLimit, int advancePlusCoins, int additionalCoinsUntilCompletion,
                             int rewardedCoinsSinceInstall, int installHoldDays, float score, String status,
                             boolean isDefaultCampaign, AppDetails appDetails) {
        this.uuid = uuid;
        this.packageName = packageName;
        this.name = name;
        this.description = description;
        this.iconURL = iconURL;
        this.landscapeImageURL = landscapeImageURL;
        this.videoURL = videoURL;
        this.portraitImageURL = portraitImageURL;
        this.createdAt = createAt;
        this.installDate = installDate;
        this.expiresAt = expiresAt;
        this.uninstallDate = uninstallDate;
        this.position = position;
        this.rewardConfig = rewardConfig;
        this.eventConfigs = eventConfigs;
        this.promotion = promotion;
        this.inAppPurchaseEnabled = inAppPurchaseEnabled;
        this.clickRedirectWebURL = clickRedirectWebURL;
        this.promotionTargetingType = promotionTargetingType;
        this.completed = completed;
        this.offerExpiresAt = offerExpiresAt;
        this.multiplier = multiplier;
        this.advancePlusRewardedAction = advancePlusRewardedAction;
        this.advancePlusActionDescription = advancePlusActionDescription;
        this.campaignType = campaignType;
        this.advanceDailyLimit = advanceDailyLimit;
        this.advancePlusCoins = advancePlusCoins;
        this.additionalCoinsUntilCompletion = additionalCoinsUntilCompletion;
        this.rewardedCoinsSinceInstall = rewardedCoinsSinceInstall;
        this.installHoldDays = installHoldDays;
        this.score = score;
        this.status = status;
        this.isDefaultCampaign = isDefaultCampaign;
        this.appDetails = appDetails;
    }

    public String getPackageName() {
        return packageName;
    }

    /** A plain click: the campaign's click link is opened. */
    public void executeClick(Context context, FrameLayout frmContainerView, PlaytimeParams params,
                             PlaytimePartnerApp.ClickListener listener) {
        startEngagement(context, params, CampaignEngagementType.Click.INSTANCE, listener);
    }

    /**
     * Stores the click on the partner app's record (so that its install is matched to the
     * campaign), then opens the click link with the engagement type and the attribution
     * parameters appended.
     */
    void startEngagement(Context context, PlaytimeParams params, CampaignEngagementType engagementType,
                         PlaytimePartnerApp.ClickListener listener) {
        try {
            if (clickRedirectWebURL == null || clickRedirectWebURL.isEmpty()) {
                throw new IllegalStateException("Campaign " + packageName + " has no click link.");
            }
            AppDataStore store = AppDataStore.getInstance(context);
            CampaignRecord record = store.getPartnerApp(packageName);
            if (record == null) {
                record = new CampaignRecord();
                record.packageName = packageName;
            }
            record.campaignUuid = uuid;
            record.name = name;
            record.campaignType = campaignType;
            record.installClicked = System.currentTimeMillis();
            store.persistPartnerAppsAsync(Collections.singletonList(record));

            Uri.Builder link = Uri.parse(engagementType.appendToUrl(clickRedirectWebURL)).buildUpon();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) PlaytimeParamsHelper.toMap(params)).entrySet()) {
                link.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            AppInfo.launchCampaign(context, link.build().toString());
            if (listener != null) {
                listener.onFinished();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /** Marks the campaign as viewed; a second view while one runs is refused. */
    public void executeView(Context context, FrameLayout frmContainer, PlaytimeParams params,
                            PlaytimePartnerApp.ViewListener viewListener) {
        if (viewStarted.getAndSet(true)) {
            if (viewListener != null) {
                viewListener.onAlreadyViewing();
            }
            return;
        }
        viewCompleted.set(true);
        viewStarted.set(false);
        if (viewListener != null) {
            viewListener.onFinished();
        }
    }
}
