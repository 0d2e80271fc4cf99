package com.obrario.kw9665sdk.bean;

/**
 * Wraps KwbAndYhqInfo as data on top of BaseData.
 */
public class KwbAndYhqInfoRes extends BaseData {
    private KwbAndYhqInfoRes$KwbAndYhqInfo data;

    public KwbAndYhqInfoRes$KwbAndYhqInfo getData() {
        return this.data;
    }

    public void setData(KwbAndYhqInfoRes$KwbAndYhqInfo data) {
        this.data = data;
    }
}
