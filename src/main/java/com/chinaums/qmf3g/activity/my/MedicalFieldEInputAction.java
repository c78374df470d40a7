/*
 * Receives text-change events for one field of the insurance card binding form. It stores the
 * trimmed text in binding.userName and re-checks the bind button.
 */
package com.chinaums.qmf3g.activity.my;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class MedicalFieldEInputAction implements Action1 {

    final ActivityMedicalInsuranceCardBinding binding;

    MedicalFieldEInputAction (final ActivityMedicalInsuranceCardBinding paramBinding) {
        binding = paramBinding;
    }

    public void onInputTextChanged (final TextViewTextChangeEvent event) {
        // Trimming turns " abc " into "abc", so input of only spaces is stored as an empty string.
        binding.userName = event.text().toString().trim();
        binding.updateBindButtonState();
    }

    @Override
    public void call(final Object o) {
        // A payload that is not a TextViewTextChangeEvent throws ClassCastException here.
        onInputTextChanged ((TextViewTextChangeEvent) o);
    }
}
