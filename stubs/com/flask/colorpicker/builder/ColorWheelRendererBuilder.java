// Stand-in for the QuadFlask colour picker (not served here): the renderer for a wheel type.
package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public class ColorWheelRendererBuilder {
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        return new ColorWheelRenderer(wheelType == ColorPickerView.WHEEL_TYPE.FLOWER);
    }
}
