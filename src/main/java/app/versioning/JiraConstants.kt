package app.versioning

/**
 * Compared ignoring case, so any casing of this flavor covers every flavor.
 */
val ALL_FLAVORS = "all"
const val DOT_ANDROID_DOT = ".android."
const val DOT_ANDROID_DOT_CI_DOT = ".android.ci."

const val ANDROID_PROJECT = "ANDROID"
const val CI_PROJECT = "CI"

// Groups: 1 = four-part version, 2 = project id ("android" or "android.ci"), 3 = flavor
val JIRA_VERSION_REGEX = """((?:\.?\d+){4})\.(android(?:\.ci)?)\.(\w+)""".toRegex()
