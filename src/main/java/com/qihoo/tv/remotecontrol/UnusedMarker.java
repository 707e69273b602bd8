/*
 * An empty final class with no fields or methods; it cannot be subclassed.
 */
package com.qihoo.tv.remotecontrol;

public final class UnusedMarker {
}
