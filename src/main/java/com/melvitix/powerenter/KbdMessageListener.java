package com.melvitix.powerenter;

/**
 * Interface for receiving secure keyboard callback messages.
 */
public interface KbdMessageListener {

	/**
	 * Callback invoked with a secure keyboard message.
	 */
	void onMessage(String editTextName, String kbdName, int charsLength);
}
