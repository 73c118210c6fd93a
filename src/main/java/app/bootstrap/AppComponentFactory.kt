/*
 * Supplies app-level objects from one stored Context: a CircleHelper, a database open helper, a
 * recovery pass for native libraries that fail to load, a hand-wired dependency component, and a
 * credential provider chosen by platform version and manifest metadata.
 * createDatabaseConfiguration, recoverMissingLibraries, buildComponent and findCredentialProvider
 * all fail when context is null. The no-argument constructor leaves context null, so another
 * constructor or a later assignment must come first. The methods are independent, except that
 * selectCredentialProvider falls back to findCredentialProvider.
 */
package app.bootstrap

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import banner.BannerBinding
import circle.BlockingStep
import circle.CircleHelper
import circle.CircleUiState
import circle.ContractRateCoroutine
import collection.ListUtils
import com.facebook.soloader.e_2
import com.facebook.soloader.y_2
import com.facebook.soloader.z_2
import component.AppComponent
import component.RootFactory
import component.SingletonSource
import core.PairProvider
import credential.CredentialProvider
import credential.PlatformProvider
import database.DatabaseConfiguration
import database.DatabaseOpenFactory
import estore.EStoreOrderBinding
import inject.DoubleCheck
import listener.MrtItemClickListener
import module.ComponentWiring
import module.ContextBoundProvider
import module.ContextStoreProvider
import provider.ContextProvider
import qrcode.QrCodeWriter
import sqlite.DatabaseOpenHelper
import app.account.ui.SwitchAccountStopped
import widget.ReactHostState
import wiring.ContextFactory
import java.io.File

class AppComponentFactory : LibraryRecovery, DatabaseOpenFactory, BlockingStep {
    var context: Context? = null

