package com.altedor.ptf.common.ts.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Generated keys become database keys, so no two may be equal, also when threads ask at once.
 */
class KeyGeneratorTest {

	@Test
	void keysArePositiveAndUniqueAcrossThreads() throws InterruptedException {
		Set<Long> keys = ConcurrentHashMap.newKeySet();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		for (int t = 0; t < 4; t++) {
			pool.execute(() -> {
				for (int i = 0; i < 50000; i++) {
					keys.add(KeyGenerator.generateKey());
				}
			});
		}
		pool.shutdown();
		assertTrue(pool.awaitTermination(1, TimeUnit.MINUTES));
		assertEquals(200000, keys.size());
		assertTrue(keys.stream().allMatch(key -> key > 0));
	}
}
