package com.obvizo.cylib.utils;

import android.content.Context;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Decimal and group separators of the current locale, as plain text and as a regular expression
 * for split()/replaceAll(). A point decimal separator gives "." / "\\.", any other gives ",";
 * a point group separator gives "\\.", any other, such as a space, is matched as itself.
 */
public class CyLocaleUtil
{
	public static String DecimalSepParse = "\\.";
	public static String DecimalSepNonParse = ".";
	public static String GroupSepParse = ",";

	public static void initialize(Context context)
	{
		Locale locale = context.getResources().getConfiguration().getLocales().get(0);
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);

		if(symbols.getDecimalSeparator() == '.')
		{
			DecimalSepParse = "\\.";
			DecimalSepNonParse = ".";
		}
		else
		{
			DecimalSepParse = ",";
			DecimalSepNonParse = ",";
		}

		if(symbols.getGroupingSeparator() == '.') GroupSepParse = "\\.";
		else GroupSepParse = Pattern.quote(String.valueOf(symbols.getGroupingSeparator()));
	}
}
