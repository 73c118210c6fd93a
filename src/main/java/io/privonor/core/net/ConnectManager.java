package io.privonor.core.net;

/**
 * Marker interface without members.
 */
public interface ConnectManager {}
