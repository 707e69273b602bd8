package com.qihoo.tv.remotecontrol.ui;

/**
 * Base of the fragments that talk to the TV; BaseFragment holds the shared members.
 */
public abstract class BaseRemoteFragment extends BaseFragment {
}
