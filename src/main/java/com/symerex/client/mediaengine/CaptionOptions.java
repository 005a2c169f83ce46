/*
 * A mutable holder for caption styling and the selected caption language, read and written through
 * plain getters and setters. Instances come from a defaults constructor, a constructor that takes
 * every value, or a copy constructor that copies another instance field by field. No setter or
 * constructor validates its input.
 */
package com.symerex.client.mediaengine;

import android.graphics.Typeface;

public class CaptionOptions {

    private String   fontName;
    private int      fontColor;
    private float    fontScale;
    private boolean  fontUnderlined;
    private Typeface typeface;
    private int      backgroundColor;
    private int      fontEdgeColor;
    private EdgeType edgeEffect;
    private int      windowColor;


    private String selectedLanguage;

    /**
     * Outline style for caption text; the defaults constructor picks NONE.
     */
    public enum EdgeType {
        NONE, RAISED, DEPRESSED, UNIFORM, LEFT_DROP_SHADOW, RIGHT_DROP_SHADOW
    }

    /**
     * Defaults in Android ARGB ints: opaque white text, opaque black background and edge color,
     * and a window color with zero alpha, so fully transparent. Scale is 1.0f and font name,
     * typeface and language are null.
     */
    public CaptionOptions() {
        fontName           = null;
        fontColor          = 0xFFFFFFFF;
        fontScale          = 1.0f;
        fontUnderlined     = false;
        typeface           = null;
        backgroundColor    = 0xFF000000;
        fontEdgeColor      = 0xFF000000;
        edgeEffect         = EdgeType.NONE;
        windowColor        = 0x00000000;
        selectedLanguage   = null;

      }

    /**
     * Stores each argument as given, nulls included.
     */
    public CaptionOptions(String fontName, int fontColor, float fontScale, boolean fontUnderlined,
            Typeface typeface, int backgroundColor, int fontEdgeColor, EdgeType edgeEffect,
            int windowColor, String selectedLanguage) {
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.fontScale = fontScale;
        this.fontUnderlined = fontUnderlined;
        this.typeface = typeface;
        this.backgroundColor = backgroundColor;
        this.fontEdgeColor = fontEdgeColor;
        this.edgeEffect = edgeEffect;
        this.windowColor = windowColor;
        this.selectedLanguage = selectedLanguage;
    }

    /**
     * Copies each field of co, which must not be null; the Typeface and String references are
     * shared with co, not duplicated.
     */
    public CaptionOptions(CaptionOptions co) {
      fontName = co.fontName;
      fontColor = co.fontColor;
      fontScale =  co.fontScale;
      fontUnderlined = co.fontUnderlined;
      typeface = co.typeface;
      backgroundColor = co.backgroundColor;
      fontEdgeColor = co.fontEdgeColor;
      edgeEffect = co.edgeEffect;
      windowColor = co.windowColor;
      selectedLanguage = co.selectedLanguage;
    }

    public int getBackgroundColor() {
      return backgroundColor;
    }

    public EdgeType getEdgeEffect() {
      return edgeEffect;
    }

    public int getFontColor() {
      return fontColor;
    }

    public int getFontEdgeColor() {
      return fontEdgeColor;
    }

    public String getFontName() {
      return fontName;
    }

    public float getFontScale() {
      return fontScale;
    }

    /**
     * Returns whatever the constructors or setSelectedLanguage stored; null by default.
     */
    public String getSelectedLangauge() {
      return selectedLanguage;
    }

    public Typeface getTypeface() {
      return typeface;
    }

    public int getWindowColor() {
      return windowColor;
    }

    public boolean isFontUnderlined() {
      return fontUnderlined;
    }

    public void setBackgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
    }

    public void setEdgeEffect(EdgeType edgeEffect) {
      this.edgeEffect = edgeEffect;
    }

    public void setFontColor(int fontColor) {
      this.fontColor = fontColor;
    }

    public void setFontEdgeColor(int fontEdgeColor) {
      this.fontEdgeColor = fontEdgeColor;
    }

    public void setFontName(String fontName) {
      this.fontName = fontName;
    }

    public void setFontScale(float fontScale) {
      this.fontScale = fontScale;
    }

    public void setFontUnderlined(boolean fontUnderlined) {
      this.fontUnderlined = fontUnderlined;
    }

    public void setSelectedLanguage(String selectedLanguage) {
      this.selectedLanguage = selectedLanguage;
    }

    public void setTypeface(Typeface typeface) {
      this.typeface = typeface;
    }

    public void setWindowColor(int windowColor) {
      this.windowColor = windowColor;
    }
}
