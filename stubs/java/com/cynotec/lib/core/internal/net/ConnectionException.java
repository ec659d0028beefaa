/*
 * Stand-in for ConnectionException of the payment SDK, which no registry serves. Unchecked, so
 * that a catch clause for it compiles around code that does not declare it.
 */
package com.cynotec.lib.core.internal.net;

/**
 * Thrown when the connection to the payment server fails.
 */
public class ConnectionException extends RuntimeException
{
	public ConnectionException(String message)
	{
		super(message);
	}

	public ConnectionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
