/*
 * Connects to the service, opens the account's cache, and builds the client that sits over one
 * connection, one SQL driver and one shared subscription manager and repository. createInternal
 * connects first, because the account descriptor that picks the cache comes from the connection.
 * It then clears caches as configured, opens the driver and loads the resource links, and hands
 * all of these to SyncClientImpl. The client's connection state follows the connection's observer
 * callbacks and is republished on shared flows. Shutdown runs in fixed order inside the client's
 * scope, and a separate scope releases the dispatcher only after that scope's job has finished.
 */
package com.twilio.sync.client

import com.squareup.sqldelight.db.SqlDriver
import com.twilio.sync.cache.SyncCache
import com.twilio.sync.cache.getOrPutLinks
import com.twilio.sync.cache.persistent.DriverFactory
import com.twilio.sync.operations.GetConfigurationOperation
import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.subscriptions.SubscriptionManager
import com.twilio.sync.utils.ConnectionState
import com.twilio.sync.utils.SyncConfig
import com.twilio.twilsock.client.ClientMetadata
import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.client.TwilsockObserver
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.util.AccountDescriptor
import com.twilio.util.ApplicationContextHolder
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import com.twilio.util.shutdown
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi

/**
 * Lives outside any client's scope, so it can wait for a cancelled client job to finish; the
 * SupervisorJob keeps one failed launch from cancelling the others.
 */
private val shutdownScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/**
 * The client: the entity APIs over one connection, one cache and one single-thread [dispatcher].
 */
@OptIn(ExperimentalSerializationApi::class)
internal class SyncClientImpl(
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val twilsock: Twilsock,
    private val driver: SqlDriver,
    private val account: AccountDescriptor,
    subscriptionManager: SubscriptionManager,
    repository: SyncRepository,
) : SyncClient {
    // With an unbounded extra buffer, tryEmit never fails for lack of space; there is no replay,
    // so a collector that subscribes later misses earlier states.
    private val onConnectionStateChanged = MutableSharedFlow<ConnectionState>(extraBufferCapacity = Int.MAX_VALUE)
    private val onError = MutableSharedFlow<ErrorInfo>(extraBufferCapacity = Int.MAX_VALUE)

    // Starts as Connected because createInternal calls connect() before building the client; after
    // that it changes only through setConnectionState.
    override var connectionState = ConnectionState.Connected
        private set

    override val events = object : SyncClient.Events {
        override val onConnectionStateChanged = this@SyncClientImpl.onConnectionStateChanged
        override val onError = this@SyncClientImpl.onError
    }

    // All four entity APIs share the same scope, subscription manager and repository, so they
    // share one cache and one set of subscriptions.
    override val documents = DocumentsImpl(coroutineScope, subscriptionManager, repository)

    override val lists = ListsImpl(coroutineScope, subscriptionManager, repository)

    override val maps = MapsImpl(coroutineScope, subscriptionManager, repository)

    override val streams = StreamsImpl(coroutineScope, subscriptionManager, repository)

    init {
        // Registered in init, so the connection reports state changes to the client only from
        // construction onward.
        twilsock.addObserver(
            TwilsockObserver(
                onConnected = { setConnectionState(ConnectionState.Connected) },
                onDisconnected = { setConnectionState(ConnectionState.Disconnected) },
            )
        )
    }

    private fun setConnectionState(state: ConnectionState) {
        // The field is set before the emit, so a collector that reads connectionState sees the new
        // value.
        connectionState = state
        onConnectionStateChanged.tryEmit(state)
    }

    override fun shutdown(logout: Boolean) {
        // The job is taken before anything is cancelled, so the second launch can join it and wait
        // for every coroutine of the client's scope to end.
        val job = coroutineScope.coroutineContext.job
        coroutineScope.launch {
            // The connection goes first and the driver second; the cancel comes last because it
            // also cancels this coroutine, and any step after it would not run.
            twilsock.shutdown()
            driver.close()
            if (logout) SyncClient.clearCacheForAccount(ApplicationContextHolder.getApplicationContext(), account)
            // The TwilioException with ClientShutdown as cause is what
            // SyncClientSynchronizer.shutdown checks to tell an already shut down client from
            // other cancellations.
            coroutineScope.cancel(CancellationException("Client shutdown", TwilioException(ErrorInfo(ErrorReason.ClientShutdown))))
        }
        shutdownScope.launch {
            job.join()
            // The dispatcher is released only after the client's job has completed, so no
            // coroutine of the client is still queued on it.
            shutdown(dispatcher)
        }
    }
}

/** Where the client asks the service for the links of its resources. */
private const val CONFIGURATION_URL = "https://cds.us1.twilio.com/v4/Configuration"

/**
 * Connects to the service and opens the cache of the account that the token belongs to; returns
 * the client, whose calls all run in [coroutineScope] on [dispatcher].
 */
@OptIn(ExperimentalSerializationApi::class)
internal suspend fun createInternal(
    dispatcher: CoroutineDispatcher,
    coroutineScope: CoroutineScope,
    useLastUserCache: Boolean,
    config: SyncConfig,
    clientMetadata: ClientMetadata,
    twilsock: Twilsock?,
    getToken: suspend () -> String,
): SyncClient {
    // A caller-supplied connection is used as is; otherwise a new one is built that gets its token
    // from getToken.
    val connection = twilsock ?: Twilsock(coroutineScope, getToken, clientMetadata)
    connection.connect()
    val account = connection.accountDescriptor
    val context = ApplicationContextHolder.getApplicationContext()
    val cacheConfig = config.cacheConfig
    // Clearing runs before the driver is opened, so useLastUserCache = false gives this account an
    // empty cache.
    if (!useLastUserCache) SyncClient.clearCacheForAccount(context, account)
    if (cacheConfig.cleanupPersistentCacheForOtherUsers) SyncClient.clearCacheForOtherAccounts(context, account)

    // When usePersistentCache is false, the database is in memory and nothing outlives the client.
    val driver = DriverFactory().createDriver(account, isInMemoryDatabase = !cacheConfig.usePersistentCache)
    val cache = SyncCache(SyncCache.createDatabase(driver))
    // One CommandsConfig is shared by the configuration request, the subscription manager and the
    // repository.
    val commandsConfig = CommandsConfig()
    // The driver and connection are closed before rethrowing because no client exists yet to close
    // them later.
    val links = try {
        cache.getOrPutLinks {
            GetConfigurationOperation(coroutineScope, commandsConfig, CONFIGURATION_URL)
                .makeRequest(connection).links.toLinks()
        }
    } catch (e: Throwable) {
        driver.close()
        connection.shutdown()
        throw e
    }
    val subscriptionManager = SubscriptionManager(coroutineScope, connection, links.subscriptions, commandsConfig)
    val repository = SyncRepository(coroutineScope, cache, connection, commandsConfig, links, subscriptionManager)
    val client = SyncClientImpl(coroutineScope, dispatcher, connection, driver, account, subscriptionManager, repository)
    // Callers get the synchronizing wrapper, not SyncClientImpl itself.
    return SyncClientSynchronizer(coroutineScope, client)
}
