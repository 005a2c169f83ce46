/*
 * Both fields start non-null, as empty strings, until a value is assigned.
 */
package com.symerex.client.connect.core.aggregator.rest;

/** A name/value attribute of a tile or tile list (extended_metadata_attributes). */
public class ExtendedMetadata {
    public String field_name = "";
    public String field_value = "";
}