    constructor(context: Context?, flag: Boolean) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context
    }

    constructor()

    /**
     * The source argument is not read; each call returns a new CircleHelper over the current
     * context with the constant 1.
     */
    override fun createHelper(source: ContractRateCoroutine): CircleUiState {
        return CircleHelper(context, 1)
    }

    /**
     * The checks run in the order callback, context, name, so when both callback and context are
     * missing the callback message is the one thrown; a null or empty name is rejected through
     * TextUtils.isEmpty.
     */
    override fun createDatabaseConfiguration(configuration: SwitchAccountStopped): DatabaseConfiguration {
        val context = context
        val name = configuration.name as String?
        val callback = configuration.callback as ReactHostState? ?: throw IllegalArgumentException("Must set a callback to create the configuration.")
        if (context == null) {
            throw IllegalArgumentException("Must set a non-null context to create the configuration.")
        } else if (!TextUtils.isEmpty(name)) {
            // Rebuilds the configuration with its last argument set to true, then passes its
            // context, name, callback and noBackupDirectory to DatabaseOpenHelper.
            val noBackupConfiguration = SwitchAccountStopped(context, name, callback, true)
            return DatabaseOpenHelper(
                noBackupConfiguration.context as Context,
                noBackupConfiguration.name as String,
                noBackupConfiguration.callback as ReactHostState,
                noBackupConfiguration.noBackupDirectory
            )
        } else {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
    }

    /**
     * Returns false unless e is a y_2, and a null e also gives false; context and soSources are
     * read with !!, so both must be non-null once that check passes.
     */
    override fun recoverMissingLibraries(e: UnsatisfiedLinkError?, soSources: Array<z_2>?): Boolean {
        val isLoaderError = e is y_2
        if (!isLoaderError) {
            return false
        }
        Log.e("SoLoader", "Checking /data/app missing libraries.")
        // Compares against the app's nativeLibraryDir from ApplicationInfo; if that directory is
        // absent, recovery stops with false.
        val file = File(context!!.applicationInfo.nativeLibraryDir)
        if (!file.exists()) {
            Log.e("SoLoader", "Native library directory $file does not exist, exiting /data/app recovery.")
            return false
        }
        val arrayList = ArrayList<String>()
        // Only the first backup source is checked and prepared again.
        for (soSource in soSources!!) {
            if (soSource !is com.facebook.soloader.b_2) {
                continue
            } else {
                val backupSource = soSource as com.facebook.soloader.b_2
                try {
                    // A library counts as missing when no file named by its a exists in that
                    // directory. Example: if f() yields two entries and one file is absent,
                    // arrayList holds that one name and d(0) is then called.
                    for (library in backupSource.f()) {
                        if (!File(file, library.a).exists()) {
                            arrayList.add(library.a)
                        }
                    }
                    // With nothing missing, false is returned before d(0) or the flag loop runs.
                    if (arrayList.isEmpty()) {
                        Log.e("SoLoader", "No libraries missing from $file")
                        return false
                    }
                    Log.e("SoLoader", "Missing libraries from ".toString() + file + ": " + arrayList.toString() + ", will run prepare on tbe backup so source")
                    backupSource.d(0)
                } catch (e2: Exception) {
                    Log.e("SoLoader", "Encountered an exception while recovering from /data/app failure ", e2)
                    return false
                }
                break
            }
        }
        // Set flag bit 0 on every other directory source.
        for (soSource in soSources) {
            // Every e_2 that is not also a b_2 gets bit 0 of b set while other bits are kept, so b
            // = 2 becomes 3 and b = 3 stays 3. This loop also runs when soSources holds no b_2,
            // and then true is returned without d(0) being called.
            if (soSource is e_2 && soSource !is com.facebook.soloader.b_2) {
                val directorySource = soSource as e_2
                directorySource.b = 1 or directorySource.b
            }
        }
        Log.e("SoLoader", "Successfully recovered from /data/app disk failure.")
        return true
    }

    // Wires the dependency providers into a new component.
    fun buildComponent(): AppComponent {
        // Throws IllegalStateException naming Context when context is null, before any provider is
        // created.
        val context = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = AppComponent()
        component.singletonProvider = DoubleCheck.provider(SingletonSource.instance)
        val contextProvider = ContextProvider()
        contextProvider.context = context
        component.contextProvider = contextProvider
        val contextFactory = ContextFactory(contextProvider, 28)
        component.hostStateProvider = DoubleCheck.provider(ReactHostState(19, contextProvider, contextFactory))
        val boundContext = component.contextProvider
        component.clickListener = MrtItemClickListener(boundContext, 11)
        val moduleProvider = DoubleCheck.provider(ContextBoundProvider(boundContext, 9))
        component.moduleProvider = moduleProvider
        // The order matters: each later step reads providers already assigned to component, so
        // clickListener and moduleProvider must exist before the store provider that takes both.
        val clickListener = component.clickListener
        // This one storeProvider fills several slots below (twice in EStoreOrderBinding, three
        // times in ComponentWiring, twice in BannerBinding), so all of them share one instance.
        val storeProvider = DoubleCheck.provider(PairProvider(23, clickListener, moduleProvider))
        component.storeProvider = storeProvider
        val qrCodeWriter = QrCodeWriter(3)
        val storeContext = component.contextProvider
        val contextStoreProvider = ContextStoreProvider(storeContext, storeProvider, qrCodeWriter, 5)
        val singletonProvider = component.singletonProvider
        val hostStateProvider = component.hostStateProvider
        val orderBinding = EStoreOrderBinding(singletonProvider, hostStateProvider, contextStoreProvider, storeProvider, storeProvider)
        // wiring is filled field by field rather than through a constructor, and all seven
        // assignments happen before it reaches RootFactory.
        val wiring = ComponentWiring()
        wiring.contextProvider = storeContext
        wiring.hostStateProvider = hostStateProvider
        wiring.storeProvider = storeProvider
        wiring.contextStoreProvider = contextStoreProvider
        wiring.singletonProvider = singletonProvider
        wiring.secondStoreProvider = storeProvider
        wiring.thirdStoreProvider = storeProvider
        val bannerBinding = BannerBinding(singletonProvider, storeProvider, contextStoreProvider, storeProvider, 4)
        // rootProvider is set last because it depends on the order binding, the wiring and the
        // banner binding built from all earlier providers.
        component.rootProvider = DoubleCheck.provider(RootFactory(orderBinding, wiring, bannerBinding, 1))
        return component
    }

    companion object {
        @JvmStatic
        fun selectCredentialProvider(factory: AppComponentFactory): CredentialProvider? =
            if (Build.VERSION.SDK_INT >= 34) {
                PlatformProvider(factory.context).takeIf { it.isAvailableOnDevice() }
                    ?: factory.findCredentialProvider()
            } else if (Build.VERSION.SDK_INT <= 33) {
                factory.findCredentialProvider()
            } else {
                null
            }
    }

    // Only a single available OEM provider is accepted; more than one yields null.
    fun findCredentialProvider(): CredentialProvider? {
        val context = context
        // Reads this app's own package with service meta-data so the credential-provider key can
        // be looked up on each declared service.
        val packageInfo = context!!.packageManager.getPackageInfo(context.packageName, (PackageManager.GET_META_DATA or PackageManager.GET_SERVICES))
        val classNames = ArrayList<String>()
        val services = packageInfo.services
        if (services != null) {
            for (info in services) {
                // Services without meta-data or without this key are skipped.
                val className = info.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                if (className != null) {
                    classNames.add(className)
                }
            }
        }
        val candidates = ListUtils.toList(classNames)
        // With no declared class names, null is returned before any reflection.
        if (candidates.isEmpty()) {
            return null
        }
        var provider: CredentialProvider? = null
        for (className in candidates) {
            try {
                // Each class needs a public constructor taking a Context; any failure to load,
                // construct or cast is caught and that candidate is skipped.
                val instance = Class.forName(className).getConstructor(Context::class.java).newInstance(context) as CredentialProvider
                if (!instance.isAvailableOnDevice()) {
                    continue
                }
                // Traced: candidates [A unavailable, B available] return B; [A available, B
                // available] keep A, then B reaches the log and the return null below; [A
                // throwing, B available] return B.
                if (provider == null) {
                    provider = instance
                    continue
                }
                Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
            } catch (e: Throwable) {
                continue
            }
            return null
        }
        return provider
    }
}
