package app.util;

import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import app.json.JsonReader;
import app.model.GroupEvent;
import app.model.GroupMember2;

/**
 * Reads a today_event_infos/sync_today_event reply: "ei" into event, the members of "l" into
 * entries and those of "l2" into secondEntries. Each call handles the field the reader is on;
 * other names are skipped, and a failure is only logged, so items read before it stay.
 */
public final class EventListParser implements ResultCallback {
    public final GroupEvent event;
    public final ArrayList entries;
    public final ArrayList secondEntries;
    public final int kind;

    public EventListParser(GroupEvent event, ArrayList entries, ArrayList secondEntries, int kind) {
        this.event = event;
        this.entries = entries;
        this.secondEntries = secondEntries;
        this.kind = kind;
    }

    @Override
    public void onResult(JsonReader reader) {
        try {
            String name = reader.getCurrentName();
            if ("ei".equals(name)) {
                if (reader.nextToken() == JsonToken.START_OBJECT) {
                    event.parse(reader);
                }
            } else if ("l".equals(name)) {
                readMembers(reader, entries);
            } else if ("l2".equals(name)) {
                readMembers(reader, secondEntries);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    private static void readMembers(JsonReader reader, ArrayList list) throws Exception {
        JsonToken token = reader.nextToken();
        if (token != JsonToken.START_ARRAY) {
            return;
        }
        // Elements that are not objects are skipped.
        while (token != JsonToken.END_ARRAY) {
            token = reader.nextToken();
            if (token == JsonToken.START_OBJECT) {
                GroupMember2 member = new GroupMember2();
                member.parse(reader);
                list.add(member);
            }
        }
    }
}
