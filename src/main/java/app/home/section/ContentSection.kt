/*
 * Holds one home screen section: its name, id, source query, template id and optional content
 * rows, plus mutable display flags and an optional intent for its see-all action.
 */
package app.home.section

import android.content.Intent
import com.symerex.client.connect.core.datasources.ContentData

open class ContentSection(
  val name: String,
  val sectionId: String,
  val sourceQuery: String,
  var data: List<ContentData>?,
  val templateId: String
) {

  var isNetworkChildPage: Boolean = false
  var preferredNetwork: String? = null
  var isTitleVisible: Boolean = false
  var isSeeMoreVisible: Boolean = false
  var autoRotate: Boolean = false
  var seeMoreTitle: String = name
  var id: String = sectionId
  var seeAllIntent: Intent? = null

  /**
   * False when data is null or empty.
   */
  fun hasItems(): Boolean = data?.isNotEmpty() == true

  override fun toString(): String = with(StringBuilder("title = ")) {
    append(name)
    append(" id = ")
    append(sectionId)
    toString()
  }
}
