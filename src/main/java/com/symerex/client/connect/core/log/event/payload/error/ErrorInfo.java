/*
 * Holds an error's reason class and code as strings for an event payload, both starting as "NA".
 * update overwrites both together, and equals and hashCode use exactly these two fields.
 */
package com.symerex.client.connect.core.log.event.payload.error;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

public class ErrorInfo extends CachedJsonMap
{
    @SerializedName("error_class")
    public String ErrorReasonClass;

    @SerializedName("error_code")
    public String ErrorCode;


    public ErrorInfo()
    {
        ErrorReasonClass = "NA";
        ErrorCode = "NA";
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }

        if((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }

        final ErrorInfo objPayload = (ErrorInfo) obj;

        return !((!Objects.equals(ErrorReasonClass, objPayload.ErrorReasonClass)) ||
                 (!Objects.equals(ErrorCode, objPayload.ErrorCode)));
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(ErrorReasonClass, ErrorCode);
    }

    /**
     * Both values are stored as passed, so passing null replaces the "NA" default with null;
     * Objects.equals in equals still compares such fields without failing.
     */
    public void update(String errorReasonClass, String errorCode)
    {
        ErrorReasonClass = errorReasonClass;
        ErrorCode = errorCode;
    }
}
