/*
 * Holds shared LogTag constants, built once when the class initializes. Most tags are made from a
 * name alone. Some also take another tag as a second constructor argument. Registration and Bridge
 * take a RewardsConnect tag, NotificationManager and Coordinator take registrationTag, and Holder
 * and Manager take a PendingInstalls tag. The RewardsConnect and PendingInstalls tags are locals
 * in the static block and are not exposed as fields.
 */
package io.privonor.core.net;

import io.privonor.logger.LogTag;

public abstract class LogTags {

    public static final LogTag playtimeTag = new LogTag("Playtime");
    public static final LogTag playtimeStudioTag = new LogTag("PlaytimeStudio");
    public static final LogTag utilTag = new LogTag("Util");
    public static final LogTag storageTag = new LogTag("Storage");
    public static final LogTag registrationTag;
    public static final LogTag notificationManagerTag;
    public static final LogTag coordinatorTag;
    public static final LogTag bridgeTag;
    public static final LogTag clickTag;
    public static final LogTag ttlTag;
    public static final LogTag lifecycleTag;
    public static final LogTag loggingTag;
    public static final LogTag privonorActivityTag;
    public static final LogTag privonorJsiTag;
    public static final LogTag backendTag;
    public static final LogTag initTag;
    public static final LogTag workerTag;
    public static final LogTag eventManagerTag;
    public static final LogTag notificationTag;
    public static final LogTag deepLinkTag;
    public static final LogTag errorReportingTag;
    public static final LogTag paymentHolderTag;
    public static final LogTag paymentManagerTag;
    public static final LogTag initializerTag;
    public static final LogTag workerUtilTag;

    static {
        // This must be created before registrationTag and bridgeTag, which take it as their second
        // argument.
        LogTag rewardsConnect = new LogTag("RewardsConnect");
        registrationTag = new LogTag("Registration", rewardsConnect);
        // This reads registrationTag from the line above, and moving it earlier in this block
        // fails to compile, because a blank static final cannot be read before it is assigned.
        notificationManagerTag = new LogTag("NotificationManager", registrationTag);
        coordinatorTag = new LogTag("Coordinator", registrationTag);
        bridgeTag = new LogTag("Bridge", rewardsConnect);
        clickTag = new LogTag("Click");
        ttlTag = new LogTag("TTL");
        lifecycleTag = new LogTag("Lifecycle");
        loggingTag = new LogTag("Logging");
        privonorActivityTag = new LogTag("PrivonorActivity");
        privonorJsiTag = new LogTag("PrivonorJSI");
        backendTag = new LogTag("Backend");
        initTag = new LogTag("Init");
        workerTag = new LogTag("Worker");
        eventManagerTag = new LogTag("EventManager");
        notificationTag = new LogTag("Notification");
        deepLinkTag = new LogTag("Deeplink");
        errorReportingTag = new LogTag("ErrorReporting");
        // A local tag shared by the two payment tags, reachable only through them.
        LogTag pendingInstalls = new LogTag("PendingInstalls");
        paymentHolderTag = new LogTag("Holder", pendingInstalls);
        paymentManagerTag = new LogTag("Manager", pendingInstalls);
        initializerTag = new LogTag("Initializer");
        workerUtilTag = new LogTag("WorkerUtil");
    }
}
