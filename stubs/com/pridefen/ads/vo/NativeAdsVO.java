// Stands in for the pridefen ad SDK's com.pridefen.ads.vo.NativeAdsVO (a native ad of a response).
package com.pridefen.ads.vo;

public class NativeAdsVO extends AdsVO {
    public NativeObject nativeObject;
    public String vastUrl, vastWrapObj;
    public int playNum;

    public static class NativeObject {
        public String icon, title, image, desc, button, star, choicesLinkUrl;
    }
}
