package com.k9.abstractsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalTimeUtil {
    /**
     * Today as yyyyMMdd (年月日).
     */
    public static String getCurrentNYR() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
