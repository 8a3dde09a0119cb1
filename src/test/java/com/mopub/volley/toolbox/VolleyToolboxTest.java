package com.mopub.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.mopub.volley.NetworkResponse;
import com.mopub.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolleyToolboxTest {
    private static final int DEFAULT_IMG = android.R.drawable.ic_menu_gallery;
    private static final int ERROR_IMG = android.R.drawable.ic_delete;

    @Test
    public void stringRequestDecodesWithHeaderCharset() {
        List<String> got = new ArrayList<>();
        StringRequest req = new StringRequest("http://127.0.0.1/", got::add, null);
        byte[] body = "h\u00e9".getBytes(StandardCharsets.UTF_8);
        String utf8 = req.a(new NetworkResponse(body,
                Collections.singletonMap("Content-Type", "text/plain; charset=UTF-8"))).result;
        String plain = req.a(new NetworkResponse(body, Collections.emptyMap())).result;
        assertEquals("h\u00e9", utf8);
        assertEquals(new String(body, StandardCharsets.ISO_8859_1), plain);
        req.deliverResponse(utf8);
        assertEquals(Collections.singletonList("h\u00e9"), got);
    }

    @Test
    public void batchDeliversBitmapOrErrorToWaitingContainers() {
        ImageLoader loader = new ImageLoader();
        ImageView ok1 = new ImageView(RuntimeEnvironment.getApplication());
        ImageView ok2 = new ImageView(RuntimeEnvironment.getApplication());
        ImageView bad = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        h batch = new h(loader, null, new ImageLoader.ImageContainer(null, new d(ERROR_IMG, ok1, DEFAULT_IMG)));
        batch.addContainer(new ImageLoader.ImageContainer(null, new d(ERROR_IMG, ok2, 0)));
        batch.addContainer(new ImageLoader.ImageContainer(null, null));
        loader.d.put("k1", batch);
        loader.d.put("k2", new h(loader, null, new ImageLoader.ImageContainer(null, new d(ERROR_IMG, bad, 0))));

        new e(loader, "k1").onResponse(bmp);
        new f(loader, "k2").onErrorResponse(new VolleyError());
        assertNull(ok1.getDrawable());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(bmp, ((BitmapDrawable) ok1.getDrawable()).getBitmap());
        assertSame(bmp, ((BitmapDrawable) ok2.getDrawable()).getBitmap());
        assertEquals(ERROR_IMG, shadowOf(bad.getDrawable()).getCreatedFromResId());
        assertTrue(loader.e.isEmpty());

        new d(ERROR_IMG, ok1, DEFAULT_IMG).onResponse(new ImageLoader.ImageContainer(null, null), true);
        assertEquals(DEFAULT_IMG, shadowOf(ok1.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lastRemovedContainerCancelsRequest() {
        boolean[] cancels = {false};
        StringRequest req = new StringRequest("http://127.0.0.1/", null, null) {
            @Override
            public void cancel() {
                cancels[0] = true;
            }
        };
        ImageLoader.ImageContainer c1 = new ImageLoader.ImageContainer(null, null);
        ImageLoader.ImageContainer c2 = new ImageLoader.ImageContainer(null, null);
        h batch = new h(new ImageLoader(), req, c1);
        batch.addContainer(c2);
        assertFalse(batch.removeContainerAndCancelIfNecessary(c1));
        assertFalse(cancels[0]);
        assertTrue(batch.removeContainerAndCancelIfNecessary(c2));
        assertTrue(cancels[0]);
    }

    @Test
    public void networkImageViewDefersImmediateResponseInLayoutPass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkImageView view = new NetworkImageView(activity);
        activity.setContentView(view);
        view.b = DEFAULT_IMG;
        view.c = ERROR_IMG;
        Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        new i(view, true).onResponse(new ImageLoader.ImageContainer(bmp, null), true);
        assertNull(view.getDrawable());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(bmp, ((BitmapDrawable) view.getDrawable()).getBitmap());

        new i(view, false).onResponse(new ImageLoader.ImageContainer(null, null), true);
        assertEquals(DEFAULT_IMG, shadowOf(view.getDrawable()).getCreatedFromResId());
        new i(view, false).onErrorResponse(new VolleyError());
        assertEquals(ERROR_IMG, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
