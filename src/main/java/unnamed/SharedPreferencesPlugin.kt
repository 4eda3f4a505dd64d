/*
 * Answers string get and set calls from a Preferences DataStore opened on first use. Both branches
 * block the calling thread with runBlocking until the store read or edit finishes.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The shared_preferences plugin's host side, on channel plugins.flutter.io/shared_preferences_android:
 * "setString" {key, value} and "getString" {key}, kept in the DataStore file
 * files/datastore/FlutterSharedPreferences.preferences_pb.
 */
class SharedPreferencesPlugin(context: Context) : MethodCallHandler {
    /**
     * The lazy delegate creates one DataStore per plugin instance, on the first call that touches
     * the store.
     */
    private val store by lazy {
        val file = PreferencesFileProvider(DataStoreFileProvider(context, PreferenceStoreSpec(STORE_NAME)))
        PreferenceDataStoreFactory.create(produceFile = file::invoke)
    }

    override fun handleMethodCall(call: SharedPrefsRequest, result: SharedPrefsResult) {
        // The arguments map and its string "key" are read before the method is checked, so an
        // unknown method with other arguments throws instead of reaching notImplemented.
        val args = call.arguments as Map<*, *>
        val key = stringPreferencesKey(args["key"] as String)
        when (call.method) {
            "setString" -> {
                runBlocking { store.edit { it[key] = args["value"] as String } }
                // The reply is sent only after the edit has completed.
                SwitchableAction(PrefsResultHolder(result), 1).invoke()
            }
            "getString" -> result.success(runBlocking { store.data.first()[key] })
            else -> result.notImplemented()
        }
    }

    companion object {
        const val CHANNEL = "plugins.flutter.io/shared_preferences_android"
        const val STORE_NAME = "FlutterSharedPreferences"
    }
}
