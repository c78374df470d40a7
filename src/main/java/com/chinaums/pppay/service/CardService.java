package com.chinaums.pppay.service;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.pppay.event.EventData;
import com.chinaums.pppay.event.EventListener;

import java.nio.charset.StandardCharsets;

/**
 * Card emulation (HCE) for paying at an NFC terminal: while a pay code is prepared, the terminal
 * selects the payment application and reads the code. The screen that prepared it hears of the read
 * and of the end of the contact through its EventListener.
 */
public class CardService extends HostApduService {

    public static final String EVENT_READ = "cardRead";

    public static final String EVENT_DEACTIVATED = "cardDeactivated";

    static final byte[] OK = {(byte) 0x90, 0x00};

    static final byte[] NOT_FOUND = {0x6A, (byte) 0x82};

    static final byte[] NOT_SUPPORTED = {0x6D, 0x00};

    private static volatile String payCode;

    private static volatile EventListener listener;

    private static volatile boolean selected;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Offers {@code code} to the next terminal; {@code eventListener} hears what happens. */
    public static void prepare(String code, EventListener eventListener) {
        payCode = code;
        listener = eventListener;
    }

    public static boolean isPrepared() {
        return payCode != null;
    }

    /** Withdraws the pay code; terminals get nothing more. */
    public static void release() {
        payCode = null;
        listener = null;
        selected = false;
    }

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        String code = payCode;
        if (apdu == null || apdu.length < 4) {
            return NOT_SUPPORTED;
        }
        // SELECT by name
        if (apdu[0] == 0x00 && apdu[1] == (byte) 0xA4 && apdu[2] == 0x04) {
            selected = code != null;
            return selected ? OK : NOT_FOUND;
        }
        // GET DATA: the pay code
        if (selected && code != null && apdu[1] == (byte) 0xCA) {
            byte[] data = code.getBytes(StandardCharsets.US_ASCII);
            byte[] out = new byte[data.length + 2];
            System.arraycopy(data, 0, out, 0, data.length);
            out[data.length] = OK[0];
            out[data.length + 1] = OK[1];
            post(EVENT_READ, code);
            return out;
        }
        return NOT_SUPPORTED;
    }

    @Override
    public void onDeactivated(int reason) {
        if (selected) {
            selected = false;
            post(EVENT_DEACTIVATED, String.valueOf(reason));
        }
    }

    private static void post(final String key, final String value) {
        final EventListener target = listener;
        if (target != null) {
            MAIN.post(() -> target.onEvent(new EventData(key, value)));
        }
    }
}
