/*
 * Describes one segment of a Lottie-style animation: a start and end value, the frames they sit
 * at, and an interpolator, with progress measured as a fraction of the composition's length.
 * getStartProgress and getEndProgress compute that fraction on the first call and keep it, using
 * Float.MIN_VALUE as the not-yet-computed marker. containsProgress uses both to test whether a
 * progress value falls in this segment. A keyframe built from a single value has no composition,
 * spans all progress and has no interpolator.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

import app.util.StringHelper;

public class Keyframe<T> {
    public final LottieComposition composition;
    public T endValue;
    public Float endFrame;
    public float endProgress;
    public PointF endPathPoint;
    public int endFrameCache;
    public float endValueCache;
    public final T startValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public float startProgress;
    public PointF startPathPoint;
    public int startFrameCache;
    public float startValueCache;

    public boolean containsProgress(float progress) {
        // The range is half-open: for a segment from 0.2 to 0.5, the value 0.5 is outside it.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                // A null endFrame runs the segment to progress 1.
                this.endProgress = 1.0f;
            } else {
                // The end adds the segment's length to the start. With a composition from frame 0
                // lasting 100 frames, startFrame 20 and endFrame 50 give a start of 0.2 and an end
                // of 0.2 + 30/100 = 0.5.
                this.endProgress = getStartProgress() + ((this.endFrame - this.startFrame) / this.composition.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return .0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Frames are counted from the composition's first frame, not from zero.
            this.startProgress = (this.startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return this.startProgress;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.startValueCache = -3987645.8f;
        this.endValueCache = -3987645.8f;
        this.startFrameCache = 784923401;
        this.endFrameCache = 784923401;
        // Float.MIN_VALUE, the smallest positive float, marks both progress fields as not yet
        // computed, so the getters fill them on first use.
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPathPoint = null;
        this.endPathPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe: with no composition, progress spans 0 to 1; start and end values
     * are equal; and with no interpolator, isHold returns true.
     */
    public Keyframe(T startValue) {
        this.startValueCache = -3987645.8f;
        this.endValueCache = -3987645.8f;
        this.startFrameCache = 784923401;
        this.endFrameCache = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPathPoint = null;
        this.endPathPoint = null;
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean isHold() {
        // True exactly when no interpolator is set, as with the single-value constructor.
        return interpolator == null;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilderFrom("Keyframe{startValue=").append(startValue).append(", endValue=").append(endValue).append(", startFrame=")
                .append(startFrame).append(", endFrame=").append(endFrame).append(", interpolator=").append(interpolator).append('}').toString();
    }
}
