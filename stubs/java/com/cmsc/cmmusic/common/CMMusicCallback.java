/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): receives the
 * result of a billing call.
 */
package com.cmsc.cmmusic.common;

public interface CMMusicCallback {
	void operationResult(Object result);
}
