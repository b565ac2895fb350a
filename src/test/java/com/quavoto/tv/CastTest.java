/*
 * Casts a playing movie to the TV that an SSDP search finds, then checks each control step twice.
 * One check is the control screen's state text; the other is the TV's own status, read as JSON
 * from the server. The search service is started by hand from the intent the cast button produced,
 * because Robolectric records started services without running them.
 */
package com.quavoto.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavoto.tv.activity.ControlActivity;
import com.quavoto.tv.activity.SearchTVActivity02;
import com.quavoto.tv.activity.VideoDetailActivity;
import com.quavoto.tv.cyberlink.service.DLNAService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Casting to the stand-in TV of the stub server, found by an SSDP search (the setting tv.dlna.ssdp points it there). */
public class CastTest extends PlayerTestBase {

    static JsonObject tv() throws Exception {
        try (InputStream in = new URL(server() + "/dlna/status").openStream()) {
            // A Scanner with the \A delimiter returns the whole body as one token, which Gson
            // parses into the status object.
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    @Test
    public void theTvIsFoundAndPlaysTheCurrentUrl() throws Exception {
        App.freeAd = 100;
        VideoDetailActivity a = open("5").get();
        waitFor("the movie", () -> plays(a, "/media/5/1/"));
        // The permissions are granted before the cast button is tapped, so the search starts
        // without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        a.findViewById(R.id.iv_right).performClick();
        Intent search = shadowOf(app()).getNextStartedService();
        // create, then startCommand with flags 0 and start id 1, runs the recorded service.
        Robolectric.buildService(DLNAService.class, search).create().startCommand(0, 1);
        SearchTVActivity02 devices = next(SearchTVActivity02.class).get();
        ListView list = devices.findViewById(R.id.lv_device);
        waitFor("the TV", () -> list.getCount() == 1);
        assertEquals("客厅的电视", list.getItemAtPosition(0).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        ControlActivity control = next(ControlActivity.class).get();
        waitFor("the TV to play", () -> text(control, R.id.tv_state).equals("播放中"));
        JsonObject tv = tv();
        // The TV must report the player's current URL and the movie's title.
        assertEquals(player(a).getMUrl(), tv.get("uri").getAsString());
        assertEquals("深海行动", tv.get("title").getAsString());
        assertEquals("PLAYING", tv.get("state").getAsString());

        control.findViewById(R.id.tv_play).performClick();
        waitFor("the pause", () -> text(control, R.id.tv_state).equals("已暂停"));
        assertEquals("PAUSED_PLAYBACK", tv().get("state").getAsString());
        control.findViewById(R.id.tv_stop).performClick();
        waitFor("the stop", () -> text(control, R.id.tv_state).equals("已停止"));
        assertEquals("STOPPED", tv().get("state").getAsString());
    }
}
