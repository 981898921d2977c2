package com.elbebex.feed.refresh.internal.pathview;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** Reads SVG path data into Paths (androidx's parser) and scales them for PathDrawable. */
final class PathParser {
    private PathParser() {
    }

    static Path parsePath(String pathData) {
        return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
    }

    /** The source paths scaled by the given factors, as new paths. */
    static List<Path> scalePaths(float widthScale, float heightScale, List<Path> sourcePaths, List<String> pathStrings) {
        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);
        List<Path> scaled = new ArrayList<>();
        for (Path source : sourcePaths) {
            Path path = new Path();
            source.transform(matrix, path);
            scaled.add(path);
        }
        return scaled;
    }
}
