/*
 * Checks that BoxProfileRegistry.findProfile matches a model to a profile in each supported way,
 * and that a miss gives null.
 */
package com.qihoo.tv.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** How a box's lower-cased model (from its 1001 reply) finds its profile. */
public class BoxProfileRegistryTest {
	/**
	 * Each found profile's field is read straight off the result, so a lookup that wrongly returns
	 * null fails with a NullPointerException rather than an assertion message.
	 */
	@Test
	public void lookupRules() {
		assertEquals("小米盒子3代", BoxProfileRegistry.findProfile("mibox2").displayName); // exact key
		assertEquals("芒果嗨盒子", BoxProfileRegistry.findProfile("himedia").displayName); // a later put wins
		assertEquals(0, BoxProfileRegistry.findProfile("letvx60").category); // a TV, not a box
		assertEquals("小米盒子", BoxProfileRegistry.findProfile("mibox3").displayName); // model holds a key
		assertEquals("开博尔K610i盒子", BoxProfileRegistry.findProfile("k610").displayName); // a key holds the model
		assertNull(BoxProfileRegistry.findProfile("MiBOX2")); // keys are lower case
		assertNull(BoxProfileRegistry.findProfile("generic")); // no match
	}
}
