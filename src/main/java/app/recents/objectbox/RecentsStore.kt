/*
 * Persists per-profile recently viewed items and search keywords in two ObjectBox boxes, and turns
 * stored rows back into RecentsEvent objects. Writes go through insertRecentsEvent, which first
 * deletes any row with the same profile and ref id, so each pair is stored once. The list variants
 * wrap those calls in one transaction. Reads build queries scoped by profile id, several of them
 * newest first by created_time, and map rows through toRecentsEvent. Search keywords live in their
 * own box: they are refreshed when reused and trimmed per profile by modified time.
 */
package app.recents.objectbox

import app.util.csvToList
import app.util.isValid
import com.symerex.client.personalization.objectbox.RecentsData
import com.symerex.client.personalization.objectbox.RecentsData_
import com.symerex.client.personalization.objectbox.SearchRecentsData
import com.symerex.client.personalization.objectbox.SearchRecentsData_
import com.symerex.client.rest.data.RecentsListItem
import io.objectbox.BoxStore
import io.objectbox.exception.DbMaxReadersExceededException
import org.slf4j.LoggerFactory
import personalization.recents.RecentsEvent

class RecentsStore(private val boxStore: BoxStore) {

    private val logger = LoggerFactory.getLogger(RecentsStore::class.java)
    private val recentsBox = boxStore.boxFor(RecentsData::class.java)
    private val searchRecentsBox = boxStore.boxFor(SearchRecentsData::class.java)

    // OBJECTBOX - A blank query built once for lookups by id; the parameters are set per lookup via query.setParameter()
    // so that we don't create a new query object over and over again.
    private val searchByIdQuery = recentsBox.query()
            .equal(RecentsData_.profile_id, "" )
            .equal(RecentsData_.ref_id, "" )
            .build()

    // Maps a stored row back to an event, restoring its server-confirmed state
    private fun RecentsData.toRecentsEvent(): RecentsEvent {
        // Copies each stored column onto a fresh item, with created_time going back into
        // creation_time.
        val item = RecentsListItem()
        item.ref_id = ref_id
        item.ref_type = ref_type
        item.current_stream_position = current_stream_position
        item.duration = duration
        item.creation_time = created_time
        item.completed = completed
        item.category = category
        item.em_format = em_format
        item.percent_completed = percent_completed
        val event = RecentsEvent(item)
        // The confirmed flag is not an item field, so it is restored by calling onServerConfirmed
        // on the new event.
        if (server_confirmed) {
            event.onServerConfirmed()
        }
        return event
    }

    /**
     * Deletes only this profile's keywords; rows of other profiles stay.
     */
    fun clearSearchedKeywords(profileId: String) {
        searchRecentsBox.query()
            .equal(SearchRecentsData_.profile_id, profileId)
            .build()
            .remove()
    }

    /**
     * Empties both boxes for every profile, keywords first and then recents.
     */
    fun destroyAllData() {
        searchRecentsBox.removeAll()
        recentsBox.removeAll()
    }

    fun getAllRecentsDataByProfileId(profileID: String): List<RecentsData> {
        return recentsBox.query().apply {
            equal(RecentsData_.profile_id, profileID)
            // Sorting by created desc
            orderDesc(RecentsData_.created_time)
        }.build().find()
    }

    /**
     * contains matches substrings of the stored category, so "movie" also matches a stored
     * "movies". No ordering is applied here, unlike the newest-first reads.
     */
    fun getAllRecentsEventsByCategory(profileID: String, category: String, completed: Boolean): List<RecentsEvent> {
        val recentsEvents = mutableListOf<RecentsEvent>()
        val rawRecentsData = recentsBox.query()
            .equal(RecentsData_.profile_id, profileID)
            .contains(RecentsData_.category, category)
            .equal(RecentsData_.completed, completed)
            .build()
            .find();
        for(data in rawRecentsData) {
            recentsEvents.add(data.toRecentsEvent())
        }

        return recentsEvents
    }

    /**
     * A null completed leaves completion unconstrained, and results come back newest first by
     * created_time.
     */
    fun getAllRecentsEventsByCategoryAndRefType(csvRefTypes: String?, profileID: String, category: String?, completed: Boolean?): List<RecentsEvent> {
        val QB = recentsBox.query()
                .orderDesc(RecentsData_.created_time)

        val categories = category.csvToList()
        val refTypes = csvRefTypes.csvToList()

        val queryBuilder = QB.equal(RecentsData_.profile_id, profileID)

        if(completed != null) queryBuilder.equal(RecentsData_.completed, completed)

        // These filters run on each row the database query returns, so they only see this
        // profile's rows. Without valid categories, only the ref type is checked. Either way a row
        // is kept only if its ref type is in refTypes, so an empty refTypes list yields no events.
        if(categories.isValid()) queryBuilder.filter(
                CategoryRefTypeFilter(categories, refTypes)
        )
        else queryBuilder.filter(
                RefTypeFilter(refTypes)
        )

        val data = queryBuilder.build()
                .find()

        val events = mutableListOf<RecentsEvent>()
        data.forEach { events.add(it.toRecentsEvent()) }

        return events
    }

    fun getAllRecentsEventsByProfileId(profileID: String): List<RecentsEvent> {
        val recentsData = getAllRecentsDataByProfileId(profileID)
        val recentsEvents = mutableListOf<RecentsEvent>()
        recentsData.forEach { recentsEvents.add(it.toRecentsEvent()) }
        return recentsEvents
    }

