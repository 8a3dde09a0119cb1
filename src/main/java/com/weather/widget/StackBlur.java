/*
 * Blurs a bitmap in place with a stack blur of radius 10. A horizontal pass writes per-channel
 * averages into the r, g and b arrays. A vertical pass over those arrays then writes the result
 * back into the pixel array and keeps each pixel's original alpha. Each pass slides a triangular
 * window of 21 samples, weighted 1 up to 11 and back to 1, and updates running sums at each step
 * instead of adding up the window again. Samples past an edge clamp to the nearest pixel in that
 * row or column. The same Bitmap is returned, and setPixels requires it to be mutable.
 */
package com.weather.widget;

import android.graphics.Bitmap;

/**
 * A fast stack blur approximating a Gaussian blur with a fixed radius.
 */
public final class StackBlur {

	private final static int RADIUS						= 10;
	private final static int DIAMETER 					= 2 * RADIUS + 1;
	/**
	 * This is the largest weighted sum one channel can reach: the weights total 121, so a sum is
	 * at most 255 × 121, which is below 256 × 121. Every sum is therefore a valid index into dv.
	 */
	private final static int ARRAY_SIZE_ONE_COMPONENT	= 256 * (RADIUS + 1) * (RADIUS + 1);

	public static Bitmap blur(final Bitmap src) {
		final int width 		= src.getWidth();
		final int height 		= src.getHeight();
		final int[] pixels 		= new int[width * height]; // incoming pixels
		src.getPixels(pixels, 0, width, 0, 0, width, height);

		final int width1 		= width - 1;
		final int height1 		= height - 1;
		final int pixels_len 	= width * height;
		// horizontally blurred channels
		final int[] r 			= new int[pixels_len];
		// vmin, declared next, is sized for the longer side because both passes reuse it.
		final int[] g 			= new int[pixels_len];
		final int[] b 			= new int[pixels_len];
		// indexes
		final int[] vmin 		= new int[Math.max(width, height)];
		// lookup table dividing a weighted sum by the kernel weight
		final int[] dv 			= new int[ARRAY_SIZE_ONE_COMPONENT];
		// dv[i] = i / 121 turns a weighted sum back into an average. For example, a window of all
		// 200s sums to 24200 and maps to 200.
		for (int i = 0; i < ARRAY_SIZE_ONE_COMPONENT; i++) {
			dv[i] = (i / ((RADIUS + 1) * (RADIUS + 1)));
		}

		final int stackSize = DIAMETER;
		// Ring buffer holding the 21 samples in the window, each stored as r, g, b.
		final int[][] stack = new int[stackSize][3];
		int stackpointer;
		int stackstart;
		int yi 				= 0;
		int yw 				= 0;
		int rinsum;
		int ginsum;
		int binsum;
		int routsum;
		int goutsum;
		int boutsum;
		int rsum;
		int gsum;
		int bsum;
		int p;
		int yp;

		int y;
		int x;
		for (y = 0; y < height; y++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
			// The window is filled around x = 0. Offsets left of the row clamp to its first pixel,
			// so i = -3 reuses pixel 0 with weight 8. outsum collects the left half plus the
			// centre (i <= 0), and insum collects the right half.
			for (int i = -RADIUS; i <= RADIUS; i++) {
				p = pixels[yi + (Math.min(width1, Math.max(i, 0)))];
				final int[] sir 	= stack[i + RADIUS];
				sir[0] 				= (p & 0xff0000) >> 16;
				sir[1] 				= (p & 0x00ff00) >> 8;
				sir[2] 				= (p & 0x0000ff);
				final int rbs 		= RADIUS + 1 - Math.abs(i);
				rsum 				+= sir[0] * rbs;
				gsum 				+= sir[1] * rbs;
				bsum 				+= sir[2] * rbs;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} 
				else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
			}
			stackpointer = RADIUS;

			for (x = 0; x < width; x++) {
				r[yi] 	= dv[rsum];
				g[yi] 	= dv[gsum];
				b[yi] 	= dv[bsum];
				// To slide right, subtract outsum, since each left sample loses one weight level.
				// Then drop the oldest sample from outsum, add the new rightmost sample to insum
				// and the sum, and move the new centre from insum to outsum.
				rsum 	-= routsum;
				gsum 	-= goutsum;
				bsum 	-= boutsum;
				stackstart 	= stackpointer - RADIUS + stackSize;
				final int[] sir 	= stack[stackstart % stackSize];
				routsum 	 		-= sir[0];
				goutsum 	 		-= sir[1];
				boutsum 	 		-= sir[2];
				if (y == 0) {
					// Filled only on the first row and reused on later rows. x + 11 clamps to
					// width - 1.
					vmin[x] = Math.min(x + RADIUS + 1, width1);
				}
				p 		 = pixels[yw + vmin[x]];
				sir[0]	 = (p & 0xff0000) >> 16;
				sir[1]	 = (p & 0x00ff00) >> 8;
				sir[2]	 = (p & 0x0000ff);
				rinsum 	 += sir[0];
				ginsum 	 += sir[1];
				binsum 	 += sir[2];
				rsum 	 += rinsum;
				gsum 	 += ginsum;
				bsum 	 += binsum;
				stackpointer = (stackpointer + 1) % stackSize;
				final int[] sir1 	= stack[stackpointer % stackSize];
				routsum 			+= sir1[0];
				goutsum 			+= sir1[1];
				boutsum 			+= sir1[2];
				rinsum 				-= sir1[0];
				ginsum 				-= sir1[1];
				binsum 				-= sir1[2];
				yi++;
			}
			yw += width;
		}

