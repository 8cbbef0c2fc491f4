// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMImageElem (the image goes by its path or URL).
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
