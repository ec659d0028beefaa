/*
 * Stand-in for PaymentStatusReason of the payment SDK, which no registry serves. Same constants as
 * the repository's sibling enum PaycodeTransactionStatusReason.
 */
package com.cynotec.lib.payment.products.response.parts;

/**
 * Transaction status changes reason.
 */
public enum PaymentStatusReason
{
	NOT_CREDITED, NOT_CREDITED_YET, CREDITED, PARTIALLY_CREDITED, REFUNDED, SOFORT_BANK_ACCOUNT_NEEDED, OVERPAYMENT, COMPENSATION;

}
