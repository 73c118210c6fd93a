/*
 * Declares an empty interface with no methods or constants.
 */
package io.privonor.core.net;

public interface DeviceDataProvider {}
