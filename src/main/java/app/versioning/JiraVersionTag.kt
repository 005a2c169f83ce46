/*
 * Parses a Jira version tag once, at construction, into its version, project id and flavor fields,
 * throwing IllegalStateException unless the whole string matches JIRA_VERSION_REGEX; the other
 * methods only read those fields.
 */
package app.versioning

class JiraVersionTag(
    private val jiraTag: String
) {
    val version: String
    val projectId: String
    val flavor: String

    init {
        val matchResult = JIRA_VERSION_REGEX.matchEntire(jiraTag)
            ?: throw IllegalStateException("Invalid Jira Version $jiraTag. Should be of format:  #.#.#.#.ANDROID(.CI)?.FLAVOR")
        version = matchResult.groupValues[1]
        projectId = matchResult.groupValues[2]
        flavor = matchResult.groupValues[3]
    }

    fun includesAllFlavors(): Boolean {
        // Matches "all" in any letter case.
        return ALL_FLAVORS.equals(flavor, ignoreCase = true)
    }

    fun log() {
        println(
            "JiraVersionTag: $jiraTag " +
                "version: $version " +
                "projectId: $projectId " +
                "flavor: $flavor"
        )
    }
}
