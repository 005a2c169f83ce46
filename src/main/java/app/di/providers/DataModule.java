/*
 * Turns the REST connector into guide API services, then combines the plain and secure guide APIs
 * with the AuthController into the on-demand ContentSearchService.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;

import app.cache.paging.ContentSearchService;

/**
 * Guide REST services of the session graph (plain and secure connectors) and the on-demand search
 * built on them.
 */
public class DataModule {

    public GuideAPI provideGuideAPI(Context context, MobiRestConnector mobiRestConnector) {
        return mobiRestConnector.getGuideServices(context);
    }

    public GuideAPI provideSecureGuideAPI(Context context, MobiRestConnector mobiRestConnector) {
        // Built the same way as provideGuideAPI; the connector passed in is what makes it the
        // secure variant.
        return mobiRestConnector.getGuideServices(context);
    }

    public ContentSearchService provideOnDemand(GuideAPI guideAPI, GuideAPI secureGuideAPI, AuthController authController) {
        return new ContentSearchService(guideAPI, secureGuideAPI, authController);
    }
}
