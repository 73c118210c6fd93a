/*
 * Runs parse on the given parser and returns that same instance, so callers can chain
 * getParserObject. An argument that is not an ObjectParser throws ClassCastException.
 */
package com.teltatro.qbonsdk.solomo.trans;

public class ParserTool {

    @SuppressWarnings("unchecked")
    public static <T> T parse(T parser, String str) {
        ((ObjectParser) parser).parse(str);
        return parser;
    }
}
