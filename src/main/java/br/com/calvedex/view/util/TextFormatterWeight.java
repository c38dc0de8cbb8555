/*
 * Formats a weight as locale-aware text with exactly two decimals, or as an empty string for null.
 * The Double and Float overloads follow the same steps. Each rounds the weight to two decimals
 * with a DecimalFormat in the default locale and strips the separator so the digits read as
 * hundredths. It then divides by 100 and formats the result with the caller's locale.
 */
package br.com.calvedex.view.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TextFormatterWeight {

    public String getFormattedWeight(Double weight, Locale locale) {

        String formattedValue = "";

        if (weight != null) {

            DecimalFormat decimalFormat = new DecimalFormat("####0.00");
            // Example: 1234.5 becomes 1234.50 (or 1234,50), then 123450, and a Brazilian
            // Portuguese locale shows it as 1.234,50. Stripping both the comma and the point makes
            // this step independent of the separator the default locale uses.
            String formattedValueFromDecimalFormat = decimalFormat.format(weight).replaceAll("[,.]", "");

            if (formattedValueFromDecimalFormat != null && !formattedValueFromDecimalFormat.trim().isEmpty()) {

                Double parsedValue = Double.parseDouble(formattedValueFromDecimalFormat);
                NumberFormat numberFormat = NumberFormat.getInstance(locale);

                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMinimumFractionDigits(2);

                formattedValue = numberFormat.format(parsedValue / 100);
            }
        }

        return formattedValue;
    }

    public String getFormattedWeight(Float weight, Locale locale) {

        String formattedValue = "";

        if (weight != null) {

            DecimalFormat decimalFormat = new DecimalFormat("####0.00");
            String formattedValueFromDecimalFormat = decimalFormat.format(weight).replaceAll("[,.]", "");

            if (formattedValueFromDecimalFormat != null && !formattedValueFromDecimalFormat.trim().isEmpty()) {

                Double parsedValue = Double.parseDouble(formattedValueFromDecimalFormat);
                NumberFormat numberFormat = NumberFormat.getInstance(locale);

                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMinimumFractionDigits(2);

                formattedValue = numberFormat.format(parsedValue / 100);
            }
        }

        return formattedValue;
    }
}
