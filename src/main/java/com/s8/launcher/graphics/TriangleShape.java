/*
 * Builds a triangle PathShape spanning the given width and height, pointing down or up. It reports
 * the same path as its outline, so shadows and clipping follow the triangle rather than the
 * bounding box.
 */
package com.s8.launcher.graphics;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

public final class TriangleShape extends PathShape {
    private Path mTriangularPath;

    private TriangleShape(Path p, float width, float height) {
        super(p, width, height);
        this.mTriangularPath = p;
    }

    public static TriangleShape create(float width, float height, boolean isPointingDown) {
        Path p = new Path();
        // Pointing down, the flat edge runs along the top and the tip sits at the bottom centre.
        // Otherwise the flat edge is at the bottom and the tip is at the top centre.
        if (isPointingDown) {
            p.moveTo(0.0f, 0.0f);
            p.lineTo(width / 2.0f, height);
            p.lineTo(width, 0.0f);
            p.close();
        } else {
            p.moveTo(0.0f, height);
            p.lineTo(width, height);
            p.lineTo(width / 2.0f, 0.0f);
            p.close();
        }
        return new TriangleShape(p, width, height);
    }

    @Override
    public final void getOutline(Outline outline) {
        outline.setConvexPath(this.mTriangularPath);
    }
}
