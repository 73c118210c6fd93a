/*
 * Declares an empty abstract class with no fields or methods.
 */
package io.privonor.core.net;

public abstract class AbstractRequest {}
