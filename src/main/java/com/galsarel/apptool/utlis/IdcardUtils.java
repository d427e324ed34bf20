/*
 * Checks Chinese resident ID numbers. Both lengths need a known two-digit region prefix and a real
 * birth date that is not in the future and not before 1900; 18-digit numbers also need a last
 * character that matches a weighted check sum.
 */
package com.galsarel.apptool.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验(15 位和 18 位)
 */
public class IdcardUtils {

	/**
	 * The first 17 digits are multiplied by these weights in order; the sum modulo 11 indexes
	 * CHECK_CODES for the expected last character.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";
	/**
	 * Codes are wrapped in commas, so "," + prefix + "," matches only a whole two-digit entry.
	 */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
			+ "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	public boolean validateCard(String card) {
		if (card == null) {
			return false;
		}
		card = card.trim();
		if (card.length() == 18) {
			return validate18(card);
		}
		if (card.length() == 15) {
			// The 15-digit form holds a six-digit yyMMdd birth date at indices 6 to 11, which is
			// read as 19yy.
			return card.matches("\\d{15}") && validProvince(card) && validBirth("19" + card.substring(6, 12));
		}
		return false;
	}

	private boolean validate18(String card) {
		if (!card.matches("\\d{17}[\\dXx]") || !validProvince(card) || !validBirth(card.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: seventeen 1s weigh to 100, and 100 % 11 = 1, so the last character must be '0';
		// a lowercase x counts as X.
		return Character.toUpperCase(card.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

	private boolean validProvince(String card) {
		return PROVINCES.contains("," + card.substring(0, 2) + ",");
	}

	private boolean validBirth(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates such as 19990230 instead of rolling them into the next
		// month.
		format.setLenient(false);
		try {
			Date birth = format.parse(yyyyMMdd);
			// Both strings are eight digits, so string order equals date order: dates before
			// 19000101 fail, and so do future dates.
			return !birth.after(new Date()) && yyyyMMdd.compareTo("19000101") >= 0;
		} catch (ParseException e) {
			return false;
		}
	}
}
