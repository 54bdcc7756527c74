/*
 * Unchecked exception that carries a message and the underlying cause when a resource fails to
 * load.
 */
package com.midavel.ag.utils;

/**
 * Thrown when a resource can't be read or decoded.
 */
public class LoadException extends RuntimeException {

	public LoadException(String message, Throwable cause) {
		super(message, cause);
	}

}
