package app.badge.data;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Actions a module card asks of the screen hosting the module.
 */
public interface ModuleActionListener {

    /** Opens the details of the content of a full-bleed (or button) module, preferring the network given. */
    void moduleFullBleedInfoAction(ContentData contentData, String network);
}
