/*
 * Wraps a list of recordings that starts empty rather than null.
 */
package com.symerex.client.rest.data;

import com.vimeo.stag.UseStag;

import java.util.ArrayList;
import java.util.List;

@UseStag
public class RecordingsResponse
{
    public List<Recording> recording = new ArrayList<Recording>();
}
