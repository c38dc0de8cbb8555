/*
 * Keeps an EditText's text formatted as a number with two fixed decimals in the device's first
 * locale, treating typed digits as hundredths. The field current holds the text last written, so
 * the change caused by setText is skipped. The listener is detached around setText to avoid
 * recursion.
 */
package br.com.calvedex.view.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.os.ConfigurationCompat;

import java.text.NumberFormat;
import java.util.Locale;

public class TextWatcherWeight implements TextWatcher {

    private EditText field;

    private String current = "";

    public TextWatcherWeight(EditText field) {

        this.field = field;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        if (!text.toString().equals(current)) {

            Locale localeActual = ConfigurationCompat.getLocales(field.getResources().getConfiguration()).get(0);

            field.removeTextChangedListener(this);

            // Only the comma and the point are stripped. Example: after 12.34 the user types 5,
            // which gives 12.345, then 12345, shown as 123.45.
            String cleanString = text.toString().replaceAll("[,.]", "");

            // An emptied field is left as it is, but the listener is still re-added below.
            if (cleanString != null && !cleanString.trim().isEmpty()) {

                Double parsed = Double.parseDouble(cleanString);
                NumberFormat nF = NumberFormat.getInstance(localeActual);
                nF.setMaximumFractionDigits(2);
                nF.setMinimumFractionDigits(2);
                String formatted = nF.format(parsed / 100);

                current = formatted;

                field.setText(formatted);
                field.setSelection(formatted.length());
            }

            field.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
