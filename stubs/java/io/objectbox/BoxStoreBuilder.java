// Stands in for ObjectBox's runtime (native engine not served for Arm): configures and opens an in-memory BoxStore.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entities = new ArrayList<>();
    String name = "objectbox";
    File directory;
    File filesDir;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    /**
     * ObjectBox refuses a name containing slashes; this stub stores any name as given.
     */
    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    /** The data is kept in memory; the context only places the store's nominal directory. */
    public BoxStoreBuilder androidContext(Object context) {
        // Null is ignored here, while ObjectBox throws NullPointerException for it.
        if (context instanceof android.content.Context) {
            filesDir = ((android.content.Context) context).getFilesDir();
        }
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStore build() {
        if (directory == null && filesDir != null) {
            directory = new File(new File(filesDir, "objectbox"), name);
        }
        return new BoxStore(this);
    }
}
