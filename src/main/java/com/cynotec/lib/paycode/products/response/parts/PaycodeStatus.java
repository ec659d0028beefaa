/*
 * Enumerates the lifecycle states of a paycode product: open, used or expired.
 */
package com.cynotec.lib.paycode.products.response.parts;

/**
 * Product status.
 */
public enum PaycodeStatus
{
	OPEN, USED, EXPIRED
}
