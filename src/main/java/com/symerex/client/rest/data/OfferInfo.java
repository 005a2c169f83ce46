/*
 * Sums up an offer by id, type, quality, price and currency, with value equality over all five
 * strings.
 */
package com.symerex.client.rest.data;

import java.util.Objects;

public class OfferInfo {

	public String offer_id = "";
	public String offer_type = "";
	public String quality = "";
	public String price = "";
	public String currency_code = "";

	/**
	 * Equal only when the classes are identical and all five fields match, with two nulls counting
	 * as equal; because getClass is compared, a subclass instance never equals a plain OfferInfo.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		OfferInfo offerInfo = (OfferInfo) o;
		return Objects.equals(offer_id, offerInfo.offer_id) &&
				Objects.equals(offer_type, offerInfo.offer_type) &&
				Objects.equals(quality, offerInfo.quality) &&
				Objects.equals(price, offerInfo.price) &&
				Objects.equals(currency_code, offerInfo.currency_code);
	}

	/**
	 * Hashes the same five fields that equals compares. A field changed after the object goes into
	 * a hash set or map leaves it stored under its old hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(offer_id, offer_type, quality, price, currency_code);
	}
}
