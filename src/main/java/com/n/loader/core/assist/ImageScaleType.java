package com.n.loader.core.assist;

/**
 * How a loaded picture is scaled for its view. ImageLoader fits EXACTLY and EXACTLY_STRETCHED to
 * the view's size; the others are shown at the size they load at.
 */
public enum ImageScaleType {
	NONE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
