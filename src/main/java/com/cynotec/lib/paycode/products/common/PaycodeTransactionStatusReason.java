/*
 * Enumerates the reasons attached to a change of paycode transaction status.
 */
package com.cynotec.lib.paycode.products.common;

/**
 * Transaction status changes reason.
 */
public enum PaycodeTransactionStatusReason
{
	NOT_CREDITED, NOT_CREDITED_YET, CREDITED, PARTIALLY_CREDITED, REFUNDED, SOFORT_BANK_ACCOUNT_NEEDED, OVERPAYMENT, COMPENSATION;

}
