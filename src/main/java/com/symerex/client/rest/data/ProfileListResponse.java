/*
 * Pairs the profiles list with a status holding registered, max and remaining counts.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class ProfileListResponse {

	public List<Profile> profiles = new ArrayList<>();
	public ProfileStatus profile_stat = new ProfileStatus();
}
