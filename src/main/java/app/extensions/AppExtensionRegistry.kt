package app.extensions

import com.symerex.client.connect.core.extensions.AppExtension
import java.lang.reflect.Proxy

/**
 * Extension registry which allows registering and storing multiple [AppExtension]
 * instances.
 */
object AppExtensionRegistry {

    /**
     * The set of conforming [AppExtension].
     */
    val appExtensions = mutableSetOf<AppExtension>()

    /**
     * A dynamic proxy implementation of [AppExtension] that dispatches
     * all calls to its implementations.
     */
    val proxy =
        AppExtension::class.java.let { interfaceClass ->
            Proxy.newProxyInstance(
                interfaceClass.classLoader,
                arrayOf(interfaceClass),
                ExtensionDispatchHandler
            ) as AppExtension
        }
}
