/*
 * Extends BaseResponse with a list of Point records and a Total, both starting as empty instances.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;
import java.util.List;

public class PointResponse extends BaseResponse {
	ArrayList<Point> record = new ArrayList<Point>();
	Total total = new Total();

	/**
	 * Returns the same ArrayList typed as List, so a caller's edits to it change this response.
	 */
	public List<Point> getPoints() {
		return record;
	}

	public Total getTotal() {
		return total;
	}

	public void setPoints(ArrayList<Point> record) {
		this.record = record;
	}

	public void setTotal(Total total) {
		this.total = total;
	}

}
