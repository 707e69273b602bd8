/*
 * Handles the server-time response. It splits off a 32-character hash prefix and checks it against
 * the hash of the rest. On a match it stores the JSON field "t" in the owner's data, then asks the
 * owner for the upgrade info. A hash mismatch, a missing field, a parse error or an HTTP failure
 * only logs and ends the chain.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import com.qihoo.tv.remotecontrol.util.HashUtil;
import com.qihoo.tvframework.qlog.QLogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TimeCallback extends AjaxCallBack {
	final UpgradeChecker owner;

	TimeCallback(UpgradeChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		handleTimeResponse((String) t);
	}

	public void handleTimeResponse(String result) {
		// The result must be at least 32 characters long, or substring throws, and nothing here
		// catches it.
		String md5 = result.substring(0, 32);
		String content = result.substring(32);
		QLogUtil.logWarning(UpgradeChecker.TAG, "getRightTime 获取时间：" + System.currentTimeMillis());
		QLogUtil.logWarning(UpgradeChecker.TAG, "md5 = " + md5 + " - " + HashUtil.hash(content));
		QLogUtil.logWarning(UpgradeChecker.TAG, "data = " + content);
		// Only the received prefix is lowercased, and the computed hash is compared as HashUtil
		// returns it.
		if (md5.toLowerCase().equals(HashUtil.hash(content))) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				if (!jsonObject.isNull("t")) {
					// data has to be set before requestUpdate, because encryptData reads it to
					// build the x-timestamp header.
					owner.data = jsonObject.getString("t");
					owner.requestUpdate();
				} else {
					QLogUtil.logWarning(UpgradeChecker.TAG, "getRightTime t 为空");
				}
			} catch (JSONException e) {
				QLogUtil.logWarning(UpgradeChecker.TAG, "getRightTime 解析异常");
				e.printStackTrace();
			}

		} else {
			QLogUtil.logWarning(UpgradeChecker.TAG, "getRightTime md5 校验错误");
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		QLogUtil.logWarning(UpgradeChecker.TAG, "getRightTime 失败：" + strMsg);
	}
}
