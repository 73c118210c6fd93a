package io.privonor.sdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import com.pelvotec.component.web.HelperUtil;

import io.privonor.core.net.AppDataStore;
import io.privonor.core.net.BuildInfo;
import io.privonor.core.net.CampaignRecord;
import io.privonor.core.net.EventConfigs;
import io.privonor.core.net.ExtraPayload;
import io.privonor.core.net.InstanceProvider;
import io.privonor.core.net.IntegrationType;
import io.privonor.core.net.LogTags;
import io.privonor.core.net.LoggerHolder;
import io.privonor.core.net.ProcessChecker;
import io.privonor.core.net.ServiceLocator;
import io.privonor.core.net.VersionedItem;
import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.PlaytimeParams;
import io.privonor.sdk.custom.AppDetails;
import io.privonor.sdk.custom.CampaignEngagementType;
import io.privonor.sdk.custom.PlaytimeAdvancePlusConfig;
import io.privonor.sdk.custom.PlaytimeAdvancePlusEvent;
import io.privonor.sdk.custom.PlaytimeCPAConfig;
import io.privonor.sdk.custom.PlaytimeInAppPurchaseRewardConfig;
import io.privonor.sdk.custom.PlaytimeStreakInfo;

import java.util.Date;
import java.util.List;

import kotlin.Lazy;

import org.json.JSONObject;

public final class PlaytimePartnerApp extends BasePartnerApp {

    /**
     * One step of the reward ladder. Ordering uses the level number alone, so two entries with the
     * same level compare as equal whatever their seconds, coins, label or date.
     */
    public static final class RewardLevel implements Comparable<RewardLevel> {
        public final int level;
        public final long seconds;
        public final long value;
        public final long coinsWithoutPromotion;
        public final String label;
        public final Date rewardedAt;

        public RewardLevel(int level, long seconds, long value, long coinsWithoutPromotion, String label, Date rewardedAt) {
            this.level = level;
            this.seconds = seconds;
            this.value = value;
            this.coinsWithoutPromotion = coinsWithoutPromotion;
            this.label = label;
            this.rewardedAt = rewardedAt;
        }

        /**
         * Returns the time in seconds that the user had to spend in the app in order to obtain this reward.
         *
         * @return The time in seconds that the user had to spend in the app in order to obtain this reward
         */
        public final long getSeconds() {
            return seconds;
        }

        /**
         * Returns the amount of coins that the user has won by completing this level.
         *
         * @return The amount of coins that the user has won by completing this level
         */
        public final long getValue() {
            return value;
        }

        /**
         * Returns the reward level.
         *
         * @return the reward level
         */
        public final int getLevel() {
            return level;
        }

        /**
         * Returns the date and time when this reward was earned.
         *
         * @return the date and time when this reward was earned
         */
        public final Date getRewardedAt() {
            return rewardedAt;
        }

        /**
         * Returns the amount of coins without applying promotions.
         *
         * @return the amount of coins without applying promotions.
         */
        public final long getCoinsWithoutPromotion() {
            return coinsWithoutPromotion;
        }

        /**
         * Returns only -1, 0 or 1.
         */
        @Override
        public final int compareTo(RewardLevel another) {
            if (this.level < another.level) {
                return -1;
            } else return this.level == another.level ? 0 : 1;
        }
    }

    /**
     * The {@code Promotion} class represents a promotional offer within a campaign on the playtime platform.
     * It encapsulates the name and description of the promotional offer, providing methods to retrieve these details.
     *
     * <p>Usage example:</p>
     * <pre>{@code
     * JSONObject promoJson = new JSONObject();
     * promoJson.put("Name", "Special Discount");
     * promoJson.put("Description", "Get 20% off on your first purchase");
     *
     * PlaytimePartnerApp.Promotion promotion = new PlaytimePartnerApp.Promotion(promoJson);
     * String promotionName = promotion.getName();
     * String promotionDescription = promotion.getDescription();
     * }
     * </pre>
     */
    public static final class Promotion {

        public final String name;

        public final String description;

        /**
         * Missing keys give empty strings rather than null.
         */
        public Promotion(final JSONObject rawPromotion) {
            this.name = rawPromotion.optString("Name");
            this.description = rawPromotion.optString("Description");
        }

        /**
         * Returns the description of this promotional offer.
         *
         * @return the description of this promotional offer.
         */
        public final String getDescription() {
            return description;
        }

