package com.cynotec.lib.payment.products.response.parts;

import java.util.Date;

/**
 * Keeps transaction status changes event information.
 *
 */
public class PaymentEvent
{
	/**
	 * These setters discard their argument, so an event never keeps status, reason or date.
	 */
	public void setStatus(PaymentStatus status)
	{
		// noop
	}

	public void setReason(PaymentStatusReason reason)
	{
		// noop
	}

	public void setDate(Date date)
	{
		// noop
	}
}
