/*
 * Query filter that keeps a recents row only when its ref type appears in the given list.
 */
package app.recents.objectbox

import com.symerex.client.personalization.objectbox.RecentsData
import io.objectbox.query.QueryFilter

class RefTypeFilter(private val refTypes: List<String>) : QueryFilter<RecentsData> {
    override fun keep(data: RecentsData): Boolean {
        val ref_type = data.ref_type
        return refTypes.contains(ref_type)
    }
}
