/*
 * Adds one InitInfo payload, held in data, to what BaseData supplies; toString shows only that
 * payload.
 */
package com.obrario.kw9665sdk.bean;

public class InitRes extends BaseData {
    private InitInfo data;

    public InitInfo getData() {
        return this.data;
    }

    public void setData(InitInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InitRes [data=" + this.data + "]";
    }
}
