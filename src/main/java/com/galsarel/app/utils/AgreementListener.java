package com.galsarel.app.utils;

/**
 * Buttons of an AgreementDialog.
 */
public interface AgreementListener {
	/** Cancel was pressed. */
	void onCancel();

	/** Confirm (agree) was pressed on an "ordinary" or agreement dialog. */
	void onConfirm();

	/** Confirm was pressed on an input dialog; the typed text, trimmed. */
	void onInput(String text);
}
