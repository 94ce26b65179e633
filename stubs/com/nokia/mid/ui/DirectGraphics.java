/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: flipped and turned
 * images through Graphics.drawRegion, and ARGB fills, alpha included, as spans per scanline
 * through Graphics.drawRGB. The fills are for convex shapes, the only ones the game draws.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

    public static final int FLIP_HORIZONTAL = Sprite.TRANS_MIRROR;
    public static final int FLIP_VERTICAL = Sprite.TRANS_MIRROR_ROT180;
    public static final int ROTATE_180 = Sprite.TRANS_ROT180;

    private final Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), manipulation, x, y, anchor);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
        fillPolygon(new int[] {x1, x2, x3}, 0, new int[] {y1, y2, y3}, 0, 3, argbColor);
    }

    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints,
            int argbColor) {
        int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
        for (int i = 0; i < nPoints; i++) {
            top = Math.min(top, yPoints[yOffset + i]);
            bottom = Math.max(bottom, yPoints[yOffset + i]);
        }
        for (int y = top; y < bottom; y++) {
            // The span of this scanline, sampled at the pixel centre, over every edge it crosses.
            double left = Double.MAX_VALUE, right = -Double.MAX_VALUE, yc = y + 0.5;
            for (int i = 0; i < nPoints; i++) {
                int j = (i + 1) % nPoints;
                double xa = xPoints[xOffset + i], ya = yPoints[yOffset + i];
                double xb = xPoints[xOffset + j], yb = yPoints[yOffset + j];
                if (ya == yb || yc < Math.min(ya, yb) || yc > Math.max(ya, yb))
                    continue;
                double x = xa + (yc - ya) * (xb - xa) / (yb - ya);
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
            int from = (int) Math.round(left), width = (int) Math.round(right) - from;
            if (width <= 0)
                continue;
            int[] span = new int[width];
            for (int i = 0; i < width; i++)
                span[i] = argbColor;
            g.drawRGB(span, 0, width, from, y, width, 1, true);
        }
    }
}
