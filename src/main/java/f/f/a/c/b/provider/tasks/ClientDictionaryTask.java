/*
 * Startup task that downloads the dictionary with a fresh LanguageSelector and sends a local
 * ACTION_DOWNLOAD_TASK_COMPLETED broadcast when the download ends.
 */
package f.f.a.c.b.provider.tasks;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.Constants;

import app.dictionary.ClientDictionary;
import app.dictionary.LanguageSelector;
import app.startup.task.StartupTask;

/**
 * Downloads the provider's dictionary, then tells the waiting screens (the provider list) that
 * the download is over, whether it worked or not.
 */
public class ClientDictionaryTask extends StartupTask {
    private final ClientDictionary dictionary;
    private final LocalBroadcastManager broadcastManager;

    public ClientDictionaryTask(ClientDictionary dictionary, LocalBroadcastManager broadcastManager, Context context) {
        super(context);
        this.dictionary = dictionary;
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void execute() {
        // The broadcast is attached with doAfterTerminate, so when it is sent it comes after the
        // subscriber's taskComplete or taskError has already run.
        dictionary.downloadDictionary(new LanguageSelector(), getContext())
                .doAfterTerminate(() -> broadcastManager.sendBroadcast(new Intent(Constants.ACTION_DOWNLOAD_TASK_COMPLETED)))
                .subscribe(this::taskComplete, this::taskError);
    }

    @Override
    public boolean isCompleted() {
        // Never reports itself completed.
        return false;
    }
}
