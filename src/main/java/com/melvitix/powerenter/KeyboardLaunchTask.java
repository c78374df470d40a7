package com.melvitix.powerenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * KeyboardLaunchTask - Runnable that launches the secure keyboard activity.
 */
class KeyboardLaunchTask implements Runnable {
    final PEEditText editText;

    KeyboardLaunchTask(PEEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
    // jnilib.clearPlaintext() runs only when clearWhenOpenKbd is set, and always before fillMasked refreshes
    // the shown text.
    boolean clearMode = editText.clearWhenOpenKbd;
    if (clearMode) {
        editText.jnilib.clearPlaintext();
    }

    editText.fillMasked();

    Intent i = new Intent(editText.context, PEKbdActivity.class);
    Bundle b = editText.buildKbdExtras();

    i.putExtras(b);
    editText.context.startActivity(i);
}

}
