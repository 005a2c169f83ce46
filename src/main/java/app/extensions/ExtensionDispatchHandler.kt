package app.extensions

import com.symerex.client.connect.core.extensions.AppExtension
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Called when an interface function on an [AppExtension] type is invoked on the object's proxy.
 * Forwards the invocation to all registered [AppExtension] implementations.
 */
internal object ExtensionDispatchHandler : InvocationHandler {

    /**
     * Dispatch implementation for all proxy method.
     *
     * @param proxy the proxy instance
     * @param method the method being invoked on the proxy instance
     * @param args the method arguments such as String, Boolean, Int, etc.
     */
    fun dispatch(proxy: Any, method: Method, args: Array<out Any?>?) {
        // Every registered extension gets the call in set order. The proxy returns nothing, so
        // results are dropped.
        AppExtensionRegistry.appExtensions.forEach { appExtension ->
            args?.let {
                // A no-argument method arrives with null args, so it is invoked without spreading
                // them.
                method.invoke(appExtension, *it)
            } ?: method.invoke(appExtension)
        }
    }

    /**
     * @see InvocationHandler.invoke
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?) = dispatch(
        proxy = proxy,
        method = method,
        args = args
    )
}
