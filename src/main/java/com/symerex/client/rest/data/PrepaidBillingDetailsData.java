/*
 * Prepaid billing state: next_mrc_date as a long, the subscriber status, and three boxed flags
 * that start false.
 */
package com.symerex.client.rest.data;

public class PrepaidBillingDetailsData {
    public long next_mrc_date = 0;
    public String subscriber_status = "";
    public Boolean interrupted_flag = false;
    public Boolean is_future_plan_change = false;
    public Boolean is_paid_advance_payment = false;
}
