package app.recents.objectbox

import com.symerex.client.personalization.objectbox.RecentsData
import io.objectbox.query.QueryFilter

// Keeps rows whose category and ref type are both in the given lists
class CategoryRefTypeFilter(private val categories: List<String>,
                            private val refTypes: List<String>) : QueryFilter<RecentsData> {

    /**
     * A row passes only when its category and its ref type both appear exactly in their lists. An
     * empty ref type list rejects every row.
     */
    override fun keep(data: RecentsData): Boolean {

        val ref_type = data.ref_type
        val category = data.category

        return categories.contains(category) && refTypes.contains(ref_type)
    }
}
