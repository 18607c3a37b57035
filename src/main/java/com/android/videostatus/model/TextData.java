package com.android.videostatus.model;

/**
 * A text layer of a template: its layer name, its text and its font name.
 */
public class TextData {
    public String textId;
    public String textValue;
    public String fontName;

    public String getTextId() {
        return textId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
