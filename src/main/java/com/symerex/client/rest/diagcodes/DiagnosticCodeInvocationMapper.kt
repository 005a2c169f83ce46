/*
 * Translates the Retrofit Invocation attached to a request into a numeric diagnostic code by
 * looking up the name of the interface method that was called. The table lives in one file-level
 * map that is filled by the first lookup that finds it empty, through buildMapOfApiMethodToCode
 * and then mapOfGuideApisToDiagnosCode; later lookups only read it. The key is the bare method
 * name, so overloads with the same name share one code.
 */
package com.symerex.client.rest.diagcodes

import retrofit2.Invocation

/**
 * Maps the names of the called API methods to diagnostic codes
 */


private val diagnosticCodesMap: HashMap<String, Int> = HashMap()

/**
 * A null invocation gives -1 and a name missing from the table gives null, so callers see three
 * kinds of result; for example a call to getPrograms yields 11, while a method named listAll
 * yields null.
 */
fun getDiagnosticCode(invocation: Invocation?) = if(invocation == null) -1 else getDiagnosticCodes(invocation.method().name)

private fun getDiagnosticCodes( apiMethodName: String ): Int? {

    // build the map of methods and diagnostic codes on first lookup
    if (diagnosticCodesMap.isEmpty()) buildMapOfApiMethodToCode()

    return diagnosticCodesMap[apiMethodName]
}

/**
 * Clearing first means the table holds exactly the entries below; because the guide entries are
 * put last, a name listed in both places would keep the guide value.
 */
private fun buildMapOfApiMethodToCode() {

    diagnosticCodesMap.clear()

    // app entry points
    diagnosticCodesMap.put("getClientConfig",               2)
    diagnosticCodesMap.put("checkForAppUpgrade",            4)
    diagnosticCodesMap.put("checkForAppVersionUpgrade",     5)

    // account callback
    diagnosticCodesMap.put("getCurrentProfile",             7)
    diagnosticCodesMap.put("getListOfProfiles",             8)
    diagnosticCodesMap.put("getPurchased",                  10)
    diagnosticCodesMap.put("getOfferIds",                   13)

    // offer service
    diagnosticCodesMap.put("getOfferDetailsObservable",     15)

    // client config v2
    diagnosticCodesMap.put("getTemplate",                   32)
    diagnosticCodesMap.put("registerDevice",                804)
    diagnosticCodesMap.put("deregisterDevice",              805)
    diagnosticCodesMap.put("isGeoFenced",                   34)

    diagnosticCodesMap.put("getRemoteLoggingConfig",        801)
    // Both logging-config variants share 801, so the code alone does not tell them apart.
    diagnosticCodesMap.put("getRemoteLoggingConfigWithPartnerId",   801)
    diagnosticCodesMap.put("getStaticDictionary",           802)
    diagnosticCodesMap.put("updateAccountPin",              806)
    diagnosticCodesMap.put("updateParentalControl",           807)

    mapOfGuideApisToDiagnosCode(diagnosticCodesMap) // fill in the guide APIs
}

// all the guide api's for diagnostic mapping
private fun mapOfGuideApisToDiagnosCode(diagnosticCodeMap: HashMap<String, Int>) {
    // Writes into the map it is given, so these entries reach lookups only through
    // buildMapOfApiMethodToCode.
    diagnosticCodeMap.put("switchProfile",                      9)
    diagnosticCodeMap.put("getListAllRecording",                28)
    diagnosticCodeMap.put("getRecordingUsageSummary",           27)
    diagnosticCodeMap.put("getPrograms",                        11)
    diagnosticCodeMap.put("getCatchupDetails",                  6)
    diagnosticCodeMap.put("searchSuggestions",                  808)
    diagnosticCodeMap.put("getTileListV2",                      16)
    diagnosticCodeMap.put("getAlerts",                          18)
    diagnosticCodeMap.put("searchDetailsWithSharedGroupingV2",  33)
    diagnosticCodeMap.put("searchDetails",                      29)
    diagnosticCodeMap.put("search",                             24)
    diagnosticCodeMap.put("getSeriesDetails",                   12)
    diagnosticCodeMap.put("getPopularityRecommendations",       17)
    diagnosticCodeMap.put("getRecommendationsWithFilters",      809)
    diagnosticCodeMap.put("getSharedRefDetails",                21)
    diagnosticCodeMap.put("getNetworks",                        23)

    diagnosticCodeMap.put(                         "getRecommendations",
            22)
    diagnosticCodeMap.put(                          "getSeriesDetailsV2",
            19)
    diagnosticCodeMap.put(                          "getRecents",
            35)
}
