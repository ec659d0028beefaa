/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.solrato.digipos3.callbacks;

public interface EmptyCallback {
}
