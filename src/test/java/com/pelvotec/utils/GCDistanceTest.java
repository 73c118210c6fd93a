package com.pelvotec.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GCDistanceTest {

    @Test
    public void oneDegreeOfLongitudeOnTheEquatorInKilometres() {
        // R * pi / 180 = 111319.4908 m, kept to four decimal places, then turned into kilometres
        assertEquals(111.3194908, GCDistance.GetDistance(0.0, 0.0, 1.0, 0.0), 1e-9);
        assertEquals(111.3194908, GCDistance.GetDistance(0.0, 0.0, "1", "0"), 1e-9);
    }
}
