/*
 * Holds the SDK's process-wide components as Lazy fields, each made by its factory object or
 * lambda on the first read of value, and exposes some of them through plain getters. Several
 * lambdas read other fields, so one first read can build a chain: joHttp pulls in the executor,
 * moshi and the headers interceptor. initialize must run before getAppContext is used, and it also
 * sets up the activity tracker and starts the event sender. showCampaignDetail opens
 * PrivonorActivity on a campaign page and reports the outcome to the caller's click listener.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import com.squareup.moshi.Moshi
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.SDKInfoProvider
import io.privonor.internal.imageloader.DefaultImageLoader
import io.privonor.johttp.JoHttp
import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.network.DefaultPrivonorHeadersInterceptor
import io.privonor.passkey.PasskeyClient
import io.privonor.sdk.custom.CampaignEngagementType
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.storage.Storage
import io.privonor.utils.ActivityTracker
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.widget.notification.PrivonorNotification

/**
 * Lazily built shared components; each factory runs on first access through Kotlin's default
 * synchronized lazy, so one instance per process.
 */
internal object ServiceLocator {

    @JvmField val storage: Lazy<Storage> = lazy(StorageProvider)
    @JvmField val configStore: Lazy<ConfigStore> = lazy(SettingsStoreProvider)
    @JvmField val moshi: Lazy<Moshi> = lazy(MoshiProvider)
    /**
     * May hold null; PlaytimeEventDispatcher.getInstance passes this value as its delegate, and
     * that dispatcher then skips backend sends.
     */
    @JvmField val backendRequestClient: Lazy<BackendRequestClient?> = lazy(BackendApiFactory)
    @JvmField val activityTracker: Lazy<ActivityTracker> = lazy(ActivityTrackerProvider)
    @JvmField val eventSender: Lazy<SDKLoggingBootstrap> = lazy(EventSenderFactory)
    @JvmField val service: Lazy<SdkService> = lazy(ServiceFactory)
    @JvmField val sdkInfoProvider: Lazy<SDKInfoProvider> = lazy { SDKInfoProvider() }
    @JvmField val metadataSource: Lazy<ManifestMetaDataReader> = lazy(ProviderFactory)
    /**
     * Reading this also builds metadataSource, which the repository's Source wraps.
     */
    @JvmField val integratorKeyRepository: Lazy<IntegratorKeyRepository> = lazy { IntegratorKeyRepository(IntegratorKeyRepository.Source(metadataSource.value)) }
    @JvmField val appMetadataProvider: Lazy<AppMetadataProvider> = lazy(AppMetadataProviderFactory)
    @JvmField val headersInterceptor: Lazy<DefaultPrivonorHeadersInterceptor> = lazy(HeadersInterceptorFactory)
    /**
     * The first read builds ExecutorProvider's executor, moshi and headersInterceptor, then
     * configures the client with BackendRequestClient.baseUrl and that interceptor.
     */
    @JvmField val joHttp: Lazy<JoHttp> = lazy {
        JoHttp.Builder(ExecutorProvider.executor.value, moshi.value)
            .baseUrl(BackendRequestClient.baseUrl)
            .addRequestInterceptor(headersInterceptor.value)
            .build()
    }
    @JvmField val passkeyClient: Lazy<PasskeyClient> = lazy(PasskeyClientFactory)
    @JvmField val passkeyHolder: Lazy<PasskeyHolder> = lazy(StorageBackedFactory)
    @JvmField val passkeyDependencies: Lazy<PasskeyDependencies> = lazy(PasskeyLoginFactory)
    @JvmField val configStateHolder: Lazy<ConfigStateHolder> = lazy(WebViewRequestFactory())
    @JvmField val campaignCache: Lazy<CampaignCache> = lazy(StorageBackedProvider)
    @JvmField val backendStorage: Lazy<StorageHolder> = lazy(EngagementConfigStateHolderFactory)
    /**
     * The first read builds campaignCache and backendStorage, which the repository combines.
     */
    @JvmField val campaignRepository: Lazy<CampaignRepository> = lazy { CampaignRepository(campaignCache.value, backendStorage.value) }
    @JvmField val navigator: Lazy<PlaytimeNavigator> = lazy(ApiHelperFactory)
    @JvmField val storageWrapper: Lazy<StorageWrapper> = lazy(StorageHolderFactory.instance)
    @JvmField val storageRepository: Lazy<StorageRepository> = lazy(StorageDataSourceFactory())
    @JvmField val imageLoader: Lazy<DefaultImageLoader> = lazy(ImageLoaderProvider)
    @JvmField val privonorNotification: Lazy<PrivonorNotification> = lazy(NotificationFactory)
    @JvmField val loginNotificationPresenter: Lazy<LoginNotificationPresenter> = lazy(NotificationHelperProvider)
    @JvmField val connectManager: Lazy<RewardsConnectRegistrationManager> = lazy(ConnectManagerProvider)
    @JvmField val rewardsConnectService: Lazy<RewardsConnectService> = lazy(TaskFactory)
    @JvmField val userAcquisitionState: Lazy<UserAcquisitionState> = lazy(StorageWrapperFactory.instance)
    @JvmField val clickInfoCache: Lazy<ClickInfoCache> = lazy(StoreSupplier)
    @JvmField val eventDispatcher: Lazy<PlaytimeEventDispatcher> = lazy(RequestManagerFactory.instance)
    @JvmField val attributionStorage: Lazy<AttributionStorage> = lazy(AttributionStorageSupplier)
    @JvmField val userAgentHolder: Lazy<UserAgentHolder> = lazy(DefaultFactory)
    @JvmField val appStateNotifier: Lazy<AppStateNotifierImpl> = lazy(AppStateNotifierProvider)
    @JvmField val applicationInfoProvider: Lazy<ApplicationInfoProvider> = lazy(ApplicationInfoProviderSupplier)
    @JvmField val deviceMetadataProvider: Lazy<DeviceMetadataProvider> = lazy(CampaignFetcherFactory())
    @JvmField val infoProvider: Lazy<SdkLoggingMetadataProvider> = lazy(InfoProviderFactory)
    @JvmField val sdkMonitor: Lazy<SDKMonitor> = lazy(SdkMonitorFactory.instance)
    @JvmField val sentryProviderHolder: Lazy<SentryProviderHolder> = lazy(ClientFactory())
    @JvmField val sentryProviderRef: Lazy<SentryProviderRef> = lazy { SentryProviderRef() }
    @JvmField val wrappedClient: Lazy<SentryLogContextHolderWrapper> = lazy(WrappedClientFactory())
    @JvmField val loggingConfig: Lazy<SdkLoggingConfigAdapter> = lazy(ConfigFactory)
    @JvmField val telemetryConfigHolder: Lazy<TelemetryConfigHolder> = lazy(TelemetryConfigHolderProvider)
    @JvmField val telemetryMetricsConfig: Lazy<TelemetryMetricsConfig> = lazy(ServerEventTrackerFactory)
    @JvmField val storageHolder: Lazy<StorageHolder2> = lazy(StorageHolderSupplier)
    @JvmField val sharedPreferenceHolder: Lazy<SharedPreferenceHolder> = lazy(PlaytimeRepositoryFactory())
    @JvmField val chainedRepository: Lazy<ChainedRepository> = lazy(ChainedRepositoryFactory())
    /**
     * Wraps the same Storage instance that the storage field holds, building it if it does not
     * exist yet.
     */
    @JvmField val inlineInstallStore: Lazy<InlineInstallStore> = lazy { InlineInstallStore(storage.value) }
    @JvmField val inlineInstallHelper: Lazy<InlineInstallHelper> = lazy(ConnectivityComponentsFactory)
    @JvmField val localization: Lazy<Localization> = lazy(LocalizationFactory)
    @JvmField val vpnDetector: Lazy<VpnStatus> = lazy(VpnStatusFactory)
    @JvmField val fullAppListState: Lazy<FullAppListState> = lazy(FullAppListStateProvider)

