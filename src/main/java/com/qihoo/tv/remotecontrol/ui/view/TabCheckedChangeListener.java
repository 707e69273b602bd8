/*
 * Makes TabRadioGroup's buttons act as one exclusive choice: when a button changes, the previously
 * checked one is unchecked and this button's id becomes the group's checkedId.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.widget.CompoundButton;

class TabCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final TabRadioGroup group;

	TabCheckedChangeListener(TabRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (buttonView != null && !group.ignoreCallback) {
			// Unchecking the old button calls this listener again; raising the flag first turns
			// that nested call into a no-op.
			group.ignoreCallback = true;
			if (group.checkedId != -1) {
				group.setButtonChecked(group.checkedId, false);
			}
			group.ignoreCallback = false;
			int id = buttonView.getId();
			group.setCheckedId(id);
		}

	}
}
