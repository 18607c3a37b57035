/*
 * Supplies a fixed value for a keyframed property. computeValue packs the start and end values
 * into one reused LottieFrameInfo and passes it to getValue, which returns the stored value unless
 * a subclass overrides it.
 */
package app.animation.keyframe;

import com.airbnb.lottie.value.LottieFrameInfo;

public class KeyframeValueProvider<T> {
    public T value = null;

    public final LottieFrameInfo<T> reusableFrame = new LottieFrameInfo<T>();

    public KeyframeValueProvider() {
    }

    public T getValue(LottieFrameInfo<T> frame) {
        return value;
    }

    public final T computeValue(float startFrame, float endFrame, T startValue, T endValue, float value, float startProgress, float endProgress) {
        // Only the start and end values reach getValue; the frame numbers and progress are passed
        // as zero.
        return getValue(reusableFrame.set(0f, 0f, startValue, endValue, 0f, 0f, 0f));
    }

    public KeyframeValueProvider(T value) {
        this.value = value;
    }
}
