/*
 * Builds the ObjectBox store configuration by hand. getModel writes the entity model (entity and
 * property names with their ids and uids) into bytes. builder passes those bytes to
 * BoxStoreBuilder along with the RecentsData_ and SearchRecentsData_ entity descriptors, so both
 * describe the same two entities. Both entities carry a profile_id property beside their own data.
 */
package app.recents.objectbox;

import com.symerex.client.personalization.objectbox.RecentsData_;
import com.symerex.client.personalization.objectbox.SearchRecentsData_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * The ObjectBox model of the personalization store: watch recents and searched keywords.
 */
public class RecentsBoxBuilder {

    public static BoxStoreBuilder builder() {
        // The model bytes are built first; the entity descriptors registered next are the two
        // entities declared in that model.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(RecentsData_.__INSTANCE);
        builder.entity(SearchRecentsData_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair repeats the id and uid of entity 3 (SearchRecentsData), the highest entity
        // below, so adding an entity means raising it. The index and relation pairs stay zero
        // because neither entity declares an index or relation.
        modelBuilder.lastEntityId(3, 6514093213387645418L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder recents = modelBuilder.entity("RecentsData");
        // lastPropertyId repeats the id and uid of property 12 (profile_id). A new property would
        // take id 13, and this pair has to move with it.
        recents.id(2, 3175420869105926171L).lastPropertyId(12, 8913170591424563126L);
        recents.flags(1);
        // Property ids here run from 1 upward in declaration order, which keeps the last-property
        // pair above in step with the final property.
        recents.property("id", 6).id(1, 5546716401632817425L).flags(1);
        recents.property("ref_id", 9).id(2, 2237402386640916330L);
        recents.property("ref_type", 9).id(3, 6096215311930858731L);
        recents.property("duration", 9).id(4, 7843166224196745417L);
        recents.property("current_stream_position", 9).id(5, 4185398412306520114L);
        recents.property("created_time", 6).id(6, 1409342553066937112L).flags(4);
        recents.property("server_confirmed", 1).id(7, 3290648129853367542L).flags(4);
        recents.property("completed", 1).id(8, 5732184908243157281L).flags(4);
        recents.property("category", 9).id(9, 8347196410281963005L);
        recents.property("em_format", 9).id(10, 2986245107623948813L);
        recents.property("percent_completed", 9).id(11, 6617249083318764290L);
        recents.property("profile_id", 9).id(12, 8913170591424563126L);
        recents.entityDone();

        ModelBuilder.EntityBuilder search = modelBuilder.entity("SearchRecentsData");
        // Same rule as for RecentsData: the last-property pair matches property 4 (profile_id).
        search.id(3, 6514093213387645418L).lastPropertyId(4, 1873390457163624959L);
        search.flags(1);
        search.property("id", 6).id(1, 4438190215063172519L).flags(1);
        search.property("keyword", 9).id(2, 7196283017651439627L);
        search.property("modified_time", 6).id(3, 3362019487212658331L).flags(4);
        search.property("profile_id", 9).id(4, 1873390457163624959L);
        search.entityDone();

        return modelBuilder.build();
    }
}