        /**
         * Returns the name of this promotional offer.
         *
         * @return the name of this promotional offer.
         */
        public final String getName() {
            return name;
        }
    }

    /**
     * Forwards every argument unchanged to BasePartnerApp. The order must match exactly: the five
     * consecutive int parameters can be swapped without any compile error.
     */
    public PlaytimePartnerApp(String uuid,
                              String packageName,
                              String name,
                              String description,
                              String iconURL,
                              String landscapeImageURL,
                              String videoURL,
                              String portraitImageURL,
                              Date createAt,
                              Date installDate,
                              Date expiresAt,
                              Date uninstallDate,
                              int position,
                              List<RewardLevel> rewardConfig,
                              EventConfigs eventConfigs,
                              Promotion promotion,
                              boolean inAppPurchaseEnabled,
                              final String clickRedirectWebURL,
                              final String promotionTargetingType,
                              final boolean completed,
                              final Date offerExpiresAt,
                              final double multiplier,
                              final String advancePlusRewardedAction,
                              final String advancePlusActionDescription,
                              final String campaignType,
                              final int advanceDailyLimit,
                              final int advancePlusCoins,
                              final int additionalCoinsUntilCompletion,
                              final int rewardedCoinsSinceInstall,
                              final int installHoldDays,
                              float score,
                              String status,
                              boolean isDefaultCampaign,
                              AppDetails appDetails) {
       super(uuid, packageName, name, description,
                iconURL, landscapeImageURL, videoURL, portraitImageURL,
                createAt, installDate, expiresAt, uninstallDate,
                position, rewardConfig, eventConfigs, promotion,
                inAppPurchaseEnabled,
                clickRedirectWebURL,
                promotionTargetingType,
                completed,
                offerExpiresAt,multiplier,
                advancePlusRewardedAction,
                advancePlusActionDescription,
                campaignType,
                advanceDailyLimit,
                advancePlusCoins,
                additionalCoinsUntilCompletion,
                rewardedCoinsSinceInstall,
                installHoldDays,
                score,
                status,
                isDefaultCampaign,
                appDetails);
    }

    // the trailing value is not used
    public PlaytimePartnerApp(String uuid,
                              String packageName,
                              String name,
                              String description,
                              String iconURL,
                              String landscapeImageURL,
                              String videoURL,
                              String portraitImageURL,
                              Date createAt,
                              Date installDate,
                              Date expiresAt,
                              Date uninstallDate,
                              int position,
                              List<RewardLevel> rewardConfig,
                              EventConfigs eventConfigs,
                              Promotion promotion,
                              boolean inAppPurchaseEnabled,
                              final String clickRedirectWebURL,
                              final String promotionTargetingType,
                              final boolean completed,
                              final Date offerExpiresAt,
                              final double multiplier,
                              final String advancePlusRewardedAction,
                              final String advancePlusActionDescription,
                              final String campaignType,
                              final int advanceDailyLimit,
                              final int advancePlusCoins,
                              final int additionalCoinsUntilCompletion,
                              final int rewardedCoinsSinceInstall,
                              final int installHoldDays,
                              float score,
                              String status,
                              boolean isDefaultCampaign,
                              AppDetails appDetails,
                              int mask) {
       // Delegates exactly like the constructor above.
       super(uuid, packageName, name, description,
                iconURL, landscapeImageURL, videoURL, portraitImageURL,
                createAt, installDate, expiresAt, uninstallDate,
                position, rewardConfig, eventConfigs, promotion,
                inAppPurchaseEnabled,
                clickRedirectWebURL,
                promotionTargetingType,
                completed,
                offerExpiresAt,multiplier,
                advancePlusRewardedAction,
                advancePlusActionDescription,
                campaignType,
                advanceDailyLimit,
                advancePlusCoins,
                additionalCoinsUntilCompletion,
                rewardedCoinsSinceInstall,
                installHoldDays,
                score,
                status,
                isDefaultCampaign,
                appDetails);
    }

    public final String getAppCategory() {
        return appCategory;
    }

    public final String getCampaignType() {
        return campaignType;
    }

    public final String getVideoURL() {
        return videoURL;
    }


    /**
     * Returns the name of the campaign.
     *
     * @return the name of the campaign.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the description of the campaign.
     *
     * @return the description of the campaign.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Returns the package name of the campaign.
     *
     * @return the package name of the campaign.
     */
    @Override
    public final String getPackageName() {
        return packageName;
    }

