/*
 * Serializable holder for one lock key of any type; the key is set at construction and can be
 * replaced later.
 */
package com.altedor.ptf.common;

import java.io.Serializable;

public class GenericThreadMonitor<T> implements Serializable {

	private static final long serialVersionUID = -296470891871165048L;
	private T lockKey;

	public GenericThreadMonitor(T lockKey) {
		this.lockKey = lockKey;
	}

	public T getLockKey() {
		return lockKey;
	}

	public void setLockKey(T lockKey) {
		this.lockKey = lockKey;
	}
}
