/*
 * Turns a click on a tab into checking its RadioButton; clicking an already checked tab changes
 * nothing, so the group's check listener does not run.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.view.View;
import android.widget.RadioButton;

class TabClickListener implements View.OnClickListener {
	final TabRadioGroup group;
	private final RadioButton button;

	TabClickListener(TabRadioGroup group, RadioButton button) {
		this.group = group;
		this.button = button;
	}

	@Override
	public void onClick(View v) {

		if (!button.isChecked()) {
			button.setChecked(true);
		}

	}
}