		for (x = 0; x < width; x++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;			
			// yp starts 10 rows above the top, and max(0, yp) clamps those rows to row 0.
			yp = -RADIUS * width;
			for (int i = -RADIUS; i <= RADIUS; i++) {
				yi = Math.max(0, yp) + x;				
				final int[] sir 	= stack[i + RADIUS];
				sir[0] 				= r[yi];
				sir[1] 				= g[yi];
				sir[2] 				= b[yi];
				final int rbs 		= RADIUS + 1 - Math.abs(i);
				rsum 				+= r[yi] * rbs;
				gsum 				+= g[yi] * rbs;
				bsum 				+= b[yi] * rbs;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} 
				else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
				// Once i reaches height - 1, yp stops growing, so rows below the bottom clamp to
				// the last row. With height 3, every i >= 2 reads row 2.
				if(i<height1){
					yp += width;
				}
			}
			yi = x;
			stackpointer = RADIUS;
			for (y = 0; y < height; y++) {
				// Keeps the source alpha bits and replaces the RGB bits with the averaged
				// channels.
				pixels[yi] = 0xff000000 & pixels[yi] | (dv[rsum] << 16) | (dv[gsum]<<8) | dv[bsum];
				rsum 	-= routsum;
				gsum 	-= goutsum;
				bsum 	-= boutsum;
				stackstart 	= stackpointer - RADIUS + stackSize;
				final int[] sir 	= stack[stackstart % stackSize];
				routsum 			-= sir[0];
				goutsum 			-= sir[1];
				boutsum 			-= sir[2];
				if (x == 0) {
					// Cached the same way as in the horizontal pass, but this stores row offsets
					// (row × width) rather than column indices.
					vmin[y] = Math.min(y + RADIUS + 1, height1) * width;
				}
				p 		 = x + vmin[y];
				sir[0]	 = r[p];
				sir[1]	 = g[p];
				sir[2]	 = b[p];
				rinsum 	 += sir[0];
				ginsum 	 += sir[1];
				binsum 	 += sir[2];
				rsum 	 += rinsum;
				gsum 	 += ginsum;
				bsum 	 += binsum;
				stackpointer = (stackpointer + 1) % stackSize;
				final int[] sir1 	= stack[stackpointer];
				routsum 			+= sir1[0];
				goutsum 			+= sir1[1];
				boutsum 			+= sir1[2];
				rinsum 				-= sir1[0];
				ginsum 				-= sir1[1];
				binsum 				-= sir1[2];
				yi += width;
			}
		}

		// Writes the blurred pixels back into src itself; no new bitmap is made.
		src.setPixels(pixels, 0, width, 0, 0, width, height);
		return src;
	}
}
