package com.altedor.ptf.common.ts.util;

import java.security.SecureRandom;

/**
 * Generates the ids of patients, records and section entries, which become database keys and CM
 * resource ids, so they must be unique across every consumer process, not only within one.
 * <p>
 * A key is a positive long made of the milliseconds since 2020-01-01 UTC (41 bits, enough until
 * 2089), a node number drawn at random when the class loads (16 bits) and a counter within the
 * millisecond (6 bits). Within a process keys strictly increase: when the 64 counter values of a
 * millisecond are used up, or the clock steps back, the next millisecond is taken early. Two
 * processes can only collide if they draw the same node number (1 in 65536 per pair).
 */
public class KeyGenerator {

	private static final long EPOCH_MILLIS = 1577836800000L;
	private static final int NODE_BITS = 16;
	private static final int SEQUENCE_BITS = 6;
	private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;
	/**
	 * Drawn once per class load, so every key from this class loader carries the same node.
	 */
	private static final long NODE = new SecureRandom().nextInt(1 << NODE_BITS);

	private static long lastMillis = -1;
	private static long sequence;

	public static synchronized long generateKey() {
		// The value never drops below the last millisecond used. When the clock steps back, that
		// millisecond is reused, and keys keep increasing.
		long millis = Math.max(System.currentTimeMillis() - EPOCH_MILLIS, lastMillis);
		if (millis == lastMillis) {
			sequence = (sequence + 1) & SEQUENCE_MASK;
			// All 64 values of this millisecond are used, so the next one is borrowed. lastMillis
			// then runs ahead of the clock until the clock catches up.
			if (sequence == 0) {
				millis++;
			}
		} else {
			sequence = 0;
		}
		lastMillis = millis;
		// Millis take bits 22 and up, node bits 6-21, sequence bits 0-5. For example, millis 1,
		// node 3, sequence 2 give 4194304 + 192 + 2 = 4194498.
		return (millis << (NODE_BITS + SEQUENCE_BITS)) | (NODE << SEQUENCE_BITS) | sequence;
	}
}
