package com.teltatro.qbonsdk.solomo.data;

/**
 * The totals part of a point reply (PointResponse.getTotal). Nothing reads any total yet, so it
 * declares no fields; JSONConverter skips the reply's keys it has no field for.
 */
public class Total {
}
