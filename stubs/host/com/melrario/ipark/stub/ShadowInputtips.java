package com.melrario.ipark.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's input-tips look-up, whose servers can't be reached here: a Robolectric
 * shadow of Inputtips (registered in robolectric.properties) that answers, on the main thread
 * with result code 0, the places of stubs/data/places.txt whose name holds the keyword.
 */
@Implements(Inputtips.class)
public class ShadowInputtips {
    private Inputtips.InputtipsListener mListener;

    @Implementation
    protected void __constructor__(Context context, Inputtips.InputtipsListener listener) {
        mListener = listener;
    }

    @Implementation
    protected void requestInputtips(String keyword, String city) throws Exception {
        final List<Tip> tips = new ArrayList<>();
        for (String line : BackendStub.read("places.txt").split("\n")) {
            String[] place = line.split(",");
            // The city argument is ignored here, so every place whose name holds the keyword is
            // returned, unlike AMap's look-up, which searches with the city.
            if (place[0].contains(keyword)) {
                Tip tip = new Tip();
                tip.setName(place[0]);
                tip.setDistrict(place[1]);
                tips.add(tip);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> mListener.onGetInputtips(tips, 0));
    }
}
