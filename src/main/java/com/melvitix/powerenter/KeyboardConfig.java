package com.melvitix.powerenter;

/**
 * KeyboardConfig - Encryption keyboard configuration entity. Defines all
 * configurable parameters for the secure keyboard including text
 * appearance, input constraints, and behavior settings.
 */
public class KeyboardConfig {
	public String kbdName;
	public int textColor;
	public char maskChar;
	public String allowedChars;

	public int textSize;
	public int padding;
	public int gravity;
	public boolean enabled;
	public boolean vibrateOnTouch;
	public boolean showCursor;
	public boolean passwordMode;
	public boolean autoShift;
    public boolean singleLine;
	public short minLength;
	public short maxLength;

	/**
	 * Constructs a KeyboardConfig with default values.
	 */
	public KeyboardConfig() {
		// Every field uses this default name unless it is overridden, which decides which
		// broadcasts it accepts.
		kbdName = "CSII-POWERENTER";
		// This is opaque black in ARGB.
		textColor = 0xFF000000;
		maskChar = '*';
		allowedChars = "[:print:]+";
		textSize = 12;
		padding = 6;
		gravity = 0;
		enabled = true;
		vibrateOnTouch = false;
		showCursor = true;
		passwordMode = false;
		autoShift = false;
        singleLine = false;
		// Both length limits default to 0.
		minLength = 0;
		maxLength = 0;
	}
}
