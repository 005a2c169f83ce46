/*
 * Carries the result of a PIN check and the parental control state before and after it, serialized
 * by Gson under the keys given. The string fields start as "NA", while PinSuccessful starts false,
 * the default for a boolean field.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

public class PinInfo extends CachedJsonMap
{
    @SerializedName("pin_successful")
    public boolean PinSuccessful;

    @SerializedName("pin_validation_reason")
    public String PinValidationReason;

    @SerializedName("parental_control_previous_state")
    public String ParentalControlPreviousState;

    @SerializedName("parental_control_current_state")
    public String ParentalControlCurrentState;


    public PinInfo()
    {
        PinValidationReason = "NA";
        ParentalControlPreviousState = "NA";
        ParentalControlCurrentState = "NA";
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

        final PinInfo objPayload = (PinInfo) obj;

        // Two objects are equal only if all four fields match.
        return !((PinSuccessful != objPayload.PinSuccessful) ||
                 (!Objects.equals(PinValidationReason, objPayload.PinValidationReason)) ||
                 (!Objects.equals(ParentalControlPreviousState, objPayload.ParentalControlPreviousState)) ||
                 (!Objects.equals(ParentalControlCurrentState, objPayload.ParentalControlCurrentState)));
    }

    @Override
    public int hashCode()
    {
        // PinSuccessful is left out of the hash, so objects that differ only in that field share a
        // hash code but are still unequal, which keeps the equals and hashCode contract.
        return Objects.hash(PinValidationReason, ParentalControlPreviousState, ParentalControlCurrentState);
    }
}