    /**
     * Returns the icon URL of the campaign.
     *
     * @return the icon URL of the campaign.
     */
    public final String getIconURL() {
        return iconURL;
    }

    /**
     * Returns the landscape image URL of the campaign.
     *
     * @return the landscape image URL of the campaign.
     */
    public final String getLandscapeImageURL() {
        return landscapeImageURL;
    }

    /**
     * Returns the portrait image URL of the campaign.
     *
     * @return The portrait image URL of the campaign.
     */
    public final String getPortraitImageURL() {
        return portraitImageURL;
    }

    /**
     * Returns the portrait video URL of the campaign.
     *
     * @return The portrait video URL of the campaign.
     */
    public final String getPortraitVideoURL() { return portraitVideoURL; }

    /**
     * Returns the date on which the campaign expires.
     *
     * @return The date on which the campaign expires
     */
    public final Date getExpiresAt() {
        return expiresAt;
    }

    /**
     * Returns the date and time when the app has been installed.
     *
     * @return the date and time when the app has been installed
     */
    public final Date getInstallDate() {
        return installDate;
    }

    /**
     * Returns the date on which this campaign has been created.
     *
     * @return the date on which this campaign has been created.
     */
    public final Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns the date on which the app has been uninstalled.
     *
     * @return the date on which the app has been uninstalled.
     */
    public final Date getUninstallDate() {
        return uninstallDate;
    }

    /**
     * Returns the position of the campaign in the list.
     *
     * @return the position of the campaign in the list.
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Returns the full list of rewards that can be earned in this app.
     *
     * @return the full list of rewards that can be earned in this app.
     */
    public final List<RewardLevel> getRewardConfig() {
        return rewardConfig;
    }

    /**
     * Returns the configuration for the time-based rewards of this app.
     * The returned configuration object can be used to determine if this app awards time-based
     * coins.
     *
     * @return the configuration for the time-based rewards of this app.
     */
    public final TimedRewardMultiplierConfig getTimedRewardMultiplierConfig() {
        // Each event-config getter returns null when the campaign has no event configs.
        if (eventConfigs != null) {
            return eventConfigs.timedRewardMultiplierConfig;
        }

        return null;
    }

    /**
     * Returns configuration for the conversion of in-app purchases into playtime.
     *
     * @return configuration for the conversion of in-app purchases into playtime.
     */
    public final PlaytimeInAppPurchaseRewardConfig getInAppPurchaseRewardConfig() {
        if (eventConfigs != null) {
            return eventConfigs.inAppPurchaseRewardConfig;
        }
        return null;
    }

    /**
     * Returns configuration for the conversion of CPA into playtime.
     *
     * @return configuration for the conversion of CPA into playtime.
     */
    public final PlaytimeCPAConfig getCPAConfig() {
        if (eventConfigs != null) {
            return eventConfigs.cpaConfig;
        }
        return null;
    }

    /**
     * Returns the number of seconds to the next level.
     *
     * @return the number of seconds to the next level, or {@code null} if there is no event configuration.
     */
    public final Integer getSecondsToNextLevel() {
        // The result is boxed so that absence can be null. Unboxing it without a check throws
        // NullPointerException.
        if (eventConfigs != null) {
            return eventConfigs.secondsToNextLevel;
        }

        return null;
    }

    /**
     * Returns whether the in-app purchase is enabled or not.
     *
     * @return {@code true} if the in-app purchase is enabled, otherwise {@code false}
     */
    public final boolean isInAppPurchaseEnabled() {
        return inAppPurchaseEnabled;
    }

    public final int getOriginalTotalRewardCoins() {
        return originalTotalRewardCoins;
    }

    /**
     * Returns the number of coins that has been collected.
     *
     * @return The number of coins that has been collected
     */
    public final int getCoinsCollected() {
        return coinsCollected;
    }

    /**
     * Returns the number of advance reward coins.
     *
     * @return The number of advance reward coins
     */
    public final int getAdvanceRewardCoins() {
        return advanceRewardCoins;
    }

