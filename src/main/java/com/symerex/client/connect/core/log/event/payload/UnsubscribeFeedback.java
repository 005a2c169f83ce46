/*
 * Holds the reasons given for unsubscribing, starting with an empty list that can be added to.
 */
package com.symerex.client.connect.core.log.event.payload;

import java.util.ArrayList;
import java.util.List;

public class UnsubscribeFeedback
{
    public List<String> UnsubscribeReasonList;

    public UnsubscribeFeedback()
    {
        UnsubscribeReasonList = new ArrayList<>();
    }
}
