/*
 * Contract for setting headers, executing a request and exposing the settings store.
 */
package io.privonor.core.net;

public interface RequestExecutor {

    void setHeader(String name, String value);

    FieldLogger execute(LoggerFields request);

    SettingsStore getSettings();
}
