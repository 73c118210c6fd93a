/*
 * Declares the localization keys for the Rewards Connect login flow, each pairing a lookup name
 * with the English text given beside it. Four keys serve the onboarding bubble and its buttons,
 * two the success notification and two the failure notification. All are created once, when the
 * class initializes.
 */
package io.privonor.core.net;

import io.privonor.localization.LocalizationKey;

public abstract class LoginLocalizationKeys {
    public static final LocalizationKey ONBOARDING_BUBBLE_TITLE =
            new LocalizationKey("LoginOnboardingBubbleTitle", "Play and Earn Now!");

    public static final LocalizationKey ONBOARDING_BUBBLE_TEXT =
            new LocalizationKey("LoginOnboardingBubbleText",
                    "To play and get rewards, you'll need to enable Rewards Connect.");

    public static final LocalizationKey ONBOARDING_BUTTON_TEXT =
            new LocalizationKey("LoginOnboardingButtonText", "Enable");

    public static final LocalizationKey ONBOARDING_BACK_BUTTON_TEXT =
            new LocalizationKey("LoginOnboardingBackButtonText", "Back");

    public static final LocalizationKey NOTIFICATION_TITLE =
            new LocalizationKey("LoginNotificationTitle", "Enabled");

    public static final LocalizationKey NOTIFICATION_DESCRIPTION =
            new LocalizationKey("LoginNotificationDescription",
                    "Complete a task to see your rewards arrive!");

    /**
     * The apostrophe is written as the escape for U+2019, the typographic right single quote, so
     * the source stays ASCII while the text shows the curly mark; the description below does the
     * same.
     */
    public static final LocalizationKey ERROR_NOTIFICATION_TITLE =
            new LocalizationKey("LoginErrorNotificationTitle",
                    "Oops, that didn\u2019t work.");

    public static final LocalizationKey ERROR_NOTIFICATION_DESCRIPTION =
            new LocalizationKey("LoginErrorNotificationDescription",
                    "Looks like you weren\u2019t able to login. Try again later.");
}
