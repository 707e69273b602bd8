/*
 * Only while an operator exists, marks all rows through the adapter's startAllUpdates and asks the
 * device to update every app with that adapter's listener. It then hides the button until updateUI
 * shows it again.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.view.View;

import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;

class UpdateAllClickListener implements View.OnClickListener {

	final MgrFragment owner;
	
	UpdateAllClickListener(MgrFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
     
        if (RemoteDeviceOperator.getInstance() != null) {
        	owner.updateAdapter.startAllUpdates();
        	RemoteDeviceOperator.getInstance().requestUpdateAll(owner.updateAdapter.listener);
        	owner.allUpdateButton.setVisibility(View.GONE);
        }
    }

}
