/*
 * Turns socket events into changes on one RemoteDeviceOperator and calls to its listeners. Each
 * event reads the operator's stateListener, commandListener and callback at that moment, so
 * listeners set after construction take effect, and a null listener just skips its call. Alive
 * replies and reconnect replies set the operator's active flag, which checkAlive and reconnect
 * clear first.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCallback;
import com.qihoo.tvframework.qlog.QLogUtil;

class OperatorSocketListener implements SocketCallback {

	final RemoteDeviceOperator operator;

	OperatorSocketListener(RemoteDeviceOperator op) {
		this.operator = op;
	}

	@Override
	public void onConnect(SocketCMD cmd) {
		String version = cmd.version;
		String cid = cmd.cid;
		String cname = cmd.cname;
		String device_name = cmd.msg;
		QLogUtil.logDebug("RemoteDeviceOperator", device_name + " 连接成功, _" + version
				+ "_" + cid + "_" + cname);
		if (operator.stateListener != null) {
			operator.stateListener.onConnected(cmd);
		}
	}

	@Override
	public void onConnectFailed() {
		// A failed connect is reported to the state listener as onDisconnected.
		if (operator.stateListener != null) {
			operator.stateListener.onDisconnected();
		}
	}

	@Override
	public void onCommand(SocketCMD cmd) {
		QLogUtil.logDebug("RemoteDeviceOperator", "handleCmd  cmd.code = "
				+ cmd.code);
		// Only a CODE_CONN command of type RECONN_RES marks the link live again; other connect
		// replies leave the flag as it is.
		if (cmd.code == SocketCMD.CODE_CONN && cmd.type == SocketCMD.RECONN_RES) {
			operator.setActive(true);
		}
		if (cmd.code == SocketCMD.CODE_HAVEUPDATE && operator.stateListener != null) {
			operator.stateListener.onUpdateAvailable();
		}
		// Play commands go to the command listener if one is set; otherwise cid and cname are kept
		// on the operator, and cleared once rlt reports complete. Every other code, update notices
		// and connect replies included, also goes to the app callback.
		if (cmd.code == SocketCMD.CODE_PLAY) {
			if (operator.commandListener != null) {
				operator.commandListener.handleCommand(cmd);
			} else if (cmd.rlt == SocketCMD.PLAY_RLT_COMPLETE) {
				operator.setCid("");
				operator.setCname("");
			} else {
				operator.setCid(cmd.cid);
				operator.setCname(cmd.cname);
			}
		} else if (operator.callback != null) {
			operator.callback.onCommand(cmd);
		}

	}

	@Override
	public void onReplace() {
		if (operator.stateListener != null) {
			operator.stateListener.onReplaced();
		}
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onAlive() {
		operator.setActive(true);
	}

}
