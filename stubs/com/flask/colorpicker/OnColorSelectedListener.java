// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, not served here):
// called whenever a colour on the wheel is picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
