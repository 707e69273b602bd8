/*
 * A horizontal tab bar in which each tab is a RelativeLayout whose first child is a RadioButton,
 * and the tabs act as one choice group. addView gives the button an id if it has none and puts a
 * TabClickListener on the wrapper. If the button arrives checked, addView unchecks the previously
 * checked one and records the new id. setCheckedId stores the id and notifies the
 * OnTabCheckedListener. ignoreCallback is raised around the programmatic setChecked calls made
 * here.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

/**
 * A tab bar whose tabs are RelativeLayouts wrapping a RadioButton.
 */

public class TabRadioGroup extends LinearLayout {

	/**
	 * -1 means no tab is checked.
	 */
	int checkedId = -1;
	CompoundButton.OnCheckedChangeListener checkChangeListener;
	private TabHierarchyListener hierarchyListener;
	private OnTabCheckedListener checkedListener;
	boolean ignoreCallback = false;

	public TabRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		initListeners();
	}

	private void initListeners() {
		checkChangeListener = new TabCheckedChangeListener(this);
		hierarchyListener = new TabHierarchyListener(this);
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// After inflation the recorded tab is checked again with ignoreCallback raised, then the
		// listener is notified once more.
		if (checkedId != -1) {
			ignoreCallback = true;
			setButtonChecked(checkedId, true);
			ignoreCallback = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {

		// Other child types are added without tab wiring; a RelativeLayout whose first child is
		// not a RadioButton throws ClassCastException.
		if (child instanceof RelativeLayout) {

			RadioButton button = (RadioButton) ((RelativeLayout) child).getChildAt(0);
			// The id is given here, not only once added, so a checked tab records its own id.
			if (button.getId() == View.NO_ID) {
				// The button's hashCode becomes its id when it has none.
				button.setId(button.hashCode());
			}
			// the tab is the RelativeLayout wrapping the button, so clicks are handled on it
			child.setOnClickListener(new TabClickListener(this, button));
			if (button.isChecked()) {
				ignoreCallback = true;
				// findViewById on this group can reach only tabs already added, so this unchecks
				// the earlier checked tab.
				if (checkedId != -1) {
					setButtonChecked(checkedId, false);
				}
				ignoreCallback = false;
				setCheckedId(button.getId());
			}
		}

		super.addView(child, index, params);
	}

	/**
	 * Package-private and final so the helper listeners can record a selection and trigger the
	 * notification.
	 */
	final void setCheckedId(int id) {
		checkedId = id;
		if (checkedListener != null) {
			checkedListener.onTabChecked(this, checkedId);
		}
	}

	final void setButtonChecked(int viewId, boolean checked) {
		// Ids that are missing or that name something other than a RadioButton are ignored.
		View checkedView = findViewById(viewId);
		if (checkedView != null && checkedView instanceof RadioButton) {
			((RadioButton) checkedView).setChecked(checked);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {

		// Children inflated from XML get RadioGroup.LayoutParams, the type checkLayoutParams
		// accepts.
		return new RadioGroup.LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {

		return p instanceof RadioGroup.LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {

		return new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}
}
