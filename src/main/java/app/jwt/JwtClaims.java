/*
 * Stores JWT claims in insertion order and exposes the audience claim as a read-only string list.
 * getAudience casts the stored aud value and turns a wrong type into ParseException. toString
 * builds a JSON object from the claims: Date values become epoch seconds, a one-element audience
 * becomes a single string, and null values and empty audiences are dropped. Equality and hashing
 * depend on the claim map alone.
 */
package app.jwt;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import json.JsonUtils;

public final class JwtClaims implements Serializable {
    public static final int defaultVersion = 0;
    public final LinkedHashMap<String, Object> claims = new LinkedHashMap<>();

    static {
        Set<String> registered = new HashSet<>(Arrays.asList("iss", "sub", "aud", "exp", "nbf", "iat", "jti"));
        Collections.unmodifiableSet(registered);
    }

    /**
     * Copies the given entries, so later changes to the argument map do not reach this object.
     */
    public JwtClaims(LinkedHashMap<String, Object> claims) {
        this.claims.putAll(claims);
    }

    public List<String> getAudience() throws ParseException {
        List<String> aud;
        Object audObj = this.claims.get("aud");
        if (audObj == null) {
            aud = null;
        } else {
            try {
                // A non-list aud, such as a bare string, fails this cast and is reported as a
                // ParseException.
                aud = (List) audObj;
            } catch (ClassCastException e) {
                throw new ParseException("The aud claim is not a list / JSON array", 0);
            }
        }
        String[] stringValues = null;
        if (aud != null) {
            stringValues = new String[aud.size()];
            for (int i = 0; i < stringValues.length; i++) {
                try {
                    // The raw list is only checked when an element is assigned to the String
                    // array, so a non-string entry fails here.
                    stringValues[i] = aud.get(i);
                } catch (ClassCastException e2) {
                    throw new ParseException("The aud claim is not a list / JSON array of strings", 0);
                }
            }
        }
        // A missing aud returns null, not an empty list; the list returned otherwise is read-only.
        if (stringValues == null) {
            return null;
        }
        return Collections.unmodifiableList(Arrays.asList(stringValues));
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JwtClaims)) {
            return false;
        }
        JwtClaims jwtClaims = (JwtClaims) o;
        return Objects.equals(this.claims, jwtClaims.claims);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(this.claims);
    }

    @Override // java.lang.Object
    public String toString() {
        // A HashMap is used here, so the JSON key order need not follow claim insertion order.
        Map<String, Object> m = new HashMap<>();
        for (Map.Entry<String, Object> e : this.claims.entrySet()) {
            if (e.getValue() instanceof Date) {
                Date dateValue = (Date) e.getValue();
                // Dates are written as whole seconds, truncated: 1500 ms gives 1.
                m.put(e.getKey(), Long.valueOf(dateValue.getTime() / 1000));
            } else if ("aud".equals(e.getKey())) {
                Object audObj = this.claims.get("aud");
                List<String> l = null;
                // A string audience is wrapped here because getAudience would reject it with a
                // ParseException.
                if (audObj instanceof String) {
                    l = Collections.singletonList((String) audObj);
                } else {
                    try {
                        l = getAudience();
                    } catch (ParseException e2) {
                    }
                    // An aud that fails to parse is treated as empty and is therefore left out of
                    // the JSON.
                    if (l == null) {
                        l = Collections.emptyList();
                    }
                }
                if (l != null && !l.isEmpty()) {
                    // One audience is written as a plain string and several as an array: ["a"]
                    // becomes "a", while ["a","b"] stays a list.
                    if (l.size() == 1) {
                        m.put("aud", l.get(0));
                    } else {
                        List<String> list = new ArrayList<>();
                        list.addAll(l);
                        m.put("aud", list);
                    }
                }
            } else if (e.getValue() != null) {
                m.put(e.getKey(), e.getValue());
            }
        }
        return JsonUtils.toJsonString(m);
    }
}
