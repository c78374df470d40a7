// Stand-in for the maker's security keypad library (com.chinaums.securitykeypad): keypad event listener.
package com.chinaums.securitykeypad;

/**
 * Told when the security keypad opens or closes and when a key is typed or deleted; the int is the
 * text length after the change.
 */
public interface KeypadListener {

    void onOpen();

    void onClose();

    void onInput(int length);

    void onDelete(int length);
}
