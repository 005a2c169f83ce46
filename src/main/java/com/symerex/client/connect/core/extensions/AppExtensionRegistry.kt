package com.symerex.client.connect.core.extensions

import android.content.Context
import android.content.pm.PackageManager
import app.logging.AppLogger
import kotlin.jvm.JvmStatic

/**
 * The [AppExtensionRegistry] provides API's to register [AppExtension] classes with the app.
 * [AppExtension]'s are registered by placing meta-data in your AndroidManifest.xml whose name matches
 * `com.symerex.client.connect.appextension.<name>` and whose value is the extension's class name,
 *   i.e. <meta-data android:name="com.symerex.client.connect.appextension.Sample"
 *               android:value="com.example.appextension.SampleAppExtension"/>
 *
 * All [AppExtension] calls on this object are forwarded to the shared extension proxy.
 */
object AppExtensionRegistry : AppExtension by app.extensions.AppExtensionRegistry.proxy {
    private const val TAG = "ExtensionRegistry"

    /**
     * [registerMobiAppExtensions] function registers the extensions listed in the manifest meta-data
     */
    @JvmStatic
    fun registerMobiAppExtensions(context: Context) {
        // read the manifest meta-data of the application
        val packageInfo = context.packageManager.getPackageInfo(context.packageName,
                PackageManager.GET_META_DATA)
        val bundle = packageInfo.applicationInfo?.metaData
        // The pattern accepts exactly one name segment after the prefix, so a key like
        // `...appextension.a.b` is skipped.
        val regex = "^com\\.symerex\\.client\\.connect\\.appextension\\.[^.]+$".toRegex()
        // A null bundle means the application declares no meta-data, and then nothing is
        // registered.
        bundle?.keySet()?.forEach { key ->
            if (regex.matches(key)) {
                // Meta-data given as a number or boolean reads back as null here and is logged
                // rather than loaded.
                val value = bundle.getString(key)
                if (value != null) {
                    loadExtension(value)
                } else {
                    AppLogger.getLog().w(TAG, "appextension metadata value $key not a class name!")
                }
            }
        }
    }

    private fun loadExtension(clazzName: String) {
        try {
            val clazz = Class.forName(clazzName)
            if (AppExtension::class.java.isAssignableFrom(clazz)) {
                // The class must have a public no-argument constructor; errors from instantiation
                // are not caught here and propagate to the caller.
                app.extensions.AppExtensionRegistry.appExtensions.add(clazz.newInstance() as AppExtension)
                AppLogger.getLog().d(TAG, "registered extension $clazzName")
            } else {
                AppLogger.getLog().w(TAG, "class $clazzName not an AppExtension class")
            }
        } catch (ex: ClassNotFoundException) {
            AppLogger.getLog().e(TAG, "$ex")
        }
    }
}
