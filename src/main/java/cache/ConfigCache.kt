/*
 * Holds the stored-config task; null until a handler's then sets it.
 */
package cache

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.b_2

class ConfigCache {
    var cachedTask: Task<b_2?>? = null
}
