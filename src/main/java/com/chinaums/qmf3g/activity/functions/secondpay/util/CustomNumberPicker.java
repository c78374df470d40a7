/*
 * Vertical widget that pairs increment and decrement buttons with an editable field, holding an
 * int value inside [minValue, maxValue], by default 0–200 with wrapping. Button clicks and
 * long-press repeats go through changeValue, which wraps past either end. Typed text is committed
 * on focus loss or on an editor action through parseValue and clamp, while NumberTextWatcher also
 * writes value directly on every edit. The package-level helper classes share the package-private
 * fields: value, the incrementing and decrementing flags, handler, displayedValues and
 * inputFilter. Each change ends in notifyListener, and updateText redraws the field.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.xmsmk.R;

import java.util.Locale;

/**
 * 带增减按钮和输入框的数字选择器
 * 
 */
public class CustomNumberPicker extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener,
		View.OnLongClickListener, TextView.OnEditorActionListener {

	final static char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9' };

	final static char[] SIGNED_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', '-' };

	/**
	 * Shared zero-padding formatter. It is not installed by default, so callers pass it to
	 * setFormatter.
	 */
	public static final NumberFormatter FORMATTER = new TwoDigitFormatter();

	/**
	 * Value before the last change made through commitInput or changeValue; it is passed to the
	 * listener as oldVal.
	 */
	private int previousValue;

	/**
	 * When non-null, the field shows displayedValues[value - minValue], and typed text is matched
	 * against these labels by prefix.
	 */
	String[] displayedValues;
	int minValue;
	int maxValue;
	int value;

	private NumberFormatter formatter;
	/**
	 * Set to true in initialize, so stepping past one end jumps to the other end.
	 */
	private boolean wrapSelector;

	private final Runnable repeatRunnable = new RepeatRunnable(this);

	/**
	 * Digit count of the larger endpoint magnitude, e.g. 3 for the default range 0–200.
	 */
	int maxTextLength;
	/**
	 * Milliseconds between steps while a button is held down.
	 */
	long repeatDelay = 200;
	final Handler handler;

	/**
	 * The long-press flags: onLongClick sets them, the touch listeners clear them on finger up or
	 * cancel, and RepeatRunnable polls them to decide whether to keep stepping.
	 */
	boolean incrementing = false;
	boolean decrementing = false;

	private ValueChangeListener listener;

	private TextWatcher textWatcher = new NumberTextWatcher(this);
	/**
	 * Holds the DelegatingInputFilter that NumberInputFilter falls back to when there are no
	 * labels.
	 */
	final InputFilter inputFilter;

	private ImageButton incrementButton; /* 增加按钮 */
	private ImageButton decrementButton; /* 减少按钮 */
	private final EditText inputText;

	public CustomNumberPicker(Context context) {
		this(context, null);
	}

	public CustomNumberPicker(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		// The layout is inflated and attached to this view before any findViewById call below.
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_number_picker_copy, this, true );

		// The Handler is bound to the constructing thread's Looper, and repeat steps are posted
		// through it.
		handler = new Handler();
		// This local NumberInputFilter, not the field, is the filter installed on the EditText.
		InputFilter inputFilter = new NumberInputFilter(this);
		this.inputFilter = new DelegatingInputFilter(this);

		// Each button gets three listeners: a click for a single step, a long click that starts
		// repeating, and a touch listener that stops the repeat when the finger lifts.
		incrementButton = (ImageButton) findViewById(R.id.increment);
		incrementButton.setOnClickListener(this);
		incrementButton
				.setOnTouchListener(new IncrementTouchListener(this));
		incrementButton.setOnLongClickListener(this);

		decrementButton = (ImageButton) findViewById(R.id.decrement);
		decrementButton.setOnClickListener(this);
		decrementButton
				.setOnTouchListener(new DecrementTouchListener(this));
		decrementButton.setOnLongClickListener(this);

		inputText = (EditText) findViewById(R.id.numpicker_input);
		inputText.setOnFocusChangeListener(this);
		inputText.setOnEditorActionListener(this);
		inputText.setFilters(new InputFilter[] { inputFilter });
		inputText.addTextChangedListener(textWatcher);

		// The range and input type must be set before updateText, which reads value and formats
		// it.
		initialize();

		updateText();
	}

	/**
	 * Example: clamp(250, 0, 200) gives 200 and clamp(-3, 0, 200) gives 0.
	 */
	private static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	/**
	 * With labels, the first label whose lower-case form starts with the typed text wins. For
	 * example, with labels {"Jan", "Feb"} and min 1, "f" gives 2, and empty text matches the first
	 * label. If no label matches, the text is parsed as a number, and anything unparseable gives
	 * minValue.
	 */
	private int parseValue(String value) {
		if (displayedValues != null) {
			for (int i = 0; i < displayedValues.length; i++) {
				value = value.toLowerCase(Locale.US);
				if (displayedValues[i].toLowerCase(Locale.US).startsWith(value)) {
					return minValue + i;
				}
			}
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return minValue;
			}
		}

		// Without labels, a lone "-" reads as 0, and unparseable text keeps the current value.
		int val;
		if (!value.equals("-")) {
			try {
				val = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				val = this.value;
			}
		} else {
			val = 0;
		}
		return val;
	}

	/**
	 * Empty text is not parsed; the field is just redrawn with the current value.
	 */
	private void commitText(View view) {
		String text = String.valueOf(((TextView) view).getText());
		if ("".equals(text)) {
			updateText();
		} else {
			commitInput(text);
		}
	}

	/**
	 * Typed input is clamped, not wrapped as in changeValue. The listener fires only if the value
	 * really changed, and the text is always rewritten, e.g. "007" becomes "7".
	 */
	private void commitInput(CharSequence input) {
		int current = clamp(parseValue(input.toString()), minValue, maxValue);

		if (value != current) {
			previousValue = value;
			value = current;
			notifyListener();
		}
		updateText();
	}

	/**
	 * Throws IllegalArgumentException outside [minValue, maxValue] and does not set previousValue.
	 */
	private void assignValue(int value) {
		if (minValue > value) {
			throw new IllegalArgumentException(
					"Current value cannot be less than the range start.");
		}
		if (maxValue < value) {
			throw new IllegalArgumentException(
					"Current value cannot be greater than the range end.");
		}
		this.value = value;
	}

	/**
	 * The current value is pulled into the new range without notifying, e.g. value 150 with range
	 * (0, 100) becomes 100. Example: for the range -50 to 20, maxTextLength is 2.
	 */
	private void applyRange(int start, int end) {
		if (end < start) {
			throw new IllegalArgumentException(
					"End value cannot be less than the start value.");
		}
		this.minValue = start;
		this.maxValue = end;
		if (value < minValue) {
			value = minValue;
		} else if (value > maxValue) {
			value = maxValue;
		}

		maxTextLength = Integer.toString(
				Math.max(Math.abs(minValue), Math.abs(maxValue))).length();
		updateInputType();
	}

	private String formatValue(int value) {
		return formatter != null ? formatter.format(value) : String
				.valueOf(value);
	}

	private void initialize() {
		this.wrapSelector = true;
		this.minValue = 0;
		this.maxValue = 200;
		this.value = 0;
		maxTextLength = Integer.toString(
				Math.max(Math.abs(minValue), Math.abs(maxValue))).length();
		updateInputType();
	}

	/**
	 * Wraps when wrapSelector is set: in 0–200, 201 becomes 0 and -1 becomes 200. The listener is
	 * notified even when the resulting value equals the old one.
	 */
	final void changeValue(int newValue) {
		int val;
		if (newValue > maxValue) {
			val = wrapSelector ? minValue : maxValue;
		} else if (newValue < minValue) {
			val = wrapSelector ? maxValue : minValue;
		} else {
			val = newValue;
		}

		previousValue = value;
		value = val;
		notifyListener();
		updateText();
	}

	final boolean allowsNegative() {
		return minValue < 0;
	}

	/**
	 * The signed flag lets the keyboard offer a minus sign only when the range reaches below zero.
	 */
	private void updateInputType() {
		int type = allowsNegative() ? InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_NUMBER;
		inputText.setInputType(type);
	}

	/**
	 * Label text puts the cursor at the end. Numeric text keeps the cursor the same distance from
	 * the end, e.g. "12" with the cursor at 1 becoming "123" puts it at 2. A negative selection
	 * start counts as 0. setText also runs NumberTextWatcher, which can notify the listener a
	 * second time.
	 */
	private void updateText() {
		int cursorPosition;
		if (displayedValues != null) {
			inputText.setText(displayedValues[value - minValue]);
			cursorPosition = inputText.getText().length();
		} else {
			int oldPosition = inputText.getSelectionStart();
			int oldLength = inputText.getText().length();
			inputText.setText(formatValue(value));
			int newLength = inputText.getText().length();
			cursorPosition = newLength - (oldLength - Math.max(oldPosition, 0));
			cursorPosition = Math.max(cursorPosition, 0);
		}
		inputText.setSelection(cursorPosition);
	}

	final void notifyListener() {
		if (listener != null) {
			listener.onValueChange(this, previousValue, this.value);
		}
	}

	/**
	 * Unlike commitInput, this throws instead of clamping.
	 */
	public void setValue(int value) {
		assignValue(value);
		updateText();
	}

	public void setRange(int start, int end) {
		applyRange(start, end);
		updateText();
	}

	/**
	 * Takes effect at the next updateText; the current text is not redrawn here.
	 */
	public void setFormatter(NumberFormatter formatter) {
		this.formatter = formatter;
	}

	public void setOnValueChangedListener(ValueChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Pending typed text is committed first, so the step applies to what the user entered.
	 * requestFocus followed by clearFocus forces focus loss, and the soft keyboard is hidden
	 * before stepping.
	 */
	@Override
	public void onClick(View v) {
		commitText(inputText);
		inputText.requestFocus();
		inputText.clearFocus();
		InputMethodManager imm = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		if (R.id.increment == v.getId()) {
			changeValue(value + 1);
		} else if (R.id.decrement == v.getId()) {
			changeValue(value - 1);
		}
	}

	/**
	 * Returning false leaves the editor action unconsumed, so the default handling still runs
	 * after the commit.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v == inputText) {
			commitText(v);
		}
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			commitText(view);
		}
	}

	/**
	 * The first step runs as soon as the handler processes the post, and later steps repeat every
	 * repeatDelay. Returning true consumes the long press, so no extra click step follows when the
	 * finger lifts.
	 */
	@Override
	public boolean onLongClick(View view) {
		if (inputText.hasFocus()) {
			inputText.clearFocus();
		}

		if (R.id.increment == view.getId()) {
			incrementing = true;
			handler.post(repeatRunnable);
		} else if (R.id.decrement == view.getId()) {
			decrementing = true;
			handler.post(repeatRunnable);
		}
		return true;
	}

	/**
	 * The child views are enabled and disabled together with the container, so a disabled picker
	 * cannot be stepped or typed into.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		incrementButton.setEnabled(enabled);
		decrementButton.setEnabled(enabled);
		inputText.setEnabled(enabled);
	}

}
