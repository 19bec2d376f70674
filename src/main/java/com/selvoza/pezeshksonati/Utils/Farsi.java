package com.selvoza.pezeshksonati.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Fonts and text shaping for the Farsi labels. Convert turns Persian letters into their joined
 * presentation forms, so text shows connected with the bundled fonts.
 */
public class Farsi
{
    private static Context m_conContext;

    public static void setM_conContext(Context context)
    {
        m_conContext = context;
    }

    public static Typeface GetFarsiFont(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
    }

    public static Typeface GetFarsiFontMitra(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Mitra.ttf");
    }

    /**
     * Returns the text in logical order with each letter in its joined form, or the text unchanged
     * when it can't be shaped.
     */
    public static String Convert(String str)
    {
        if (str == null)
        {
            return null;
        }
        try
        {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(str);
        } catch (ArabicShapingException e)
        {
            return str;
        }
    }
}
