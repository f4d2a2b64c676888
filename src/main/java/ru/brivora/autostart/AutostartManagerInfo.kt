package ru.brivora.autostart

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import ru.brivora.R

/**
 * One vendor's autostart (or battery) manager: the activities that may open it on this vendor's
 * devices, tried in order.
 */
class AutostartManagerInfo(val vendor: String, private val components: List<ComponentName>) {

    /**
     * Only resolves the intents and starts nothing. One resolvable component is enough.
     */
    private fun isAvailable(ctx: Context): Boolean {
        return components.any { ctx.packageManager.resolveActivity(intentFor(it), 0) != null }
    }

    /**
     * Starts the first of the manager's activities that starts; false when none does.
     */
    fun showTargetActivity(activity: Activity): Boolean {
        // Components are tried in array order, so the preferred screen must come first in the
        // resources.
        for (component in components) {
            // ActivityNotFoundException and SecurityException move on to the next component. Any
            // other exception leaves the method.
            try {
                activity.startActivity(intentFor(component))
                return true
            } catch (e: ActivityNotFoundException) {
                Log.w(TAG, "No activity $component")
            } catch (e: SecurityException) {
                Log.w(TAG, "Not allowed to start $component")
            }
        }
        return false
    }

    private fun intentFor(component: ComponentName): Intent {
        // The same intent is used to resolve and to start, so isAvailable and showTargetActivity
        // agree on what exists.
        return Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    companion object {
        private const val TAG = "AutostartManagerInfo"

        /**
         * The vendors in the order of R.array.vendor_prefixes, each with its packages and classes
         * arrays (one activity per index).
         */
        private val VENDORS = listOf(
            Triple("asus", R.array.asus_packages, R.array.asus_classes),
            Triple("huawei", R.array.huawei_packages, R.array.huawei_classes),
            Triple("iqoo", R.array.iqoo_packages, R.array.iqoo_classes),
            Triple("lenovo", R.array.lenovo_packages, R.array.lenovo_classes),
            Triple("meizu", R.array.meizu_packages, R.array.meizu_classes),
            Triple("miui", R.array.miui_packages, R.array.miui_classes),
            Triple("oppo", R.array.oppo_packages, R.array.oppo_classes),
            Triple("samsung", R.array.samsung_packages, R.array.samsung_classes),
            Triple("vivo", R.array.vivo_packages, R.array.vivo_classes)
        )

        private fun load(ctx: Context, vendor: String, packagesId: Int, classesId: Int): AutostartManagerInfo {
            val packages = ctx.resources.getStringArray(packagesId)
            val classes = ctx.resources.getStringArray(classesId)
            // Pairs the arrays by index and drops entries past the shorter one: 3 packages and 2
            // classes give 2 components.
            val components = packages.indices.filter { it < classes.size }.map {
                val cls = classes[it]
                // A class that starts with "." is relative to its package: "com.a" and ".B" give
                // "com.a.B".
                ComponentName(packages[it], if (cls.startsWith(".")) packages[it] + cls else cls)
            }
            return AutostartManagerInfo(vendor, components)
        }

        /**
         * The index in VENDORS of this device's vendor, found by Build.MANUFACTURER against
         * vendor_prefixes; -1 when none matches.
         */
        private fun deviceVendorIndex(ctx: Context): Int {
            // A null manufacturer means no vendor. Both sides are lower-cased, so the match
            // ignores case.
            val manufacturer = Build.MANUFACTURER?.lowercase() ?: return -1
            val prefixes = ctx.resources.getStringArray(R.array.vendor_prefixes)
            // The first matching prefix wins. Indices past VENDORS are skipped, and so are empty
            // prefixes, which would match every manufacturer.
            return prefixes.indices.firstOrNull {
                it < VENDORS.size && prefixes[it].isNotEmpty() && manufacturer.startsWith(prefixes[it].lowercase())
            } ?: -1
        }

        /**
         * All known vendor managers, this device's vendor first; with onlyAvailable, only those
         * with an activity that resolves on this device.
         */
        @JvmStatic
        fun getKnownAutostartManagers(ctx: Context, onlyAvailable: Boolean): List<AutostartManagerInfo> {
            val own = deviceVendorIndex(ctx)
            // Own vendor first, then the rest in VENDORS order: with own = 2 the order is 2, 0, 1,
            // 3, …, 8.
            val order = if (own >= 0) listOf(own) + VENDORS.indices.filter { it != own } else VENDORS.indices.toList()
            // Every call reads the resources again; nothing is cached.
            return order.map { load(ctx, VENDORS[it].first, VENDORS[it].second, VENDORS[it].third) }
                .filter { !onlyAvailable || it.isAvailable(ctx) }
        }

        /**
         * This device's vendor manager, or the dummy one when the vendor is not known.
         */
        @JvmStatic
        fun getDefaultAutostartManager(ctx: Context): AutostartManagerInfo {
            val own = deviceVendorIndex(ctx)
            if (own >= 0) return load(ctx, VENDORS[own].first, VENDORS[own].second, VENDORS[own].third)
            // The dummy manager has its own arrays and is not in VENDORS, so
            // getKnownAutostartManagers never returns it.
            return load(ctx, "dummy", R.array.dummy_packages, R.array.dummy_classes)
        }
    }
}
