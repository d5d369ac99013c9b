/*
 * TextWatcher that reformats an EditText's text to a fixed pattern. Each '#' takes the next digit,
 * and other pattern characters are inserted as literals. Example: with pattern "(###) ###-####"
 * and typed "12345", the text becomes "(123) 45".
 */
package com.valralio.curapatient.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class PatternedTextWatcher implements TextWatcher {
    private final String pattern;
    private boolean isFormatting;

    public PatternedTextWatcher(String pattern) {
        this.pattern = pattern;
        isFormatting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text below fires afterTextChanged again. This flag makes that nested call
        // return at once, avoiding endless recursion.
        if (isFormatting) {
            return;
        }

        isFormatting = true;

        // Only digits are kept, so earlier literals and any typed non-digits are dropped before
        // the text is rebuilt.
        String rawNumber = s.toString().replaceAll("[^\\d]", "");
        StringBuilder formattedNumber = new StringBuilder();

        int phoneIndex = 0;
        for (char patternChar : pattern.toCharArray()) {
            if (patternChar == '#') {
                // The loop stops at the first '#' with no digit left. Any pattern characters after
                // it are not emitted.
                if (phoneIndex >= rawNumber.length()) {
                    break;
                }
                formattedNumber.append(rawNumber.charAt(phoneIndex));
                phoneIndex++;
            } else if (phoneIndex < rawNumber.length()) {
                formattedNumber.append(patternChar);
            }
        }

        s.replace(0, s.length(), formattedNumber.toString());
        isFormatting = false;
    }
}
