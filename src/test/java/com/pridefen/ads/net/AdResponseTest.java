package com.pridefen.ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.util.Base64;

import com.pridefen.ads.config.SdkConfig;
import com.pridefen.ads.core.AdRequest;
import com.pridefen.ads.core.AdRequestMode;
import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.vo.AdsVO;
import com.pridefen.ads.vo.NativeAdsVO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdResponseTest {
    @After
    public void resetConfig() {
        SdkConfig.testMode = false;
        SdkConfig.base64Html = false;
    }

    private static AdResponse parse(String json, boolean isNative) {
        return AdResponse.parse(json.replace('\'', '"').getBytes(), isNative);
    }

    @Test
    public void parsesNativeAndStandardAds() {
        AdResponse r = parse("{'err_no':'0','ad_list':[{'adid':'a1','landing_type':'2','pre_click':'1',"
                + "'clk_tks':[{'url':'u1','type':3}],'clk_tk_url':['c1','c2'],'vast_url':'v',"
                + "'native_adobj':{'title':'T','icon':'I','choices_link_url':'L'}}]}", true);
        NativeAdsVO n = (NativeAdsVO) r.adList.get(0);
        assertEquals("a1", n.adid);
        assertSame(AdsVO.LandingType.MARKET, n.landingType);
        assertTrue(n.preClick);
        assertEquals(-1, n.expireTime);
        assertEquals(3, n.playNum);
        assertEquals("u1", n.quickClickHelpers.get(0).url);
        assertEquals(3, n.quickClickHelpers.get(0).type);
        assertEquals(Arrays.asList("c1", "c2"), n.bak_clk_tk_url);
        assertTrue(n.bak_imp_tk_url.isEmpty());
        assertEquals("T", n.nativeObject.title);
        assertEquals("L", n.nativeObject.choicesLinkUrl);
        assertEquals("", n.nativeObject.desc);

        SdkConfig.base64Html = true;
        String html = Base64.encodeToString("<b>ad</b>".getBytes(), Base64.NO_WRAP);
        r = parse("{'err_no':'0','ad_list':[{'clk_url':'k','ad_expire_time':60,"
                + "'deeplink':{'dlsucc_tk_url':['s']},"
                + "'pre_creative':{'creative_type':'2','html':'" + html + "','img':{'img_url':'p.png'},"
                + "'pre_imp_tk_url':['i1']},'bak_creative':{'creative_type':'3','video_url':'m.mp4'}}]}", false);
        AdsVO a = r.adList.get(0);
        assertFalse(a instanceof NativeAdsVO);
        assertEquals("k", a.clickUrl);
        assertEquals(60, a.expireTime);
        assertFalse(a.preClick);
        assertEquals(Arrays.asList("s"), a.dlSuccTrackUrl);
        assertTrue(a.dlFailTrackUrl.isEmpty());
        assertSame(AdsVO.CreativeType.HTML, a.pre_type);
        assertEquals("<b>ad</b>", a.pre_html);
        assertEquals("p.png", a.pre_img_url);
        assertEquals(Arrays.asList("i1"), a.pre_imp_tk_url);
        assertSame(AdsVO.CreativeType.VIDEO, a.bak_type);
        assertEquals("m.mp4", a.bak_video_url);
        assertEquals("", a.bak_html);
    }

    @Test
    public void errorsKeepWhatWasParsed() {
        AdResponse r = parse("{'err_no':'5','err_msg':'no fill','ad_list':[{'adid':'x'}]}", false);
        assertTrue(r.adList.isEmpty());
        assertEquals("no fill", r.errMsg);

        assertTrue(parse("{'err_no':'0'", false).adList.isEmpty());
        assertTrue(parse("{'err_no':'0'}", false).adList.isEmpty());

        r = parse("{'err_no':'0','ad_list':[{'adid':'a'},,{'adid':'c'}]}", false);
        assertEquals(1, r.adList.size());
        assertEquals("a", r.adList.get(0).adid);
    }

    @Test
    public void configTakesBuilderAndSdkValues() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev42");
        SdkConfig.testMode = true;
        AdRequest b = new AdRequest();
        b.slotId = "slot";
        b.adSource = AdRequestMode.OFFLINE;
        b.trackingUrls = new ArrayList<>();
        b.extras = new JSONObject().put("k", "v");
        AdRequestConfig c = new AdRequestConfig(b);
        assertEquals("dev42", c.deviceId);
        assertEquals("slot", c.adSlotId);
        assertTrue(c.testMode);
        assertSame(AdRequestMode.OFFLINE, c.adSource);
        assertSame(b.trackingUrls, c.trackingUrls);
        assertEquals("{\"k\":\"v\"}", c.extras);
    }
}
