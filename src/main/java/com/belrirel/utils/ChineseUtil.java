package com.belrirel.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Index letters of Chinese names.
 */
public class ChineseUtil {

    /**
     * The upper-case pinyin initial of a name, e.g. "广东省" -> "G", "重庆市" -> "C"; a Latin first
     * letter is itself ("abc" -> "A"); anything else is "#".
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // Upper case with no tone marks, so the first character can be tested against A-Z
        // directly.
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String pinyin;
        try {
            // Whole words are looked up first, so polyphones read as in place names (重庆 chong).
            pinyin = PinyinHelper.toHanYuPinyinString(name, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return "#";
        }
        // Characters with no pinyin stay as they are, so a Latin first letter passes through. A
        // digit or symbol fails the A-Z test and gives "#", as does an empty result.
        char first = TextUtils.isEmpty(pinyin) ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
