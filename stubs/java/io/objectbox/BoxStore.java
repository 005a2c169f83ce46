// Stands in for ObjectBox's runtime (native engine not served for Arm): an in-memory store, its data kept per instance.
package io.objectbox;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one Box per entity of the model. Every read and write of the store's boxes runs under one
 * lock, so a transaction (runInTx) sees no other writer and is undone if it throws.
 */
public class BoxStore {
    final Object lock = new Object();
    private final String name;
    private final File directory;
    private final Map<Class<?>, Box<?>> boxes = new LinkedHashMap<>();
    private int txDepth;

    BoxStore(BoxStoreBuilder builder) {
        name = builder.name;
        // Only recorded for diagnose(): ObjectBox creates this directory and keeps its database
        // files in it, while this store never touches the file system.
        directory = builder.directory;
        Map<String, Integer> modelEntityIds = new HashMap<>();
        Map<String, Set<Integer>> modelPropertyIds = new HashMap<>();
        String entity = null;
        for (String line : new String(builder.model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split(" ");
            if (parts[0].equals("entity")) {
                entity = parts[1];
                modelEntityIds.put(entity, Integer.parseInt(parts[2]));
                modelPropertyIds.put(entity, new HashSet<>());
            } else if (parts[0].equals("property") && entity != null) {
                modelPropertyIds.get(entity).add(Integer.parseInt(parts[3]));
            }
        }
        for (EntityInfo<?> info : builder.entities) {
            Integer modelId = modelEntityIds.get(info.getEntityName());
            if (modelId == null || modelId != info.getEntityId()) {
                throw new IllegalStateException("Entity " + info.getEntityName() + " (id " + info.getEntityId()
                        + ") is not in the model");
            }
            for (Property<?> property : info.getAllProperties()) {
                if (!modelPropertyIds.get(info.getEntityName()).contains(property.id)) {
                    throw new IllegalStateException(info.getEntityName() + "." + property.name + " (id "
                            + property.id + ") is not in the model");
                }
            }
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of store " + name);
        }
        return box;
    }

    /** Runs the work as one transaction: if it throws, every box is put back as it was. */
    public void runInTx(Runnable runnable) {
        // Readers on other threads wait on this lock until the work ends, whereas ObjectBox lets
        // them read the last committed state while a write transaction runs.
        synchronized (lock) {
            if (txDepth > 0) {
                runnable.run();
                return;
            }
            List<Runnable> restores = new ArrayList<>();
            for (Box<?> box : boxes.values()) {
                restores.add(box.snapshot());
            }
            txDepth++;
            try {
                runnable.run();
            } catch (RuntimeException | Error e) {
                for (Runnable restore : restores) {
                    restore.run();
                }
                throw e;
            } finally {
                txDepth--;
            }
        }
    }

    /**
     * ObjectBox's diagnose() reports on its native database; this one names the store and lists
     * each in-memory box's own description.
     */
    public String diagnose() {
        synchronized (lock) {
            StringBuilder text = new StringBuilder("BoxStore \"").append(name).append("\" (in memory");
            if (directory != null) {
                text.append(", nominal directory ").append(directory);
            }
            text.append(")");
            for (Box<?> box : boxes.values()) {
                text.append("\n  ").append(box.describe());
            }
            return text.toString();
        }
    }
}
