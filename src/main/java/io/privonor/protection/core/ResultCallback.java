/*
 * A callback with two outcomes: onSuccess receives a T result, and onFailure receives the
 * exception.
 */
package io.privonor.protection.core;

public interface ResultCallback<T> {
	void onSuccess(T result);
	void onFailure(Exception e);
}
