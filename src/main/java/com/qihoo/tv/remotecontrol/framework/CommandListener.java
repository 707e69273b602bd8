/*
 * Receives play-code commands from the TV, in place of the operator storing them.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;

public interface CommandListener {

	void handleCommand(SocketCMD cmd);

}
