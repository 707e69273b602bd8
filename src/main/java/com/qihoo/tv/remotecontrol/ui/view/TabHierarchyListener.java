/*
 * Wires each tab added to TabRadioGroup. Every direct child must be a RelativeLayout whose first
 * child is the tab's RadioButton. That button gets the group's check listener when added and loses
 * it when removed.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class TabHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	final TabRadioGroup group;

	TabHierarchyListener(TabRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		if (parent == group && child instanceof RelativeLayout) {

			child = ((RelativeLayout) child).getChildAt(0);

			// A button without an id gets its hash code as id, since the group tracks the
			// selection by view id.
			if (child.getId() == View.NO_ID) {
				child.setId(child.hashCode());
			}

			((RadioButton) child)
					.setOnCheckedChangeListener(group.checkChangeListener);
			if (delegate != null) {
				// The delegate receives the inner button, not the RelativeLayout that was added.
				delegate.onChildViewAdded(parent, child);
			}
		}

	}

	private ViewGroup.OnHierarchyChangeListener delegate;

	@Override
	public void onChildViewRemoved(View parent, View child) {
		if (parent == group && child instanceof RelativeLayout) {
			child = ((RelativeLayout) child).getChildAt(0);
			((RadioButton) child).setOnCheckedChangeListener(null);
			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}

	}
}
