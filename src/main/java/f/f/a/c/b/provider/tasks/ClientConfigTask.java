/*
 * Startup task that loads the client config from the backend core services. After a successful
 * load it starts Nielsen measurement when the config enables it and hands the AB config to the
 * experiment provider. The task completes on success and reports the load error otherwise.
 */
package f.f.a.c.b.provider.tasks;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.data.ab.ABConfig;

import app.blur.config.ConfigKeys;
import app.nielsen.NielsenManager;
import app.startup.task.StartupTask;

/**
 * Loads the client config of the (new) provider from the backend.
 */
public class ClientConfigTask extends StartupTask {
    private final ClientConfig clientConfig;

    public ClientConfigTask(Context context, ClientConfig clientConfig) {
        super(context);
        this.clientConfig = clientConfig;
    }

    @Override
    public void execute() {
        // The two doOnCompleted actions run in order before taskComplete; on a failed load neither
        // runs and taskError receives the error.
        clientConfig.load(getContext(), AppManager.getDependencyProvider().provideRestConnector().getCoreServices(getContext()))
                .doOnCompleted(this::startNielsen)
                .doOnCompleted(() -> AppManager.getModels().getExperimentProvider()
                        .setABConfig(clientConfig.getObject(ConfigKeys.AB_CONFIG, ABConfig.class)))
                .subscribe(this::taskComplete, this::taskError);
    }

    /** Nielsen measurement runs when the client config turns it on ("enable_nielsen_logging"). */
    private void startNielsen() {
        if (clientConfig.getBoolean(ConfigKeys.ENABLE_NIELSEN_LOGGING)) {
            NielsenManager.getInstance().init(getContext());
        }
    }

    @Override
    public boolean isCompleted() {
        // Never reports itself completed.
        return false;
    }
}
