/*
 * Static helpers that build strings by concatenation or StringBuilder chains, plus two small
 * arithmetic formulas and a layout-inflation shortcut. Each method stands alone;
 * AdConfig.decodeCodes calls newBuilderFrom.
 */
package app.util;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    public static String concatMixed5(int i, String str, int i2, String str2, int i3) {
        // The leading int is the builder's initial capacity, not appended text, so
        // (16,"a",1,"b",2) gives "a1b2". A negative capacity throws NegativeArraySizeException.
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

    public static String concatTriple(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

    public static String concatQuad(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

    public static float scaleOffsetFloat(float f, float f2, float f3, float f4) {
        // Subtracts, multiplies, then adds; for example, (5,2,3,1) gives (5-2)*3+1 = 10.
        return ((f - f2) * f3) + f4;
    }

    public static int scaleOffsetInt(int i, int i2, int i3, int i4) {
        // Multiplies before the integer division truncates, so (7,3,2,1) gives 21/2+1 = 11. A zero
        // i3 throws ArithmeticException, and the product can overflow int.
        return ((i * i2) / i3) + i4;
    }

    public static String concatQuint(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Appends the simple name twice around str. For example, String.class with an empty builder,
     * "(" and ")" gives "String(String)". The returned text includes anything already in sb.
     */
    public static String appendClassNames(Class cls, StringBuilder sb, String str, String str2) {
        sb.append(cls.getSimpleName());
        sb.append(str);
        sb.append(cls.getSimpleName());
        sb.append(str2);
        return sb.toString();
    }

    public static String concatInt(String str, int i) {
        // String concatenation turns a null argument into "null" here and in the helpers below.
        return str + i;
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatPair(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatType(String str, Type type) {
        return str + type;
    }

    public static int lengthPlusInt(String str, int i) {
        // String.valueOf turns null into "null", so (null,1) gives 5, and ("abc",2) also gives 5.
        return String.valueOf(str).length() + i;
    }

    public static String appendIntString(StringBuilder sb, int i, String str) {
        // Mutates the caller's builder and returns its whole content, not just the appended part.
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilderQuad(int i, String str, String str2, String str3, String str4) {
        // Returns the builder itself, so callers can keep appending; the int is again the
        // capacity.
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newBuilderFrom(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderPair(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static View inflateView(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
        // Uses the inflater from the first group's context and inflates into the second group; z
        // decides whether the view is attached to it.
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }

    public static String concatIntStrInt(int i, String str, int i2) {
        // The int i sets the capacity; only str and i2 appear in the result.
        return new StringBuilder(i).append(str).append(i2).toString();
    }
}
