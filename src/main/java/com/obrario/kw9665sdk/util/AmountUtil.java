/*
 * Integer money arithmetic on decimal strings through BigDecimal; a non-numeric string makes the
 * constructor throw NumberFormatException.
 */
package com.obrario.kw9665sdk.util;

import java.math.BigDecimal;

public class AmountUtil {
    public static int subtract(String amount1, String amount2) {
            BigDecimal bd1 = new BigDecimal(amount1);
            BigDecimal bd2 = new BigDecimal(amount2);
        // intValue drops any fraction, so "5.9" minus "1" returns 4.
        return bd1.subtract(bd2).intValue();
    }


    public static String fenToYuan(String money){
        BigDecimal fen = new BigDecimal(money);
        BigDecimal hundred = new BigDecimal("100");
        // Division by 100 always ends exactly, but intValue then truncates: "12345" fen becomes
        // 123.45 and returns "123".
        BigDecimal yuan = fen.divide(hundred);
        return  String.valueOf(yuan.intValue());
    }
}
