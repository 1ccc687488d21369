/*
 * Builds an android.resource Uri naming a sound by this app's package and a fixed numeric resource
 * id.
 */
package com.dralevel.somoim.helper;

import android.net.Uri;

public class FCSoundEffect
{
    public static Uri getSoundUri()
    {
        Uri uri = Uri.parse("android.resource://com.dralevel.somoim/2131755015");

        return uri;
    }
}
