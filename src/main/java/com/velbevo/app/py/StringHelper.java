package com.velbevo.app.py;

import android.icu.text.Transliterator;

/**
 * Pinyin of brand names for the letter index, through the platform's ICU transliterator: Chinese
 * characters become their toneless pinyin, other characters stay as they are.
 */
public class StringHelper {

	private static Transliterator toPinyin;

	private static Transliterator pinyin() {
		if (toPinyin == null) {
			toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return toPinyin;
	}

	/** The whole pinyin in lower case without spaces, e.g. "耐克" gives "naike". */
	public static String getPingYin(String str) {
		return pinyin().transliterate(str.trim()).replace(" ", "").toLowerCase();
	}

	/** The first letter of each character's pinyin in upper case, e.g. "耐克" gives "NK". */
	public static String getPinYinHeadChar(String str) {
		StringBuilder head = new StringBuilder();
		String s = str.trim();
		for (int i = 0; i < s.length(); i++) {
			String word = pinyin().transliterate(s.substring(i, i + 1)).trim();
			if (word.length() > 0) {
				head.append(word.charAt(0));
			}
		}
		return head.toString().toUpperCase();
	}
}
