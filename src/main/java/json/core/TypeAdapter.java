package json.core;

import com.nimbusds.jose.shaded.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import json.stream.JsonReader2;
import json.stream.JsonWriter2;

/**
 * Converts Java objects to and from JSON.
 */
public abstract class TypeAdapter {
    /** Writes one JSON value (an array, object, string, number, boolean or null) for {@code value}. */
    public abstract void write(JsonWriter2 out, Object value) throws IOException;

    /**
     * Reads one JSON value (an array, object, string, number, boolean or null) and converts it to a
     * Java object. Returns the converted object.
     */
    public abstract Object read(JsonReader2 in) throws MalformedJsonException, MalformedURLException, UnknownHostException;
}