    /**
     * Returns the reward level that the user would obtain next.
     *
     * @param context the {@link Context} that is used to read the stored campaign data
     * @return the reward level following the last reached one, or {@code null} if there are
     * no more rewards to achieve or an error has occurred.
     */
    public final RewardLevel getNextRewardLevel(final Context context) {
        // If the stored campaign has no reached level, the last level is 0, so level 1 comes next.
        // An unknown campaign or a missing package name gives -1, so level 0 comes next. Any
        // exception is logged and yields null.
        try {

            RewardLevel nextReward = null;

            Context applicationContext = context.getApplicationContext();
            // Without a reward list or an application context, the result stays null.
            if (rewardConfig != null && applicationContext != null) {
                final String packageName = this.packageName;
                int lastRewardLevel;
                if (packageName != null) {
                    InstanceProvider provider = AppDataStore.provider;
                    CampaignRecord campaign = provider.getInstance(applicationContext).getPartnerApp(packageName);
                    if (campaign != null) {
                        // Stored playtime is in milliseconds, but the lookup takes whole seconds.
                        // For example, 90,500 ms becomes 90 s.
                        VersionedItem reachedLevel = provider.getInstance(applicationContext)
                                .getRewardLevelForSeconds(packageName, campaign.usage / 1000L);
                        lastRewardLevel = reachedLevel == null ? 0 : reachedLevel.priority;
                    } else {
                        lastRewardLevel = -1;
                    }
                } else {
                    lastRewardLevel = -1;
                }

                // Takes the first entry with the wanted level number, so list order doesn't
                // matter. If none matches, as after the last level, the result is null.
                for (RewardLevel potentialNextReward : rewardConfig) {
                    if (potentialNextReward.level == lastRewardLevel + 1) {
                        nextReward = potentialNextReward;
                        break;
                    }
                }
            }

            return nextReward;
        } catch (Exception e) {
            HelperUtil.logWithError(LoggerHolder.logger.getValue().warn("Unexpected error"),
                    new LogTag[]{BasePartnerApp.LOG_TAG}, e);
        }
        return null;
    }

    /**
     * Returns the remaining time that the user needs to spend before he earns the next reward.
     *
     * @param context the {@link Context} that is used to read the stored campaign data
     * @return the remaining time to achieve the next reward or {@code -1} if an error
     * has occurred.
     */
    public final long getRemainingUntilNextReward(final Context context) {
        // Starts at -1, so a thrown exception leaves the error value in place.
        long result = -1;
        try {
            result = AppInfo.getRemainingUntilNextReward(context.getApplicationContext(), packageName);
            // Every negative value collapses to -1; for example, -5 returns -1.
            result = (result < 0) ? -1 : result;
        } catch (Exception e) {
            HelperUtil.logWithError(LoggerHolder.logger.getValue().warn("Unexpected error"),
                    new LogTag[]{BasePartnerApp.LOG_TAG}, e);
        }
        return result;
    }

    /**
     * Launches the app of this campaign.
     *
     * @param context the {@link Context} that is used to start the app
     */
    public final void launchApp(Context context) {
        AppInfo.launchApp(context, packageName);
    }

    /**
     * Returns the timestamp when the campaign offer expires.
     *
     * @return the timestamp when the campaign offer expires
     */
    public final Date getOfferExpiresAt() {
        return offerExpiresAt;
    }

    /**
     * Returns the URL that should be called as soon as a user click on the campaign tile.
     *
     * @return the URL that should be called as soon as a user click on the campaign tile
     */
    public final String getClickRedirectWebURL() {
        return clickRedirectWebURL;
    }

    /**
     * Returns the number of advance reward coins.
     *
     * @return the number of advance reward coins.
     */
    @Deprecated
    public final int getPostInstallEventRewardCoins() {
        // Reads the same field as getAdvanceRewardCoins, so both always return the same value.
        return advanceRewardCoins;
    }

    /**
     * Returns the promotional information of the current campaign.
     *
     * @return the promotional information of the current campaign.
     */
    public final Promotion getPromotion() {
        return promotion;
    }

    /**
     * returns the targeting type of the promotion.
     *
     * @return the targeting type of the promotion.
     */
    public final String getPromotionTargetingType() {
        return promotionTargetingType;
    }

    /**
     * Sets the targeting type of the promotion.
     *
     * @param promotionTargetingType the targeting type of the promotion.
     */
    public final void setPromotionTargetingType(final String promotionTargetingType) {
        // Unlike most fields, this one can change after construction. Later calls to
        // getPromotionTargetingType on this instance see the new value.
        this.promotionTargetingType = promotionTargetingType;
    }

