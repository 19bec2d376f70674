package com.selvoza.pezeshksonati.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Fonts and text shaping for the Farsi labels. Convert turns Persian letters into their joined
 * presentation forms, so text shows connected with the bundled fonts.
 */
public class Farsi
{
    private static Context m_conContext;
    // پ چ ژ ک گ ی, which ArabicShaping leaves plain, and the isolated form of each: the final,
    // initial and medial forms follow it (ژ joins only to the letter before, so has two).
    private static final String PERSIAN_LETTERS = "\u067E\u0686\u0698\u06A9\u06AF\u06CC";
    private static final char[] PERSIAN_FORMS = { '\uFB56', '\uFB7A', '\uFB8A', '\uFB8E', '\uFB92', '\uFBFC' };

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
            String shaped = new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(str);
            char[] chars = shaped.toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int letter = PERSIAN_LETTERS.indexOf(chars[i]);
                if (letter < 0)
                {
                    continue;
                }
                int before = i - 1, after = i + 1;
                while (before >= 0 && isTransparent(shaped.charAt(before))) before--;
                while (after < chars.length && isTransparent(shaped.charAt(after))) after++;
                boolean joinsBefore = before >= 0 && joinsToNext(shaped.charAt(before));
                boolean joinsAfter = joinsToNext(chars[i]) && after < chars.length && joinsToPrevious(shaped.charAt(after));
                chars[i] = (char) (PERSIAN_FORMS[letter] + (joinsBefore ? 1 : 0) + (joinsAfter ? 2 : 0));
            }
            return new String(chars);
        } catch (ArabicShapingException e)
        {
            return str;
        }
    }

    private static boolean isTransparent(char c)
    {
        return UCharacter.getIntPropertyValue(c, UProperty.JOINING_TYPE) == UCharacter.JoiningType.TRANSPARENT;
    }

    // The six letters but ژ, and initial and medial forms.
    private static boolean joinsToNext(char c)
    {
        return PERSIAN_LETTERS.indexOf(c) >= 0 && c != '\u0698' || hasForm(c, UCharacter.DecompositionType.INITIAL);
    }

    // The six letters, and final and medial forms.
    private static boolean joinsToPrevious(char c)
    {
        return PERSIAN_LETTERS.indexOf(c) >= 0 || hasForm(c, UCharacter.DecompositionType.FINAL);
    }

    // A presentation form in the given position, or the medial form, which joins on both sides.
    private static boolean hasForm(char c, int form)
    {
        int type = UCharacter.getIntPropertyValue(c, UProperty.DECOMPOSITION_TYPE);
        return type == form || type == UCharacter.DecompositionType.MEDIAL;
    }
}
