/*
 * Wraps the list of purchase records, starting empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class PurchasedResponse {

	public List<PurchasedData> purchase_infos = new ArrayList<>();
}
