package com.twilio.sync.client.java

import android.content.Context
import com.twilio.sync.client.SyncClient
import com.twilio.sync.client.clearAllCaches
import com.twilio.sync.client.clearCacheForAccount
import com.twilio.sync.client.clearCacheForOtherAccounts
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.TokenProvider
import com.twilio.sync.client.java.utils.createSyncClient
import com.twilio.sync.utils.SyncConfig
import com.twilio.twilsock.util.toClientMetadata
import com.twilio.util.AccountDescriptor
import com.twilio.util.ApplicationContextHolder
import kotlin.jvm.JvmStatic

object SyncClientFactory {

    @JvmStatic
    @JvmOverloads
    fun create(
        context: Context,
        tokenProvider: TokenProvider,
        useLastUserCache: Boolean = true,
        config: SyncConfig = SyncConfig(),
        listener: SuccessListener<SyncClientJava>,
    ) {
        // The application context is kept instead of the passed one, so an Activity is not held
        // past its lifecycle. It is stored before createSyncClient runs.
        val applicationContext = context.applicationContext
        ApplicationContextHolder.setApplicationContext(applicationContext)
        createSyncClient(
            tokenProvider,
            useLastUserCache,
            config,
            context.toClientMetadata("4.0.0-4c1bdb723", "sync"),
            listener
        )
    }

    /**
     * Deletes sync data stored on the device for the given account.
     *
     * @param context Android application context
     * @param account Account descriptor
     */
    @JvmStatic
    fun clearCacheForAccount(context: Context, account: AccountDescriptor) {
        SyncClient.clearCacheForAccount(context, account)
    }

    /**
     * Deletes sync data stored on the device for all accounts except the given one.
     *
     * @param context Android application context
     * @param account Account descriptor whose data is kept
     */
    @JvmStatic
    fun clearCacheForOtherAccounts(context: Context, account: AccountDescriptor) {
        SyncClient.clearCacheForOtherAccounts(context, account)
    }

    /**
     * Deletes sync data stored on the device for all accounts.
     *
     * @param context Android application context
     */
    @JvmStatic
    fun clearAllCaches(context: Context) {
        SyncClient.clearAllCaches(context)
    }
}
