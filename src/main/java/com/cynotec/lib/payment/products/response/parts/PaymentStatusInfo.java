/*
 * Extends BaseStatusInfo with a payment status and a status reason. Each is held in its own field
 * and read back through the matching getter. Both stay null until their setter is called, so code
 * that reads getStatus or getReason must handle null.
 */
package com.cynotec.lib.payment.products.response.parts;

import shared.sdk.lib.core.products.response.parts.BaseStatusInfo;

import java.util.Date;
import java.util.List;

/**
 * Keeps transaction status information.
 *
 */
public class PaymentStatusInfo extends BaseStatusInfo
{
	private PaymentStatus status;
	private PaymentStatusReason reason;

	public void setStatus(PaymentStatus status)
	{
		this.status = status;
	}

	public void setReason(PaymentStatusReason reason)
	{
		this.reason = reason;
	}

	public PaymentStatus getStatus()
	{
		return status;
	}

	public PaymentStatusReason getReason()
	{
		return reason;
	}

	public void setDate(Date date)
	{
		// noop
	}

	public void setReference(String reference)
	{
		// noop
	}

	public void setEvents(List<PaymentEvent> events)
	{
		// noop
	}

	public void setMessage(String message)
	{
		// noop
	}

	public void setDone(boolean done)
	{
		// noop
	}

}
