/*
 * On every edit, rewrites an EditText's text as a percentage with two decimals in the device's
 * first locale. The listener removes itself before setText so that its own change does not
 * re-enter onTextChanged. The field current records the last text it wrote, so that change is
 * recognised and skipped.
 */
package br.com.calvedex.view.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.os.ConfigurationCompat;

import java.text.NumberFormat;
import java.util.Locale;

public class TextWatcherPercent implements TextWatcher {

  private EditText field;

  private String current = "";

  public TextWatcherPercent(EditText field) {
    this.field = field;
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    if (!text.toString().equals(current)) {
      Locale localeActual = ConfigurationCompat.getLocales(field.getResources().getConfiguration()).get(0);
      field.removeTextChangedListener(this);

      String cleanString = text.toString().replaceAll("[^\\d]", "");
      // The form sets the yield as a ratio ("0.54"), read as it is; otherwise only the typed
      // digits are kept, and they fill the two fixed decimals from the right.
      if (cleanString.isEmpty()) {
        // An emptied field stays empty, and the listener is re-added before the early return.
        current = "";
        field.addTextChangedListener(this);
        return;
      }
      // Example: typing 5 gives 5/10000 = 0.0005, shown as 0.05%. Typing 4 next leaves the digits
      // 0054, so the value is 0.0054, shown as 0.54%. A set ratio of 0.54 matches the pattern and
      // shows as 54.00%.
      Double parsed = text.toString().matches("\\d+\\.\\d+") ? new Double(text.toString()) : new Double(cleanString) / 10000;
      NumberFormat nF = NumberFormat.getPercentInstance(localeActual);
      nF.setMaximumFractionDigits(2);
      nF.setMinimumFractionDigits(2);
      String formatted = nF.format(parsed);

      String formatado = formatted;
      current = formatado;
      field.setText(formatado);
      field.setSelection(formatado.length());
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