    /**
     * Null until initialize runs. It is volatile so that a context stored on one thread is visible
     * to getAppContext and to the initialize fast path on other threads; getAppContext throws
     * UninitializedPropertyAccessException while it is null.
     */
    @Volatile
    private var applicationContext: Context? = null

    fun getAppContext(): Context = applicationContext
        ?: throw UninitializedPropertyAccessException("lateinit property appContext has not been initialized")

    /** Throws while the backend client can't be built (see BackendApiFactory). */
    fun getBackendRequestClient(): BackendRequestClient = backendRequestClient.value!!
    fun getEventDispatcher(): PlaytimeEventDispatcher = eventDispatcher.value
    fun getConfigStore(): ConfigStore = configStore.value
    fun getStorage(): Storage = storage.value
    fun getCampaignRepository(): CampaignRepository = campaignRepository.value
    fun getClickInfoCache(): ClickInfoCache = clickInfoCache.value
    fun getAppStateNotifier(): AppStateNotifierImpl = appStateNotifier.value
    fun getRegistrationManager(): RewardsConnectRegistrationManager = connectManager.value
    fun getRewardsConnectService(): RewardsConnectService = rewardsConnectService.value
    fun getService(): SdkService = service.value
    fun getUserAcquisitionState(): UserAcquisitionState = userAcquisitionState.value

    /**
     * Opens the offerwall's detail page of a partner app campaign (its installed-campaign page once
     * the app is installed) and tells the callback that it opened or why not.
     */
    fun showCampaignDetail(
        context: Context,
        partnerApp: PlaytimePartnerApp,
        engagementType: CampaignEngagementType,
        payload: ExtraPayload,
        callback: PlaytimePartnerApp.ClickListener
    ) {
        // Anything thrown while building or starting the intent goes to onError, and so does an
        // exception thrown by onFinished, since that call is inside the try.
        try {
            // A partner app with no install date gets the campaign page and an installed one gets
            // the installed-campaign page; for example, package com.example.game, not yet
            // installed, gives the path details/campaign/com.example.game.
            val page = if (partnerApp.installDate == null) "details/campaign/" else "details/installed-campaign/"
            // Deep linking is always on, the integration type is the payload source's enum name in
            // lower case, and the engagement type's string is sent as is.
            val query = hashMapOf(
                "use_deep_link" to "true",
                "integration-type" to payload.source.name.lowercase(),
                "campaign_engagement_type" to engagementType.type
            )
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as the application context.
            context.startActivity(
                Intent(context, PrivonorActivity::class.java)
                    .putExtra("bundle_path", page + partnerApp.packageName)
                    .putExtra("bundle_query_map", query)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // Reports success as soon as startActivity returns without throwing; it does not wait
            // for the page to load.
            callback.onFinished()
        } catch (e: Exception) {
            callback.onError(e)
        }
    }

    /**
     * Only the first call does work: once applicationContext is set, later calls return at once.
     * It stores the application context rather than the passed one, so an Activity is not kept
     * alive. The context is stored before setup and start run, so anything they build that calls
     * getAppContext finds it.
     */
    fun initialize(context: Context) {
        if (applicationContext != null) return
        synchronized(this) {
            applicationContext = context.applicationContext
            activityTracker.value.setup()
            eventSender.value.start()
        }
    }
}
