package com.s8.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The transparent live wallpaper: it shows the picture that is set as the wallpaper, so the desktop looks as it
 * did, and black where there is none.
 */
public class TransparentWpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new PictureEngine();
    }

    /** Draws the wallpaper picture over the whole surface whenever it is shown or resized. */
    class PictureEngine extends Engine {
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                Drawable picture = WallpaperManager.getInstance(TransparentWpaperService.this).peekDrawable();
                if (picture != null) {
                    picture.setBounds(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
                    picture.draw(canvas);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
