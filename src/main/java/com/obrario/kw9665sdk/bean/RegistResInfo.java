package com.obrario.kw9665sdk.bean;

/**
 * The login and register answer: the user's data.
 */
public class RegistResInfo extends BaseData {
    /**
     * Holds the user only when the answer includes data; otherwise it stays null.
     */
    private UserInfo data;

    public UserInfo getData() {
        return this.data;
    }
}
