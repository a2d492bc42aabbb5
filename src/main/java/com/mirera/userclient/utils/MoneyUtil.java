/*
 * Divides an amount by 100 in double arithmetic, so 1234 gives 12.34.
 */
package com.mirera.userclient.utils;

public class MoneyUtil {

	public static double divideToOneHundred(long money){
		return money*1.0/100;
	}
}
