/*
 * Runs under Robolectric with a plain Application and checks two things: how
 * FCEmoticon.initWithJSON merges server JSON into an object that already holds local values, and
 * which ids isValidId accepts.
 */
package com.dralevel.somoim.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCEmoticonTest {

    @Test
    public void serverJsonFillsOnlyPresentKeysAndKeepsTheLocalFavourite() throws Exception {
        FCEmoticon emoticon = new FCEmoticon();
        emoticon.emoticonText = "local";
        emoticon.isFavorite = "Y";

        // The JSON sends et as null and fav as "N", yet the local text and the local "Y" favourite
        // must both survive; insertTime, which this JSON leaves unset, must stay at its default 0.
        emoticon.initWithJSON(new JSONObject("{\"id\":\"e1\",\"etid\":\"t1\",\"et\":null,\"imt\":20,\"fav\":\"N\"}"));

        assertEquals("e1", emoticon.emoticonId);
        assertEquals("t1", emoticon.emoticonTitleId);
        assertEquals("local", emoticon.emoticonText);
        assertEquals(0, emoticon.insertTime);
        assertEquals(20, emoticon.imageTime);
        assertEquals("Y", emoticon.isFavorite);
    }

    @Test
    public void onlyNullAndTheNoMarkerAreInvalidIds() {
        assertFalse(FCEmoticon.isValidId(null));
        assertFalse(FCEmoticon.isValidId("N"));
        // Only null and "N" are refused; an empty string passes like any other id.
        assertTrue(FCEmoticon.isValidId(""));
        assertTrue(FCEmoticon.isValidId("e1"));
    }
}
