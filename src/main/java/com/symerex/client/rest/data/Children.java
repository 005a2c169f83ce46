/*
 * Holds extra folder data: inventory ids, sub-folder formats and availability timings. The lists
 * start empty and the numbers start at zero.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

import static com.symerex.client.rest.data.DefaultConstants.INTEGER_VALUE;
import static com.symerex.client.rest.data.DefaultConstants.LONG_VALUE;

/**
 * Additional folder data.
 */
public class Children
{
    public List<String> inventory_ids_list = new ArrayList<>();
    public List<SubFolder> format = new ArrayList<>();
    /**
     * The long fields default to LONG_VALUE and latest_duration to INTEGER_VALUE, both 0.
     */
    public long expires = LONG_VALUE;
    public long start_of_availability = LONG_VALUE;
    public int latest_duration = INTEGER_VALUE;
    public long latest_start_of_availability = LONG_VALUE;
}
