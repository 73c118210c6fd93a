package json.core;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import json.internal.ActivityTypeParser;

/**
 * Json primitive wrapper class. A Json primitive can be either a string, a number, or a
 * boolean value.
 */
public final class JsonPrimitive extends PendingPipelineStep {

    // String, Number or Boolean
    public final Serializable value;

    /**
     * Primitive constructed from {@link Boolean} value. The given value must not be {@code null}.
     *
     * @param bool the boolean value
     */
    public JsonPrimitive(Boolean bool) {
        // Each constructor throws NullPointerException on null, so value always holds a Boolean,
        // Number or String.
        this.value = Objects.requireNonNull(bool);
    }

    /**
     * Primitive constructed from {@link Number} value. The given value must not be {@code null}.
     *
     * @param number the number value
     */
    public JsonPrimitive(Number number) {
        this.value = Objects.requireNonNull(number);
    }

    /**
     * Primitive constructed from {@link String} value. The given value must not be {@code null}.
     *
     * @param string the string value
     */
    public JsonPrimitive(String string) {
        this.value = Objects.requireNonNull(string);
    }

    /**
     * Returns the number value; a string value is wrapped in a parsed number.
     *
     * @return the number value
     */
    public final Number getNumber() {
        // A Number value is returned as is. A string value yields a new ActivityTypeParser over
        // its text on every call.
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            return new ActivityTypeParser((String) serializable);
        }
        // Only a Boolean value reaches this throw.
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    /**
     * Returns the string value
     *
     * @return String the string value
     */
    public final String getString() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            // Number values print through their own toString.
            return getNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        // The constructors admit only the three types above, so this throw is not reached.
        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    // True when the value is a whole-number type.
    public static boolean isIntegral(JsonPrimitive primitive) {
        Serializable serializable = primitive.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            // Float, Double and any other Number type count as non-integral.
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) obj;
        Serializable otherValue = other.value;
        if (this.value == null) {
            if (otherValue == null) {
                return true;
            }
        } else if (isIntegral(this) && isIntegral(other)) {
            // Integral pairs compare by long value, so Integer 5 equals Long 5.
            return getNumber().longValue() == other.getNumber().longValue();
        } else if (this.value instanceof Number && otherValue instanceof Number) {
            // Other numeric pairs compare as doubles, and NaN equals NaN here, unlike with ==.
            double a = getNumber().doubleValue();
            double b = other.getNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        } else {
            // Mixed kinds never match. For example, the string "5" does not equal the number 5.
            return this.value.equals(otherValue);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.value == null) {
            return 31;
        }

        long value;
        if (isIntegral(this)) {
            // Integral values hash by their long value, so Integer 5 and Long 5 hash alike.
            value = getNumber().longValue();
        } else if (this.value instanceof Number) {
            value = Double.doubleToLongBits(getNumber().doubleValue());
        } else {
            return this.value.hashCode();
        }
        // Folds 64 bits into 32. For example, 0x100000002 gives 1 ^ 2 = 3.
        return (int) (value ^ (value >>> 32));
    }
}
