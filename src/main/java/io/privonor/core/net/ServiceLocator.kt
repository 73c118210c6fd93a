package io.privonor.core.net

import android.content.Context
import io.privonor.utils.ActivityTracker

/**
 * Lazily built shared components; each factory is created on first access through Kotlin's default
 * synchronized lazy, so one instance per process.
 */
object ServiceLocator {

    val backendRequestClient by lazy { BackendApiFactory() }
    val activityTracker by lazy { ActivityTrackerProvider() }
    val eventSender by lazy { EventSenderFactory() }
    val service by lazy { ServiceFactory2() }
    val provider by lazy { ProviderFactory() }
    val joshi by lazy { JoshiProvider() }
    val storageSupplier by lazy { StorageSupplierFactory() }
    val serviceFactory by lazy { ServiceFactory() }
    val headersInterceptor by lazy { HeadersInterceptorFactory() }
    val appMetadataProvider by lazy { AppMetadataProviderFactory() }
    val passkeyClient by lazy { PasskeyClientFactory() }
    val storageBacked by lazy { StorageBackedFactory() }
    val connectivity by lazy { ConnectivityFactory() }
    val webViewRequest by lazy { WebViewRequestFactory() }
    val passkeyLogin by lazy { PasskeyLoginFactory() }
    val remoteConfig by lazy { RemoteConfigFactory() }
    val storageBackedProvider by lazy { StorageBackedProvider() }
    val storageCore by lazy { StorageCoreFactory() }
    val apiHelper by lazy { ApiHelperFactory() }
    val playtimeRepository by lazy { PlaytimeRepositoryProviderFactory() }
    val storageHolder by lazy { StorageHolderFactory() }
    val storageDataSource by lazy { StorageDataSourceFactory() }
    val imageLoader by lazy { ImageLoaderFactory() }
    val notification by lazy { NotificationFactory() }
    val notificationHelper by lazy { NotificationHelperProvider() }

    val connectManager by lazy {
        ConnectManagerProvider()
    }

    val activityLog by lazy {
        ActivityLogFactory()
    }

    val store by lazy {
        StoreSupplier()
    }

    val eventTracker by lazy {
        EventTrackerFactory()
    }

    val eventDispatcher by lazy {
        RequestManagerFactory()
    }

    val attributionStorage by lazy {
        AttributionStorageSupplier()
    }

    val defaults by lazy {
        DefaultFactory()
    }

    val appStateNotifier by lazy {
        AppStateNotifierProvider()
    }

    val appInfoProvider by lazy {
        ApplicationInfoProviderSupplier()
    }

    val campaignFetcher by lazy {
        CampaignFetcherFactory()
    }

    val infoProvider by lazy {
        InfoProviderFactory()
    }

    val sdkMonitor by lazy {
        SdkMonitorFactory()
    }

    val eventsStore by lazy {
        EventsStoreFactory()
    }

    val client by lazy {
        ClientFactory()
    }

    val wrappedClient by lazy {
        WrappedClientFactory()
    }
    val prefsStore by lazy {
        PrefsStoreFactory()
    }

    val config by lazy {
        ConfigFactory()
    }

    val sessionManager by lazy {
        SessionManagerFactory()
    }

    val telemetry by lazy {
        TelemetryFactory()
    }

    val storageHolderSupplier by lazy {
        StorageHolderSupplier()
    }

    val playtimeRepositoryFactory by lazy {
        PlaytimeRepositoryFactory()
    }

    val chainedRepository by lazy {
        ChainedRepositoryFactory()
    }

    val connectivityComponents by lazy {
        ConnectivityComponentsFactory()
    }

    val storageEvent by lazy {
        StorageEventFactory()
    }

    val ticketViewModel by lazy {
        TicketViewModelFactory()
    }

    /**
     * Volatile so the unsynchronized null check in initialize sees a context written by another
     * thread.
     */
    @Volatile
    private var applicationContext: Context? = null

    /**
     * Throws until initialize has run; callers that may run before initialization must catch this.
     */
    fun getAppContext(): Context = applicationContext
        ?: throw UninitializedPropertyAccessException("lateinit property appContext has not been initialized")

    fun getBackendRequestClient(): BackendRequestClient = backendRequestClient
    fun getEventDispatcher(): PlaytimeEventDispatcher = eventDispatcher

    /**
     * Only the first call has effect; later calls return early and keep the first context.
     */
    fun initialize(context: Context) {
        // This check runs outside the lock and is not repeated inside it, so two threads racing
        // here can both set up the tracker and start the sender.
        if (applicationContext != null) return
        synchronized(this) {
            // Stores the application context, not the passed one, so an Activity is not held for
            // the process lifetime.
            applicationContext = context.applicationContext
            // Runs after the context is set, so setup and start can call getAppContext without
            // throwing.
            activityTracker.setup()
            eventSender.start()
        }
    }
}
