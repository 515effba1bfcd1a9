/*
 * Static helpers that turn a decimal value into locale-dependent text through
 * java.text.NumberFormat, as currency, as a grouped number, or as a number without grouping
 * separators. Each String overload parses the value into a BigDecimal and moves its decimal point
 * left by iDecimal places to change the unit. It then passes the result to its BigDecimal twin,
 * which shows exactly iFraction fraction digits.
 */
package com.zalroren.base.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/*
 * 本类主要用于统一控制有关数据格式化的问题。 该类实现的方法必须是静态的，因为这些方法只是用于需要进行格式化转换
 *                 的值对象。这样可以从统一 的地方修改格式并不算显示层也不属于数据了，让值对象都可以用于显示。
 *                 主要包含的函数如下： 其中的 
 * getFormattedCurrency(String value, int iDecimal, int iFraction, Locale
 * locale) 函数主要被用于格式化金额型数据。 
 * iDecimal表示被格式化数据除以10的几次方 即
 * 基本单位。比如“82433223”变成“824332.23” ，是以元为基本单位，而 “824332.23”变成
 * “82.43322300”是以万元为基本单位，所以iDecimal应该等于4.并且可以根据是否是
 * 中文还是日文或者英文确定locale的实例是 Locale.CHINA还是 Locale.JAPAN还是
 * Locale.US。格式化后的表示也不同。 iFraction是控制小数点后几位的格式。
 * 
 */

public class DataFormat {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private DataFormat() {
	}

	public static String getFormattedCurrency(String value, int iDecimal, int iFraction, Locale locale) {
		// Example: "82433223" with iDecimal 2 becomes 824332.23, and with iDecimal 4 it becomes
		// 8243.3223. Text that is not a valid decimal makes the BigDecimal constructor throw
		// NumberFormatException.
		return getFormattedCurrency(new BigDecimal(value).movePointLeft(iDecimal), iFraction, locale);
	}

	public static String getFormattedCurrency(BigDecimal value, int iFraction, Locale locale) {
		NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);
		// Equal minimum and maximum pad or round to exactly iFraction digits with the formatter's
		// default rounding. Symbol, separators and placement come from the locale.
		currencyFormat.setMinimumFractionDigits(iFraction);
		currencyFormat.setMaximumFractionDigits(iFraction);
		return currencyFormat.format(value);
	}

	public static String getFormattedNumber(String value, int iDecimal, int iFraction, Locale locale) {
		return getFormattedNumber(new BigDecimal(value).movePointLeft(iDecimal), iFraction, locale);
	}

	public static String getFormattedNumber(BigDecimal value, int iFraction, Locale locale) {
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		// Example: 8243.3223 with iFraction 2 under Locale.US prints 8,243.32, and with iFraction
		// 6 it prints 8,243.322300.
		numberFormat.setMinimumFractionDigits(iFraction);
		numberFormat.setMaximumFractionDigits(iFraction);
		return numberFormat.format(value);
	}

	public static String getFormattedNumberWithoutGrouping(String value, int iDecimal, int iFraction, Locale locale) {
		return getFormattedNumberWithoutGrouping(new BigDecimal(value).movePointLeft(iDecimal), iFraction, locale);
	}

	public static String getFormattedNumberWithoutGrouping(BigDecimal value, int iFraction, Locale locale) {
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		numberFormat.setMinimumFractionDigits(iFraction);
		numberFormat.setMaximumFractionDigits(iFraction);
		// Turning grouping off is the only difference from getFormattedNumber, so the same value
		// prints as 8243.32.
		numberFormat.setGroupingUsed(false);
		return numberFormat.format(value);
	}
}
