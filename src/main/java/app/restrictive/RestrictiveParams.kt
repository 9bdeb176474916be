/*
 * Holds per-event parameter rules parsed from the restrictive-params JSON in the app settings, and
 * answers lookups against them. loadConfig fetches the settings and parses the text, then rebuilds
 * the shared list and name set, and getRestrictiveParam reads that list. Both calls first check
 * CrashGuard.isCrashing and return at once if it reports this object. Plain exceptions are
 * swallowed, and other Throwables go to CrashGuard.handle.
 */
package app.restrictive

import guard.CrashGuard
import org.json.JSONObject
import sdk.SdkContext
import common.AppSettings
import common.JsonUtils
import common.SettingsManager
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveParams {

    private var enabled = false

    /**
     * Filled by loadConfig and read by getRestrictiveParam, so lookups find nothing until a load
     * has stored entries.
     */
    private val restrictiveEntries = mutableListOf<RestrictiveEntry>()

    private val processEventNames = CopyOnWriteArraySet<String>()

    /**
     * Scans a copy of the entries and returns the value under paramKey in the first entry whose
     * eventName matches, or null. For example, with an entry for purchase that maps email to
     * hashed, the call (purchase, email) returns hashed.
     */
    fun getRestrictiveParam(eventName: String?, paramKey: String?): String? {
        if (CrashGuard.isCrashing(this)) return null
        return try {
            restrictiveEntries
                .toList()
                .firstNotNullOfOrNull { entry ->
                    if (eventName != entry.eventName) return@firstNotNullOfOrNull null
                    entry.params.keys.firstNotNullOfOrNull { arrayKey ->
                        entry.params[arrayKey]?.takeIf { paramKey == arrayKey }
                    }
                }
        } catch (e: Exception) {
            null
        } catch (e: Throwable) {
            CrashGuard.handle(this, e);
            null
        }
    }

    fun loadConfig() {
        if (CrashGuard.isCrashing(this)) return
        val json: JSONObject = try {
            val fetchedAppSettings: AppSettings? = SettingsManager.queryAppSettings(
                SdkContext.getAppId(),
                false
            )

            if (fetchedAppSettings == null) {
                return
            }

            val restrictiveParams = fetchedAppSettings.restrictiveParams

            if (restrictiveParams == null || restrictiveParams.length == 0) return
            JSONObject(restrictiveParams)
        } catch (e: Exception) {
            return
        } catch (e: Throwable) {
            CrashGuard.handle(this, e);
            return
        }

        // The list is cleared only after the JSON has parsed, so absent settings, empty text or
        // malformed JSON leave the earlier entries in place.
        try {
            restrictiveEntries.clear();
        } catch (e: Exception) {
            return
        } catch (e: Throwable) {
            CrashGuard.handle(this, e);
            return
        }

        try {
            processEventNames.clear()
            val keys = json.keys()

            while (keys.hasNext()) {
                val eventName = keys.next()
                // getJSONObject throws if an event's value is not an object, and the catch below
                // then ends the loop with the entries added so far kept.
                val opt = json.getJSONObject(eventName)
                if (opt != null) {
                    val restrictiveParams = opt.optJSONObject("restrictive_param")
                    val params = HashMap<String, String>()
                    val entry = RestrictiveEntry().apply {
                        this.eventName = eventName
                        this.params = params
                    }

                    // An entry is stored only when the event has a restrictive_param object. An
                    // event that has only process_event_name lands in the name set alone.
                    if (restrictiveParams != null) {
                        entry.params = JsonUtils.jsonToStringMap(restrictiveParams)
                        restrictiveEntries.add(entry)
                    }

                    if (opt.has("process_event_name")) {
                        processEventNames.add(eventName)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashGuard.handle(this, e);
        }
    }
}
