/*
 * Supplies a CellBinder that ignores play and record requests: both overrides have empty bodies,
 * so anything routed through it for an episode produces no action.
 */
package app.detail.episode;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;

import app.modules.ModuleDecorator;
import app.ui.blur.CellBinder;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Episode actions that do nothing.
 */
public class NoOpEpisodeActions extends CellBinder {

    @Override
    public void onPlayRequested(Activity activity, ContentData episode, ModuleViewHolderContract vh, ModuleDecorator decorator) {
    }

    @Override
    public void onRecordRequested(Activity activity, ContentData episode, ModuleViewHolderContract vh, ModuleDecorator decorator) {
    }
}
