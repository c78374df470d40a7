/*
 * Receives text-change events for one field of the insurance card binding form. It stores the
 * trimmed text in binding.bankCardNo and re-checks the bind button.
 */
package com.chinaums.qmf3g.activity.my;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class MedicalFieldHInputAction implements Action1 {

    final ActivityMedicalInsuranceCardBinding binding;

    MedicalFieldHInputAction (final ActivityMedicalInsuranceCardBinding binding) {
        this.binding = binding;
    }

    public void onInputTextChanged (final TextViewTextChangeEvent event) {
        // Trimming drops leading and trailing spaces, so " 6222" is stored as "6222" before the
        // button state is evaluated.
        binding.bankCardNo = event.text().toString().trim();
        binding.updateBindButtonState();
    }

    @Override
    public void call(final Object o1) {
        // A payload that is not a TextViewTextChangeEvent throws ClassCastException here.
        onInputTextChanged ((TextViewTextChangeEvent) o1);
    }
}
