// Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer (not served
// here). No model of people: the figure is what stands out from the picture's background, i.e. every
// pixel that cannot be reached from the border through pixels of the border's colour.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    /** Summed RGB distance above which a pixel differs clearly from the background colour. */
    static final int THRESHOLD = 96;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    /** Fails when the frame has no bitmap; else succeeds with the cut-out (see cutOut). */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bitmap = frame == null ? null : frame.readBitmap();
        if (bitmap == null) {
            return new Task<>(null, new IllegalArgumentException("The frame holds no bitmap."));
        }
        return new Task<>(new MLImageSegmentation(cutOut(bitmap)), null);
    }

    /** Releases the analyzer's engine; this stand-in holds none. */
    public void stop() throws IOException {
    }

    /**
     * A bitmap of the input's size: the figure opaque, the rest transparent. The background colour
     * is the median colour of the border; background is what joins the border through pixels near
     * that colour (or transparent ones). Null when less than a thousandth of the picture stands out.
     */
    static Bitmap cutOut(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), n = w * h;
        int[] px = new int[n];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[][] hist = new int[3][256];
        int borderCount = 0;
        for (int i = 0; i < n; i++) {
            if (isBorder(i, w, h)) {
                hist[0][Color.red(px[i])]++;
                hist[1][Color.green(px[i])]++;
                hist[2][Color.blue(px[i])]++;
                borderCount++;
            }
        }
        int[] ref = new int[3];
        for (int c = 0; c < 3; c++) {
            for (int v = 0, sum = 0; v < 256; v++) {
                sum += hist[c][v];
                if (sum * 2 >= borderCount) {
                    ref[c] = v;
                    break;
                }
            }
        }
        boolean[] back = new boolean[n];
        int[] queue = new int[n];
        int tail = 0;
        for (int i = 0; i < n; i++) {
            if (isBorder(i, w, h) && near(px[i], ref)) {
                back[i] = true;
                queue[tail++] = i;
            }
        }
        for (int head = 0; head < tail; head++) {
            int i = queue[head], x = i % w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int j : next) {
                if (j >= 0 && j < n && !back[j] && near(px[j], ref)) {
                    back[j] = true;
                    queue[tail++] = j;
                }
            }
        }
        int figure = 0;
        for (int i = 0; i < n; i++) {
            if (back[i]) {
                px[i] = Color.TRANSPARENT;
            } else {
                px[i] |= 0xFF000000;
                figure++;
            }
        }
        if (figure == 0 || figure * 1000L < n) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static boolean isBorder(int i, int w, int h) {
        int x = i % w, y = i / w;
        return x == 0 || y == 0 || x == w - 1 || y == h - 1;
    }

    private static boolean near(int color, int[] ref) {
        return Color.alpha(color) < 128 || Math.abs(Color.red(color) - ref[0]) + Math.abs(Color.green(color) - ref[1])
                + Math.abs(Color.blue(color) - ref[2]) <= THRESHOLD;
    }
}
