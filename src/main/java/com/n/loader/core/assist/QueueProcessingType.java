package com.n.loader.core.assist;

/**
 * Order in which queued loads are started: first in first out, or last in first out.
 */
public enum QueueProcessingType {
	FIFO, LIFO
}
