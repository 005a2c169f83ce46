package app.versioning

import groovy.json.JsonOutput
import groovy.json.JsonSlurper
import org.gradle.api.GradleException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Properties

/**
 * Loads flavor version names and codes from a properties file once at construction. Bumps and
 * overrides go into separate maps, so the loaded maps never change. Nothing is written back until
 * writeUpdatedVersionProperties is called.
 */
class VersionManager(versionPropertyFile: File) {

    private val properties: Properties = Properties()

    val baseVersion: String
    /**
     * Insertion-ordered, so increaseAllFlavors visits flavors in the order loadVersionNames
     * inserted them.
     */
    private val flavoredVersionNames: LinkedHashMap<String, String> = LinkedHashMap()
    private val flavoredVersionCodes: LinkedHashMap<String, Int> = LinkedHashMap()

    // Holds the updated versions that get written back to the properties file.
    private val updatedVersions: HashMap<String, String> = HashMap()
    private val updatedVersionCodes: HashMap<String, Int> = HashMap()
    /**
     * Read only by getVersionForFlavor and never merged into the written file.
     */
    private val flavorVersionOverrides: HashMap<String, String> = HashMap()

    private var updatedBaseVersion: String? = null
    private var baseVersionOverride: String? = null

    private var jiraVersion: String? = null

    /**
     * A missing key fails its String cast, and JSON that is not an object is rejected with
     * IllegalArgumentException, so a malformed file aborts construction.
     */
    init {
        val fis = FileInputStream(versionPropertyFile)
        properties.load(fis)

        baseVersion = properties["BASE_VERSION_NAME"] as String
        val slurper = JsonSlurper()
        val versionNamesJson = slurper.parseText(properties["APP_VERSION_NAMES"] as String) as? Map<Any, Any>
            ?: throw IllegalArgumentException("Expected Map for version names json.")
        loadVersionNames(versionNamesJson)

        val versionCodesJson = slurper.parseText(properties["APP_VERSION_CODES"] as String) as? Map<Any, Any>
            ?: throw IllegalArgumentException("Expected Map for version codes json.")
        loadVersionCodes(versionCodesJson)

        log("Read Base Version: $baseVersion")
        log("Read Flavored Versions: $flavoredVersionNames")
    }

    /**
     * Used when a flavor has no stored code or name; returns today's local date formatted as
     * yyyyMMdd digits, an eight-digit Int.
     */
    private fun defaultDateVersionCode(): Int {
        val dateString = SimpleDateFormat("yyyyMMdd").format(Date())
        return Integer.parseInt(dateString)
    }

    /**
     * Each value must already be an Integer in the parsed JSON; a string or another number type
     * fails the cast.
     */
    private fun loadVersionCodes(map: Map<Any, Any>) {
        for (flavor in map) {
            flavoredVersionCodes[flavor.key as String] = flavor.value as Int
        }
    }

    private fun loadVersionNames(map: Map<Any, Any>) {
        for (flavor in map) {
            flavoredVersionNames[flavor.key as String] = flavor.value as String
        }
    }

    fun getVersionCodeForFlavor(flavor: String): Int {
        return flavoredVersionCodes[flavor] ?: defaultDateVersionCode()
    }

    fun getVersionCodeForFlavorAlgorithmic(flavor: String): Int {
        val flavoredVersion = flavoredVersionNames[flavor]
            ?: return defaultDateVersionCode()

        val components = flavoredVersion.split(".").map { it.toInt() }
        val major = components[0] * 100_000_000
        val minor = components[1] * 100_000
        val patch = components[2] * 1_000

        // Checked after the multiplications but before the sum, so an out-of-range part throws
        // instead of returning a code.
        if (components[2] > 99) throw IllegalArgumentException("3rd version component must be in range [0,99].")

        val bugfix = components[3]
        if (bugfix > 999) throw IllegalArgumentException("4th version component must be in range [0,999].")

        val versionCode = major + minor + patch + bugfix
        log("Version Code for flavor $flavor: $versionCode")
        return versionCode
    }

    /**
     * Precedence is the override, then the loaded flavor name, then the base version.
     */
    fun getVersionForFlavor(flavor: String): String {
        var version = flavorVersionOverrides[flavor] ?: flavoredVersionNames[flavor]
        if (version == null)
            version = baseVersion
        log("Current Version $version for $flavor ")
        return version
    }

    fun increaseAllFlavors() {
        for (flavor in flavoredVersionNames.keys) {
            increaseVersionForFlavor(flavor)
        }
    }

    fun increaseBaseVersion() {
        updatedBaseVersion = incrementVersion(baseVersion)
    }

    /**
     * Flavors without a loaded name are ignored, and the code is bumped by one only if one was
     * loaded. Each call starts from the loaded name, so calling twice still yields a single
     * increment.
     */
    fun increaseVersionForFlavor(flavor: String) {

        val currentVersionName = flavoredVersionNames[flavor] ?: return

        updatedVersions[flavor] = incrementVersion(currentVersionName)

        flavoredVersionCodes[flavor]?.let { updatedVersionCodes[flavor] = it + 1 }
    }

    private fun log(msg: String) {
        // Logging is disabled.
    }

    private fun incrementVersion(version: String): String {

        val components = version.split(".").map { it.toInt() }

        return "${components[0]}.${components[1]}.${components[2]}.${components[3] + 1}"
    }

    fun setJiraBaseVersionOverride(baseVersion: String) {
        baseVersionOverride = baseVersion
    }

    fun setJiraFlavorVersionOverride(flavor: String, flavorVersion: String) {
        flavorVersionOverrides[flavor] = flavorVersion
    }

    fun setJiraVersionTag(jiraVersionTag: String?) {
        this.jiraVersion = jiraVersionTag
        log("Set Jira Version Tag: $jiraVersionTag")
    }

    /**
     * A non-numeric part throws NumberFormatException from toInt before the count check is
     * reached.
     */
    fun verifyVersionScheme(version: String) {
        val components = version.split(".").map { it.toInt() }

        if (components.size != 4)
            throw GradleException("Invalid version scheme! Expected 4 parts: XX.XXX.XX.XXX but found: $version")
    }

    /**
     * Updated entries are put after the loaded ones, so they win on shared keys while untouched
     * flavors keep their loaded values. The base name is the bumped one only if
     * increaseBaseVersion ran.
     */
    fun writeUpdatedVersionProperties(file: File) {
        val versionProps = Properties()
        val mergedVersionNames: Map<String, String> = mutableMapOf<String, String>().apply {
            putAll(flavoredVersionNames)
            putAll(updatedVersions)
        }
        val mergedVersionCodes: Map<String, Int> = mutableMapOf<String, Int>().apply {
            putAll(flavoredVersionCodes)
            putAll(updatedVersionCodes)
        }

        val versionCodeJson = JsonOutput.toJson(mergedVersionCodes)
        versionProps["APP_VERSION_CODES"] = versionCodeJson

        val flavoredVersionJson = JsonOutput.toJson(mergedVersionNames)
        versionProps["APP_VERSION_NAMES"] = flavoredVersionJson

        versionProps["BASE_VERSION_NAME"] = updatedBaseVersion ?: baseVersion
        versionProps.store(FileOutputStream(file), null)
    }
}
