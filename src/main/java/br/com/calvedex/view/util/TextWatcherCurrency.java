package br.com.calvedex.view.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.os.ConfigurationCompat;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Detecta un cambio en el texto de un EditText
 * Da formato al String para moneda local
 */
public class TextWatcherCurrency implements TextWatcher {

  private EditText field;

  private String current = "";

  public TextWatcherCurrency(EditText field) {
    this.field = field;
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // Skips the call caused by this watcher's own setText, which would otherwise reformat
    // endlessly.
    if (!text.toString().equals(current)) {
      Locale localeActual = ConfigurationCompat.getLocales(field.getResources().getConfiguration()).get(0);
      String simbolo = NumberFormat.getCurrencyInstance(localeActual).getCurrency().getSymbol();
      // The listener is removed during setText and added back afterwards so the change does not
      // re-enter this method.
      field.removeTextChangedListener(this);

      // Keeps only digits, treating them as cents: typing "1234" shows 12.34 in the local
      // currency. An empty field stays empty.
      String cleanString = text.toString().replaceAll("[" + simbolo + ",.\\s\\u00A0]", "");
      String formatted = cleanString.isEmpty() ? "" : NumberFormat.getCurrencyInstance(localeActual)
              .format(Double.parseDouble(cleanString) / 100);

      current = formatted;
      field.setText(formatted);
      // Puts the cursor at the end so each digit is appended after the formatted text.
      field.setSelection(formatted.length());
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
