/*
 * Captures the generic type List<ActivityCityChooser.City> so Gson can build a typed city list
 * from JSON.
 */
package com.chinaums.qmf3g.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// type trait for parsing city list
class CityListTypeToken extends TypeToken<List<ActivityCityChooser.City>> {
    final ActivityCityChooser chooser;

    CityListTypeToken(ActivityCityChooser activityCityChooser) {
        chooser = activityCityChooser;
    }
}
