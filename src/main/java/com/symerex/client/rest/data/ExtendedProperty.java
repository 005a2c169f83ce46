/*
 * A name/value string pair. The no-arg constructor gives empty strings, and the copy constructor
 * copies both fields and throws on a null argument.
 */
package com.symerex.client.rest.data;

/**
 * Extended properties data
 */
public class ExtendedProperty
{
    public String name;
    public String value;

    public ExtendedProperty()
    {
        name = "";
        value = "";
    }

    public ExtendedProperty(String n, String v)
    {
        name = n;
        value = v;
    }

    public ExtendedProperty(ExtendedProperty copy)
    {
        this.name = copy.name;
        this.value = copy.value;
    }
}
