// Stand-in for AndroidX core's TypefaceCompat implementation (renamed typeface.TypefaceCompatHelper):
// builds a Typeface from the first font file found; null when none can be read.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import app.requests.FontLoader;

public final class TypefaceCompatHelper {
    public static final TypefaceCompatHelper impl = new TypefaceCompatHelper();

    public Typeface createFromFontInfo(Context context, FontLoader.FontInfo[] fonts, int style) {
        for (FontLoader.FontInfo font : fonts) {
            if (font == null || font.uri == null || font.resultCode != 0) {
                continue;
            }
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.uri, "r")) {
                if (pfd != null) {
                    return new Typeface.Builder(pfd.getFileDescriptor()).build();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
