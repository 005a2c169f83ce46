// Stands in for ObjectBox's runtime (native engine not served for Arm): writes the model the generated MyObjectBox classes declare.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects entities and properties with their (id, uid) pairs and hands them to the store as a
 * plain text model, one line an entity or property. build() refuses a model whose ids run past the
 * declared last ids.
 */
public class ModelBuilder {
    private int lastEntityId;
    private int lastIndexId;
    private final List<EntityBuilder> entities = new ArrayList<>();

    /**
     * The uid goes unused here, as in every id setter of this builder, while ObjectBox's
     * ModelBuilder writes ids and uids into a FlatBuffers model.
     */
    public void lastEntityId(int id, long uid) {
        lastEntityId = id;
    }

    public void lastIndexId(int id, long uid) {
        lastIndexId = id;
    }

    public void lastRelationId(int id, long uid) {
        // No entity of the app declares a relation.
    }

    public EntityBuilder entity(String name) {
        EntityBuilder entity = new EntityBuilder(name);
        entities.add(entity);
        return entity;
    }

    public byte[] build() {
        StringBuilder model = new StringBuilder();
        for (EntityBuilder entity : entities) {
            if (!entity.done) {
                throw new IllegalStateException("Entity " + entity.name + " was not finished (entityDone)");
            }
            if (entity.id <= 0 || entity.id > lastEntityId) {
                throw new IllegalStateException("Entity " + entity.name + " has id " + entity.id
                        + " but the last entity id is " + lastEntityId);
            }
            model.append("entity ").append(entity.name).append(' ').append(entity.id).append('\n');
            for (PropertyBuilder property : entity.properties) {
                if (property.id <= 0 || property.id > entity.lastPropertyId) {
                    throw new IllegalStateException("Property " + entity.name + "." + property.name + " has id "
                            + property.id + " but the entity's last property id is " + entity.lastPropertyId);
                }
                if (property.indexId > lastIndexId) {
                    throw new IllegalStateException("Index of " + entity.name + "." + property.name + " has id "
                            + property.indexId + " but the last index id is " + lastIndexId);
                }
                model.append("property ").append(property.name).append(' ').append(property.type).append(' ')
                        .append(property.id).append(' ').append(property.flags).append('\n');
            }
        }
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        final String name;
        int id;
        int lastPropertyId;
        boolean done;
        final List<PropertyBuilder> properties = new ArrayList<>();

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            lastPropertyId = id;
            return this;
        }

        /**
         * Entity flags are dropped here; ObjectBox's builder records them in the model.
         */
        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            done = true;
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        final String name;
        final int type;
        int id;
        int flags;
        int indexId;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            indexId = id;
            return this;
        }
    }
}
