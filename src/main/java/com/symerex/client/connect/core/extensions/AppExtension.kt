package com.symerex.client.connect.core.extensions

/**
 * A plug-in to the app, named in the manifest meta-data (see [AppExtensionRegistry]). Calls made
 * on [AppExtensionRegistry] reach every registered extension.
 */
interface AppExtension