    fun getRecentsEventByRefId(profileID: String, refId: String): RecentsEvent? {

        // The shared prebuilt query is reused with new parameters on each call. If the store has
        // run out of reader slots, the error is logged with the store's diagnostics and null is
        // returned, the same result as no match.
        return try {
            val recentsData = searchByIdQuery
                    .setParameter( RecentsData_.profile_id, profileID )
                    .setParameter( RecentsData_.ref_id, refId )
                    .findFirst()
            recentsData?.toRecentsEvent()
        } catch (e: DbMaxReadersExceededException) {
            logger.debug("searchByIdQuery failed : ${e.message}:${boxStore.diagnose()}")
            null
        }
    }

    fun getSearchedKeywords(profileId: String): MutableList<String?> {
        val query = searchRecentsBox.query()
            .equal(SearchRecentsData_.profile_id, profileId)
            .orderDesc(SearchRecentsData_.modified_time)
            .build()
        // Keywords come back ordered by modified_time, most recently used first.
        return query.find().mapTo(mutableListOf<String?>()) { it.keyword }
    }

    fun insertRecentsEvent(profileId: String, event: RecentsEvent) {

        // The new row is put as a fresh object, so without this delete a repeated insert for the
        // same ref id would add a second row instead of replacing the first.
        val eventData = event.getData()
        // OBJECTBOX - delete existing events with the same ref_id to refresh them.
        recentsBox.query()
            .equal(RecentsData_.profile_id, profileId)
            .equal(RecentsData_.ref_id, eventData.ref_id)
            .build()
            .remove()

        // server_confirmed is taken from the event so that toRecentsEvent can restore it on read.
        val recentsData  = RecentsData(
            ref_id = eventData.ref_id,
            ref_type = eventData.ref_type,
            current_stream_position = eventData.current_stream_position,
            duration = eventData.duration,
            created_time = eventData.creation_time,
            server_confirmed = event.isServerConfirmed(),
            completed = eventData.completed,
            category = eventData.category,
            em_format = eventData.em_format,
            percent_completed = eventData.percent_completed,
            profile_id = profileId
        )
        recentsBox.put(recentsData)
    }

    /**
     * All events are written in one transaction, each replacing any earlier row for its ref id.
     */
    fun insertRecentsToDB(profileId: String, recents: List<RecentsEvent>) {
    boxStore.runInTx {
            recents.forEach {
                insertRecentsEvent(profileId, it)
            }
        }
    }

    /**
     * When Keyword update the modified time if Keyword in DB
     * Else insert keyword into DB with current timestamp
     * If row count beyond upper limit, keep only the most recent records based on the modified time DESC order
     */
    fun insertSearchKeywordAndMaintainCount(profileId: String, keyword: String, recentMaxCount: Long) {
        // Looks up the keyword within this profile only; rows of other profiles are not touched.
        val list = searchRecentsBox.query()
            .equal(SearchRecentsData_.profile_id, profileId)
            .equal(SearchRecentsData_.keyword, keyword)
            .build().find()
        // A new keyword gets a fresh row. For an existing one, only the first match has its
        // modified_time bumped, which moves it to the front of getSearchedKeywords.
        if (list.isEmpty()) {
            val searchRecentsData = SearchRecentsData().apply {
                modified_time = System.currentTimeMillis()
                this.keyword = keyword
                this.profile_id = profileId
            }
            searchRecentsBox.put(searchRecentsData)
        } else {
            list[0].modified_time = System.currentTimeMillis()
            searchRecentsBox.put(list)
        }

        // max limit checks
        if (searchRecentsBox.query().equal(SearchRecentsData_.profile_id, profileId).build().count() > recentMaxCount) {
            // Example: with recentMaxCount 3 and four rows for this profile, find(0, 3) returns
            // the three newest. All four are removed and the three are put back, dropping the
            // oldest.
            boxStore.runInTx {
                val query = searchRecentsBox.query()
                    .equal(SearchRecentsData_.profile_id, profileId)
                    .orderDesc(SearchRecentsData_.modified_time)
                    .build()
                val list = query.find(0, recentMaxCount)
                // Removing this profile's rows and putting the kept rows back keeps their ids, so they
                // are stored again as they were. Both steps run in one transaction.
                searchRecentsBox.query().equal(SearchRecentsData_.profile_id, profileId).build().remove()
                searchRecentsBox.put(list)
            }
        }
    }

    /**
     * Removes every row of this profile with that ref id; when none match, nothing is removed.
     */
    fun removeRecentItem(profileId: String, refId: String) {
        val query = recentsBox.query().apply {
            equal(RecentsData_.profile_id, profileId)
            equal(RecentsData_.ref_id, refId)
        }.build()
        val recentsData = query.find()
        recentsBox.remove(recentsData)

    }

    /**
     * Removes the passed rows by their ids, without checking which profile they belong to.
     */
    fun removeRecentsList(recentsDataList: MutableList<RecentsData>) {
        recentsBox.remove(recentsDataList)
    }

    /**
     * Each server item is wrapped in a new RecentsEvent, so the stored confirmed flag is whatever
     * a fresh event reports. All writes share one transaction.
     */
    fun insertRecentsEvent(profileId: String, recentsListItems : List<RecentsListItem>) {
        boxStore.runInTx {
            recentsListItems.forEach {
                insertRecentsEvent(profileId, RecentsEvent(it))
            }
        }
    }
}
