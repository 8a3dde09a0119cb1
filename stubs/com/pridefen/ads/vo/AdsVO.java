// Stands in for the pridefen ad SDK's com.pridefen.ads.vo.AdsVO (one ad of a response).
package com.pridefen.ads.vo;

import java.util.ArrayList;
import java.util.List;

public class AdsVO {
    public List<QuickClickHelper> quickClickHelpers = new ArrayList<>();
    public String final_url, adid, impid, clickUrl;
    public LandingType landingType;
    public long expireTime;
    public boolean preClick;
    public List<String> dlSuccTrackUrl, dlFailTrackUrl;
    public CreativeType pre_type, bak_type;
    public String pre_img_url, pre_html, bak_img_url, bak_html, bak_video_url;
    public List<String> pre_clk_tk_url, pre_imp_tk_url, bak_clk_tk_url, bak_imp_tk_url;

    public static class QuickClickHelper {
        public String url;
        public int type;
    }

    /** landing_type codes "0", "1", "2" by ordinal; anything else is UNKNOWN */
    public enum LandingType {
        UNKNOWN, BROWSER, MARKET;

        public static LandingType parse(String code) {
            for (LandingType t : values()) {
                if (String.valueOf(t.ordinal()).equals(code)) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    /** creative_type codes "0".."3" by ordinal; anything else is UNKNOWN */
    public enum CreativeType {
        UNKNOWN, IMAGE, HTML, VIDEO;

        public static CreativeType parse(String code) {
            for (CreativeType t : values()) {
                if (String.valueOf(t.ordinal()).equals(code)) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }
}
