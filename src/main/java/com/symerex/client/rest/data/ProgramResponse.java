/*
 * Pairs an int total with the list of programs.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class ProgramResponse {

    public int total = 0;
    public List<ProgramData> programs = new ArrayList<>();
}
