/*
 * Builds and runs the post-login startup work as one Single<Boolean>. createSequence pulls
 * dependencies from AppManager's provider and assembles a StartupSequence of five sequential tasks
 * plus seven parallel ones. The static build wraps the resulting Completable: on completion a
 * REFRESH_UI local broadcast is sent and the subscriber receives true, and on failure the error is
 * forwarded. Call enableBackgroundVending before build, because its value is read only while the
 * sequence is being created.
 */
package com.symerex.client.connect.core.login;

import android.content.Context;
import android.content.Intent;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.remotelogging.RemoteLoggingManager;
import com.symerex.client.connect.core.login.tasks.BulkAccountCheckTask;
import com.symerex.client.connect.core.login.tasks.InitializeRecordingManager;
import com.symerex.client.connect.core.login.tasks.SuspendAccountCheckTask;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.sequencer.tasks.DeviceRegistration;
import com.symerex.client.vending.VendingManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.blur.AppPreferences;
import app.di.providers.ConnectSubcomponent;
import app.logging.AppLogger;
import app.recording.RecordingRefreshPolicyHandler;
import app.client.common.connect.core.startup.tasks.AppStartupTask;
import app.client.common.connect.core.startup.tasks.ContextStartupTask;
import app.client.common.connect.core.startup.tasks.IpLocationStartupTask;
import app.client.common.connect.core.startup.tasks.PrefsModelStartupTask;
import app.client.common.connect.core.startup.tasks.ProfilePrefsStartupTask;
import app.client.common.connect.core.startup.tasks.RemoteLoggingStartupTask;
import app.startup.thumbnails.ThumbnailStartupTask;
import app.client.common.connect.core.startup.tasks.VendingStartupTask;
import app.startup.task.StartupTask;
import app.client.common.connect.core.startup.sequence.builder.StartupSequence;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Single;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class LoginSequenceBuilder {
    private static final String TAG = LoginSequenceBuilder.class.getSimpleName();

    /**
     * Static, so every builder instance shares it; both build and the completion path clear it
     * through unsubscribeSequenceSubscription.
     */
    private static Subscription mSequenceSubscription;
    /**
     * Passed to VendingStartupTask when the sequence is created, and defaults to false.
     */
    private boolean mEnableBackgroundVending = false;

    public LoginSequenceBuilder() {
    }

    private Completable createSequence(Context context) {
        ConnectSubcomponent dependencyProvider = AppManager.getDependencyProvider();
        ProfileManager profileManager = dependencyProvider.provideProfileManager();
        RecordingRefreshPolicyHandler recordingRefreshPolicyHandler = dependencyProvider.provideRecordingRefreshPolicyHandler();
        AuthController authController = dependencyProvider.provideAuthController();

        // List order is the order handed to inSequence: remote logging is placed before the bulk
        // account check, which comes before the IP location task.
        List<StartupTask> inSequence = new ArrayList<>();
        inSequence.add(new RemoteLoggingStartupTask(context, RemoteLoggingManager.INSTANCE));
        inSequence.add(new BulkAccountCheckTask(context, profileManager));
        inSequence.add(new IpLocationStartupTask(context, dependencyProvider.provideIpLocationManager()));
        inSequence.add(new AppStartupTask(context));
        inSequence.add(new VendingStartupTask(mEnableBackgroundVending, authController, profileManager, VendingManager.getInstance(),
                dependencyProvider.provideClientDictionary(), context));

        // The parallel tasks receive the same ProfileManager and AuthController as the sequential
        // ones, because all are resolved once at the top of this method.
        return new StartupSequence().inSequence(inSequence)
                .inParallel(new StartupTask[]{new SuspendAccountCheckTask(context, profileManager),
                        new InitializeRecordingManager(RecordingManager.INSTANCE, authController, profileManager, recordingRefreshPolicyHandler, AppPreferences.getInstance(), context),
                        new ProfilePrefsStartupTask(profileManager, AppPreferences.getInstance(), context),
                        new DeviceRegistration(dependencyProvider.provideDeviceManager(), dependencyProvider.provideLoginController(), DeviceRegistration.SequenceType.LOGIN, context),
                        new ThumbnailStartupTask(context, profileManager, AppPreferences.getInstance(), dependencyProvider.provideDashUrlManager(), dependencyProvider.provideDeviceInfo(), AppManager.getAppInfo()),
                        new PrefsModelStartupTask(dependencyProvider.providePrefsModel(), context),
                        new ContextStartupTask(context)}
                ).build()
                .toCompletable();
    }

    private static void unsubscribeSequenceSubscription() {
        // The null and isUnsubscribed checks make repeated calls harmless, and the field is reset
        // to null only after an active subscription is cancelled.
        if (mSequenceSubscription != null && !mSequenceSubscription.isUnsubscribed()) {
            mSequenceSubscription.unsubscribe();
            mSequenceSubscription = null;
        }
    }

    public Single<Boolean> build(Context context) {
        // Cancels whatever the shared field still holds before a new sequence is created.
        unsubscribeSequenceSubscription();

        Completable sequenceCompletable = createSequence(context);
        return build(sequenceCompletable, context);

    }

    public LoginSequenceBuilder enableBackgroundVending(boolean value) {
        mEnableBackgroundVending = value;
        return this;
    }

    private static Single<Boolean> build(Completable loginSequenceCompletable, Context context) {
        // Single.create runs this body for each subscriber, so every subscription to the returned
        // Single subscribes to the login Completable again.
        return Single.create(subscriber -> {
            Action0 onComplete = () -> {
                AppLogger.getLog().i(TAG, "sLoginSeqComplete.set: {}", true);

                // The UI refresh broadcast is sent before the subscriber check, so it goes out
                // even when the caller has already unsubscribed.
                Intent intent = new Intent("com.symerex.mobiconnect.REFRESH_UI");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                AppLogger.getLog().i(TAG, "REFRESH_UI complete");

                if (!subscriber.isUnsubscribed()) {
                    AppLogger.getLog().i(TAG, "post auth login sequence complete, calling subscriber");
                    // The only value this Single emits is true; failures arrive through onError,
                    // never as false.
                    subscriber.onSuccess(true);
                } else {
                    AppLogger.getLog().i(TAG, "post auth login sequence complete, but subscriber is unsubscribed");
                }
                // Runs after every completion, whether or not the subscriber was still listening.
                unsubscribeSequenceSubscription();
            };

            Action1<Throwable> onError = error -> {
                AppLogger.getLog().e(TAG, "Login sequence error occurred {}", error);
                // Unlike the completion path, an error sends no broadcast and leaves the shared
                // subscription field untouched.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(error);
                }
            };

            loginSequenceCompletable.subscribe(onComplete, onError);
        });
    }

}
