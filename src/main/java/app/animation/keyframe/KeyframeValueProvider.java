package app.animation.keyframe;

/**
 * By default this returns the fixed value given at construction, whatever the frame.
 */
public class KeyframeValueProvider<T> {
    public T value = null;

    /**
     * One FrameInfo is reused by every computeValue call, so its contents are overwritten on the
     * next call.
     */
    public final FrameInfo<T> reusableFrame = new FrameInfo<T>();

    public KeyframeValueProvider() {
    }

    public T getValue(FrameInfo<T> frame) {
        return value;
    }

    /**
     * Only the start and end values reach getValue; the frames, progress and the value argument
     * are not passed on.
     */
    public final T computeValue(float startFrame, float endFrame, T startValue, T endValue, float value, float startProgress, float endProgress) {
        reusableFrame.startValue = startValue;
        reusableFrame.endValue = endValue;
        return getValue(reusableFrame);
    }

    public KeyframeValueProvider(T value) {
        this.value = value;
    }
}
