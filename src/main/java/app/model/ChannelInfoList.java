/*
 * Keeps ChannelInfo entries in a raw list and searches them linearly by upperPk. Every element is
 * cast to ChannelInfo, so an element of any other type throws ClassCastException during a lookup.
 */
package app.model;

import java.util.ArrayList;

public class ChannelInfoList extends ArrayList {

    /**
     * Returns the first entry whose upperPk equals the argument, or null when none does. A null
     * argument never matches.
     */
    public ChannelInfo findByUpperPk(String upperPk) {

        int channelCount = this.size();

        for (int ii = 0; ii < channelCount; ii++) {

            ChannelInfo cinfo = (ChannelInfo) this.get(ii);

            if (cinfo.upperPk != null && cinfo.upperPk.equals(upperPk)) {
                return cinfo;
            }
        }
        return null;
    }

    /**
     * Removes only the first matching entry and then stops, so later duplicates remain.
     */
    public void removeByUpperPk(String upperPk) {
        if (upperPk == null) {
            return;
        }

        int documentCount = this.size();

        for (int ii = 0; ii < documentCount; ii++) {

            ChannelInfo cinfo = (ChannelInfo) this.get(ii);

            if (cinfo.upperPk != null && cinfo.upperPk.equals(upperPk)) {

                this.remove(cinfo);
                return;
            }
        }
    }
}
