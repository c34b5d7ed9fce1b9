/*
 * Adapts the KeyEventHandler interface to a BaseDialog by handing each key event to its
 * superDispatchKeyEvent and returning that result.
 */
package app.dialog;

import android.view.KeyEvent;

import input.KeyEventHandler;

public final class KeyEventForwarder implements KeyEventHandler {
	public final BaseDialog target;

	public KeyEventForwarder(BaseDialog target) {
		this.target = target;
	}

	@Override
	public final boolean handleKeyEvent(KeyEvent event) {
		return this.target.superDispatchKeyEvent(event);
	}
}
