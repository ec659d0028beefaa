/*
 * Enumerates the states a paycode transaction can be in.
 */
package com.cynotec.lib.paycode.products.common;

/**
 * Transaction status.
 */
public enum PaycodeTransactionStatus
{
	LOSS, PENDING, RECEIVED, REFUNDED, UNTRACEABLE;

}
