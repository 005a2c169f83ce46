/*
 * Builds one startup task from four tasks that run in sequence: Vid setup, client config, remote
 * logging and the client dictionary. The result is handed back as a Completable for the caller to
 * subscribe to and wait on.
 */
package f.f.a.c.b.provider;

import android.app.Activity;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.remotelogging.RemoteLoggingManager;

import app.di.providers.ConnectSubcomponent;
import f.f.a.c.b.di.activity.ActivityHolder;
import app.startup.task.StartupTask;
import f.f.a.c.b.provider.startup.builder.StartupTaskBuilder;
import f.f.a.c.b.provider.tasks.ClientConfigTask;
import f.f.a.c.b.provider.tasks.ClientDictionaryTask;
import f.f.a.c.b.provider.tasks.RemoteLoggingTask;
import app.vid.VidManager;
import f.f.a.c.b.vid.VidStartupTask;

import rx.Completable;

public class ProviderChangeHelper {

    public Completable changeProvider(Activity activity) {
        // Only the Vid task receives the activity itself; the other tasks get the application
        // context.
        final Context applicationContext = activity.getApplicationContext();
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(applicationContext);
        // Config and dictionary objects come from the app-wide dependency provider rather than
        // being created here.
        final ConnectSubcomponent dependencyProvider = AppManager.getDependencyProvider();

        final ActivityHolder activityHolder = new ActivityHolder(activity);

        // Order matters: each task starts only after the one before it in this array.
        StartupTask startupTask = new StartupTaskBuilder().inSequence(new StartupTask[]{
                new VidStartupTask(activity, manager, activityHolder, VidManager.getInstance()),
                new ClientConfigTask(applicationContext, dependencyProvider.provideClientConfig()),
                new RemoteLoggingTask(applicationContext, RemoteLoggingManager.INSTANCE),
                new ClientDictionaryTask(dependencyProvider.provideClientDictionary(), manager, applicationContext)
        }).build();

        return startupTask.toCompletable();
    }
}
