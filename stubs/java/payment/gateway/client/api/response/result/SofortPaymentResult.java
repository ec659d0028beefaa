/*
 * Stand-in for SofortPaymentResult of the payment gateway client, which no registry serves. Only
 * what the app uses: the transaction id and the payment page URL of a new Sofort payment.
 */
package payment.gateway.client.api.response.result;

/**
 * Result of a Sofort payment request.
 */
public class SofortPaymentResult
{
	private final String transactionId;
	private final String paymentUrl;

	public SofortPaymentResult(String transactionId, String paymentUrl)
	{
		this.transactionId = transactionId;
		this.paymentUrl = paymentUrl;
	}

	public String getTransactionId()
	{
		return transactionId;
	}

	public String getPaymentUrl()
	{
		return paymentUrl;
	}
}
