/*
 * Stand-in for BaseStatusInfo of the payment SDK, which no registry serves. Only what the app
 * uses: the transaction id shared by the status info types (PaymentStatusInfo).
 */
package shared.sdk.lib.core.products.response.parts;

/**
 * Keeps the transaction id of a status information.
 */
public class BaseStatusInfo
{
	private String transaction;

	public void setTransaction(String transaction)
	{
		this.transaction = transaction;
	}

	public String getTransaction()
	{
		return transaction;
	}
}