    /**
     * Returns the advance plus configuration of this campaign.
     *
     * @return the advance plus configuration of this campaign
     */
    public final PlaytimeAdvancePlusConfig getAdvancePlusConfig() {
        return advancePlusConfig;
    }

    public final int getAdvanceTotalLimit() {
        return advanceTotalLimit;
    }

    public final int getAdvanceDailyLimit() {
        return advanceDailyLimit;
    }

    public final String getAdvancePlusRewardedAction() {
        return advancePlusRewardedAction;
    }

    public final String getAdvancePlusActionDescription() {
        return advancePlusActionDescription;
    }

    public final double getMultiplier() {
        return multiplier;
    }

    public final PlaytimePromoEvent getEvent() {
        return event;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final int getAdvancePlusCoins() {
        return advancePlusCoins;
    }

    /**
     * Returns the total reward coins of this campaign.
     *
     * @return the total reward coins of this campaign.
     */
    public final int getTotalRewardCoins() {
        return totalRewardCoins;
    }

    public final int getCoinStreakMaxCoinAmount() {
        return coinStreakMaxCoinAmount;
    }

    /**
     * Executes a click on this app.
     *
     * @param context the {@link Context} that is used to start the app
     */
    public final void executeClick(Context context, FrameLayout frmContainerView, ClickListener listener) {
        // Delegates with no acquisition network or channel.
        executeClick(context, frmContainerView, (String) null, (String) null, listener);
    }

    /**
     * Executes a click on this app.
     *
     * @param context             the {@link Context} that is used to start the app
     * @param frmContainerView    {@link FrameLayout} used for the click
     * @param user_acquisition    String The user acquisition network of the app for which the impression is tracked
     * @param user_acquisition_ch String The channel name, if any, under the specified user acquisition value
     * @param listener            A listener that is called when the click has finished or an error has occurred.
     * @deprecated {@link #executeClick(Context, FrameLayout, String, String, ClickListener)}
     * is deprecated. Please use instead {@link #executeClick(Context, FrameLayout, PlaytimeParams, ClickListener)}
     * and put your attribution data inside a {@link PlaytimeParams} object.
     */
    @Deprecated
    @SuppressLint("SyntheticAccessor")
    public final void executeClick(Context context, FrameLayout frmContainerView, String user_acquisition, String user_acquisition_ch,
                                   ClickListener listener) {
        // Only the acquisition network and channel come from the arguments.
        final PlaytimeParams.Builder builder = new PlaytimeParams.Builder(0);
        builder.uaNetwork = user_acquisition;
        builder.uaChannel = user_acquisition_ch;
        super.executeClick(context, frmContainerView, new PlaytimeParams(builder), listener);
    }

    @Deprecated
    public final void executeView(
            Context context,
            FrameLayout frmContainer,
            String userAcquisition,
            String userAcquisitionChannel,
            ViewListener viewListener
    ) {
        final PlaytimeParams.Builder builder = new PlaytimeParams.Builder(0);
        builder.uaNetwork = userAcquisition;
        builder.uaChannel = userAcquisitionChannel;
        final PlaytimeParams playtimeParams = new PlaytimeParams(builder);
        // Hands the application context, not the caller's context, to the base view handling.
        super.executeView(
                context.getApplicationContext(),
                frmContainer,
                playtimeParams,
                viewListener);
    }


    public final void executeView(
            Context context,
            FrameLayout frmContainer,
            ViewListener viewListener) {
        // Same as above, but with no acquisition network or channel.
        super.executeView(
                context.getApplicationContext(),
                frmContainer,
                new PlaytimeParams(new PlaytimeParams.Builder(0)),
                viewListener);
    }

    /**
     * Starts the corresponding campaign app details page, and prepares the system to reward the user
     * when spending time in suitable campaign activities.
     *
     * @param context  the {@link Context} that is used to start the app.
     * @param listener phase status indicator listener.
     */
    public final void executeEngagementClick(Context context, ClickListener listener) {
        // The checks run in this order: context, main process, staleness. All of them come before
        // the running flag is claimed, so their early returns never leave the flag set. Each
        // failure is logged and passed to the listener if one is given.
        Context ctx = AppInfo.resolveContext(context);
        if (ctx == null) {
            Exception e = new Exception(HelperUtil.concat(new StringBuilder("Could not execute engagement click for "),
                    packageName, " because the context is null."));
            JoeLogger.Log log = LoggerHolder.logger.getValue().info(e.getMessage());
            log.withTag(LogTags.playtimeTag);
            log.log();
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }

        // Calls from any process other than the main one are rejected before any state changes.
        if (!ProcessChecker.isMainProcess()) {
            Exception e = new Exception(HelperUtil.concat(new StringBuilder("Could not execute engagement click for "),
                    packageName, " because API was not called on the main process"));
            JoeLogger.Log log = LoggerHolder.logger.getValue().info(e.getMessage());
            log.withTag(LogTags.playtimeTag);
            log.log();
            if (listener != null) {
                listener.onError(e);
            }

            return;
        }

        // the campaign list is considered stale after 20 minutes
        if (campaignsLoadedAt + 1200000L < System.currentTimeMillis()) {
            // Reached once more than 1,200,000 ms have passed since loading. With loading at T, a
            // call at T + 1,200,001 ms lands here; a call at exactly T + 1,200,000 ms does not.
            Exception e = new Exception(HelperUtil.concat(new StringBuilder("Could not execute engagement click for "),
                    packageName, " because the campaign list is stale."));
            JoeLogger.Log log = LoggerHolder.logger.getValue().info(e.getMessage());
            log.withTag(LogTags.playtimeTag);
            log.log();
            if (listener != null) {
                listener.onError(e);
            }

            return;
        }

        try {
            // getAndSet reads and claims the flag in one atomic step, so only one of two
            // overlapping calls proceeds. The other gets onAlreadyClicking, or only a log line
            // when there is no listener.
            if (engagementClickRunning.getAndSet(true)) {
                if (listener != null) {
                    listener.onAlreadyClicking();
                } else {
                    JoeLogger.Log log = LoggerHolder.logger.getValue()
                            .info("Engagement click is still being executed");
                    log.withData("packageName", packageName);
                    log.withTag(LogTags.playtimeTag);
                    log.log();
                }
                return;
            }

            // When engagement is disabled, nothing starts and this method calls no listener method
            // at all.
            if (!BuildInfo.isDisabled(engagementConfig)) {
                final PlaytimeParams.Builder builder = new PlaytimeParams.Builder(0);
                builder.uaNetwork = null;
                builder.uaChannel = null;
                // The flag is cleared as soon as startEngagement returns. It therefore blocks
                // overlapping calls only while this method is running.
                startEngagement(ctx,
                        new PlaytimeParams(builder),
                        CampaignEngagementType.Engage.INSTANCE,
                        listener);

            }

            // update the flag
            engagementClickRunning.set(false);
        } catch (final Exception e) {
            // The original exception goes only to the log. The listener receives a new exception
            // whose fixed message names the package.
            Lazy logger = LoggerHolder.logger;
            JoeLogger.Log warning = ((JoeLogger) logger.getValue()).warn("Unexpected error");
            warning.withTag(BasePartnerApp.LOG_TAG);
            warning.withError(e);
            warning.log();

            final Exception exception = new Exception(HelperUtil.concat(
                    new StringBuilder("An error occurred while executing click for "), packageName, " (5)."));
            JoeLogger.Log log = ((JoeLogger) logger.getValue()).info(exception.getMessage());
            log.withTag(LogTags.playtimeTag);
            log.log();
            if (listener != null) {
                listener.onError(exception);
            }
            // Also cleared on failure, so one error does not block later clicks.
            engagementClickRunning.set(false);
        }
    }

    /**
     * This function is responsible for showing the campaign's detail activity.
     *
     * @param context  the {@link Context} that is used to start the app
     * @param listener phase status indicator listener.
     */
    public final void executeShowCampaignDetailClick(final Context context,
                                                     final ClickListener listener) {
        // Unlike the engagement click, this path checks neither the process nor campaign
        // staleness.
        final Context ctx = AppInfo.resolveContext(context);
        if (ctx == null) {
            Exception e = new Exception(HelperUtil.concat(
                    new StringBuilder("Could not show detail for "), packageName, " because the context is null."));
            JoeLogger.Log log = LoggerHolder.logger.getValue().info(e.getMessage());
            log.withTag(LogTags.playtimeTag);
            log.log();
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }

        // Same atomic claim as the engagement click: a second call made while the flag is set gets
        // onAlreadyClicking.
        if (detailClickRunning.getAndSet(true)) {
            if (listener != null) {
                listener.onAlreadyClicking();
            } else {
                JoeLogger.Log log = LoggerHolder.logger.getValue()
                        .info("Showing detail is still being executed");
                log.withData("packageName", packageName);
                log.withTag(LogTags.playtimeTag);
                log.log();
            }
            return;
        }

        try {
            // After a normal return the flag stays set. Only the failure path below clears it.
            ServiceLocator.INSTANCE.showCampaignDetail(
                    ctx,
                    this,
                    CampaignEngagementType.Engage.INSTANCE,
                    new ExtraPayload(IntegrationType.ADVANCED),
                    new BarcodeSuccess(this, listener)
            );
        } catch (Exception ex) {
            HelperUtil.logWithError(LoggerHolder.logger.getValue().warn("Unexpected error"),
                    new LogTag[]{BasePartnerApp.LOG_TAG}, ex);
            if (listener != null) {
                // The listener receives the original exception.
                listener.onError(ex);
            }
            detailClickRunning.set(false);
        }
    }

    /**
     * Calculates the time in seconds necessary for a given boosted playtime event to expire
     *
     * @param boostedEvent the boosted event
     * @return 0 if the given {@code boostedEvent} is not a boosted event or has expired,
     * otherwise the time in seconds necessary for the boosted event to expire
     */
    public final long timeToExpireBoostedEventInSeconds(PlaytimeAdvancePlusEvent boostedEvent) {
        // Example: a duration of 86,400,000 ms with the install 72,000,000 ms ago leaves
        // 14,400,000 ms, returned as 14,400 s. Division truncates, so 1,999 ms left gives 1 s.
        if (!isBoostedEvent(boostedEvent)) {
            return 0;
        }

        if (installDate == null) {
            // not installed yet, so the full duration remains
            return boostedEvent.getTimedCoinsDurationInMillis() / 1000;
        }
        long timeLeftInMilliSeconds = boostedEvent.getTimedCoinsDurationInMillis() -
                (System.currentTimeMillis() - installDate.getTime());
        // Once the full duration has passed since install, the answer is 0 and never negative.
        if (timeLeftInMilliSeconds <= 0) {
            return 0;
        }
        return timeLeftInMilliSeconds / 1000;
    }

    /**
     * Returns whether the {@code callerEvent} is a boosted event.
     *
     * @param callerEvent the boosted event
     * @return {@code true} if {@code callerEvent} is a boosted event otherwise returns {@code false}
     */
    public final boolean isBoostedEvent(PlaytimeAdvancePlusEvent callerEvent) {
        // Both values must be positive. A null event throws NullPointerException.
        return (callerEvent.timedCoins > 0 && callerEvent.timedCoinsDuration > 0);
    }

    /**
     * Returns whether the boosted event for this campaign is expired.
     *
     * @param callerEvent the boosted event
     * @return {@code true} if {@code callerEvent} is expired otherwise returns {@code false}
     */
    public final boolean isBoostedEventExpired(
            PlaytimeAdvancePlusEvent callerEvent) {

        // An event that is not boosted always counts as expired.
        if (!isBoostedEvent(callerEvent)) {
            return true;
        }
        // With no install date the countdown has not started, so the event is not expired yet.
        if (installDate == null) {
            return false;
        }
        long distance = System.currentTimeMillis() - installDate.getTime();
        // Uses strictly greater, so at exactly the duration the event still counts as not expired.
        return distance > callerEvent.getTimedCoinsDurationInMillis();
    }


    /**
     * Returns the currently applied streak configuration to this campaign.
     *
     * @return The currently applied streak configuration to this campaign
     */
    public final PlaytimeStreakInfo getStreakInfo() {
        return streakInfo;
    }

    /**
     * Returns the value after which rewarding for this campaign expires.
     *
     * @return The value after which rewarding for this campaign expires.
     */
    public final int getRewardingExpiresAfter() {
        return rewardingExpiresAfter;
    }

    /**
     * Returns the score of the given campaign object.
     *
     * @return the score of the given campaign object.
     */
    public final float getScore() {
        return score;
    }

    public final String getStatus() {
        return status;
    }

    public final boolean isInCoinStreakExperiment() {
        return inCoinStreakExperiment;
    }

    public final AppDetails getAppDetails() {
        return appDetails;
    }

    public interface ViewListener {
        void onAlreadyViewing();

        void onError();

        void onFinished();
    }

    public interface ClickListener {
        void onAlreadyClicking();

        void onError(Exception exception);

        void onFinished();
    }
}
