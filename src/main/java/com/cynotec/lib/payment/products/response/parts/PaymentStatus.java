/*
 * Lists payment transaction states; fromName matches a name ignoring case, returns null for null
 * input, and throws IllegalArgumentException for unknown text.
 */
package com.cynotec.lib.payment.products.response.parts;

/**
 * Transaction status.
 */
public enum PaymentStatus
{
	LOSS, PENDING, RECEIVED, REFUNDED, UNTRACEABLE;

	public static PaymentStatus fromName(String status)
	{
		if (status == null)
		{
			return null;
		}

		for (PaymentStatus ps : values())
		{
			if (ps.name().equalsIgnoreCase(status))
			{
				return ps;
			}
		}

		throw new IllegalArgumentException("Unknown status: " + status);
	}
}
