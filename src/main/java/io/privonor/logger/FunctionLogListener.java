/*
 * Adapts a Kotlin Function1 to LogListener. The kind value picks one of two ways to handle each
 * log item.
 */
package io.privonor.logger;

import kotlin.jvm.functions.Function1;

public final class FunctionLogListener implements LogListener {
    public final int kind;
    public final Function1 function;
    public final Object argument;

    public FunctionLogListener(Function1 function, Object argument, int kind) {
        this.kind = kind;
        this.function = function;
        this.argument = argument;
    }

    @Override
    public final void onLog(JoeLogger.LogItem item) {
        // kind selects how the item is handled and how argument is typed
        switch (kind) {
            // Here function is a Boolean filter and argument is a second Function1. The second
            // function gets the item only when the filter returns true. A null result from the
            // filter throws on unboxing.
            case 0: {
                Function1 listener = (Function1) argument;
                if ((Boolean) function.invoke(item)) listener.invoke(item);
                return;
            }
            // Here argument must be a String tag. The function, tag and item go to
            // LogcatLoggerKt.handleLog.
            default: {
                String tag = (String) argument;
                LogcatLoggerKt.handleLog(function, tag, item);
                return;
            }
        }
    }
}
