/*
 * Blurs an image in two passes, rows then columns. Each pixel becomes a weighted average of
 * 2·radius+1 neighbours, with triangular weights peaking at the centre. Running sums make each
 * pixel cost constant time whatever the radius. The row pass writes separate red, green and blue
 * arrays, and the column pass reads them and writes the final colours back with each pixel's alpha
 * kept.
 */
package com.zenrotec.tenwhapp.util;

import android.graphics.Bitmap;

/**
 * <p>ClassName: FastBlur</p>
 * <p>Description: 模糊处理</p>
 *
 */
public class FastBlur {

    /**
     * With canReuseInBitmap the given bitmap itself is overwritten and must be mutable. Otherwise
     * a mutable copy is blurred and returned.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // A radius below 1 yields null, so callers must handle a null result.
        if (radius < 1) {
            return (null);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;

        // 横向模糊后各颜色通道的中间结果
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];

        int[] vmin = new int[Math.max(w, h)];
        // divsum is the total weight (radius+1)². dv maps any weighted sum up to 255·divsum
        // straight to its average. For example, radius 20 gives divsum 441 and a table of 112,896
        // entries.
        int divsum = ((div + 1) >> 1);
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        // Circular buffer of the RGB triples currently in the window, with stackpointer marking
        // the centre slot.
        int[][] stack = new int[div][3];

        int r1 = radius + 1;
        int in_sum_r;
        int in_sum_g;
        int in_sum_b;
        int out_sum_r;
        int out_sum_g;
        int out_sum_b;
        int yw = 0;
        int yi = 0;

        for (int y = 0; y < h; y++) {
            int sum_r = 0;
            int sum_g = 0;
            int sum_b = 0;
            in_sum_r = 0;
            in_sum_g = 0;
            in_sum_b = 0;
            out_sum_r = 0;
            out_sum_g = 0;
            out_sum_b = 0;

            // Seeds the row's window, repeating pixel 0 for positions left of the row and clamping
            // to column wm on the right.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xFF0000) >> 16;
                sir[1] = (p & 0x00FF00) >> 8;
                sir[2] = (p & 0x0000FF);
                // The weight is radius+1−|i|. With radius 2 the five weights are 1,2,3,2,1, which
                // sum to divsum 9.
                int rbs = r1 - Math.abs(i);
                sum_r += sir[0] * rbs;
                sum_g += sir[1] * rbs;
                sum_b += sir[2] * rbs;
                // in_sum holds pixels whose weight rises by one per step; out_sum holds the centre
                // and those whose weight falls.
                if (i > 0) {
                    in_sum_r += sir[0];
                    in_sum_g += sir[1];
                    in_sum_b += sir[2];
                } else {
                    out_sum_r += sir[0];
                    out_sum_g += sir[1];
                    out_sum_b += sir[2];
                }
            }
            int stackpointer = radius;

            for (int x = 0; x < w; x++) {
                r[yi] = dv[sum_r];
                g[yi] = dv[sum_g];
                b[yi] = dv[sum_b];

                // One step right: subtracting out_sum lowers each falling weight by one, and the
                // oldest pixel, now at weight zero, leaves out_sum.
                sum_r -= out_sum_r;
                sum_g -= out_sum_g;
                sum_b -= out_sum_b;

                int[] stacks = stack[(stackpointer - radius + div) % div];

                out_sum_r -= stacks[0];
                out_sum_g -= stacks[1];
                out_sum_b -= stacks[2];

                // The entering column depends only on x, so it is computed on row 0, clamped to
                // the last column, and reused for every row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                // The entering pixel takes the oldest pixel's slot and joins in_sum. Adding in_sum
                // then raises every rising weight by one.
                int p = pix[yw + vmin[x]];

                stacks[0] = (p & 0xFF0000) >> 16;
                stacks[1] = (p & 0x00FF00) >> 8;
                stacks[2] = (p & 0x0000FF);

                in_sum_r += stacks[0];
                in_sum_g += stacks[1];
                in_sum_b += stacks[2];

                sum_r += in_sum_r;
                sum_g += in_sum_g;
                sum_b += in_sum_b;

                // The next pixel becomes the centre, so it moves from in_sum to out_sum.
                stackpointer = (stackpointer + 1) % div;
                stacks = stack[stackpointer % div];

                out_sum_r += stacks[0];
                out_sum_g += stacks[1];
                out_sum_b += stacks[2];

                in_sum_r -= stacks[0];
                in_sum_g -= stacks[1];
                in_sum_b -= stacks[2];

                yi++;
            }
            yw += w;
        }
        // Column pass: the same steps over the row-pass results, moving by w through the arrays.
        for (int x = 0; x < w; x++) {
            int sum_r = 0;
            int sum_g = 0;
            int sum_b = 0;
            in_sum_r = 0;
            in_sum_g = 0;
            in_sum_b = 0;
            out_sum_r = 0;
            out_sum_g = 0;
            out_sum_b = 0;
            // yp starts radius rows above the top, and max(0, yp) repeats row 0 for those
            // positions.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                int rbs = r1 - Math.abs(i);

                sum_r += r[yi] * rbs;
                sum_g += g[yi] * rbs;
                sum_b += b[yi] * rbs;

                if (i > 0) {
                    in_sum_r += sir[0];
                    in_sum_g += sir[1];
                    in_sum_b += sir[2];
                } else {
                    out_sum_r += sir[0];
                    out_sum_g += sir[1];
                    out_sum_b += sir[2];
                }

                // Stops advancing at the last row, so positions past the bottom repeat row hm.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            int stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // Keeps the source alpha and packs the averaged red, green and blue.
                pix[yi] = (0xFF000000 & pix[yi]) | (dv[sum_r] << 16) | (dv[sum_g] << 8) | dv[sum_b];

                sum_r -= out_sum_r;
                sum_g -= out_sum_g;
                sum_b -= out_sum_b;

                int[] sir = stack[((stackpointer - radius) + div) % div];

                out_sum_r -= sir[0];
                out_sum_g -= sir[1];
                out_sum_b -= sir[2];

                // vmin is reused here as the offset of the entering row, clamped to row hm and
                // filled while x is 0.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                in_sum_r += sir[0];
                in_sum_g += sir[1];
                in_sum_b += sir[2];

                sum_r += in_sum_r;
                sum_g += in_sum_g;
                sum_b += in_sum_b;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                out_sum_r += sir[0];
                out_sum_g += sir[1];
                out_sum_b += sir[2];

                in_sum_r -= sir[0];
                in_sum_g -= sir[1];
                in_sum_b -= sir[2];

                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return (bitmap);
    }
}
