/*
 * Carries the UpdateActivity it was built with as host, next to a fixed message.
 */
package com.qihoo.tv.remotecontrol.ui;

/**
 * A Throwable with a fixed message for quitting a forced upgrade.
 */
class NoForceUpdateException extends Throwable {
    final UpdateActivity host;

    public NoForceUpdateException(final UpdateActivity owner) {
		super("强制升级，用户退出");
        this.host = owner;
	}
}
