/*
 * Handles a location result for the city chooser. It updates the button, progress bar and relocate
 * button, warns when no address came back, and otherwise picks a listed city whose name contains
 * the located address.
 */
package com.chinaums.qmf3g.activity;

import android.text.TextUtils;
import android.view.View;

import com.chinaums.qmf3g.common.cons.Location;
import com.chinaums.qmf3g.manager.OnLocationReceived;
import com.xm.xmsmk.R;

// location receiver callback
class CityLocationListener implements OnLocationReceived {
    final ActivityCityChooser chooser;

    CityLocationListener(ActivityCityChooser activityCityChooser) {
        chooser = activityCityChooser;
    }

    @Override
    public void onLocationReceived(Location location) {
        // The address is shown before the emptiness check, so a failed location shows the error
        // prompt through showLocatedCity.
        chooser.showLocatedCity(location.address);
        chooser.locatingBar.setVisibility(View.GONE);
        chooser.relocateButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(location.address)) {
            // location failed
            chooser.showToast(R.string.again_locate_prompt);
        } else if (chooser.cities != null && !TextUtils.isEmpty(location.address)) {
            // match the located city against the city list
            String userCity = location.address + "";
            // Dropping a trailing 市 lets "苏州市" match a list entry named "苏州".
            if (userCity.endsWith("市")) {
                userCity = userCity.substring(0, userCity.length() - 1);
            }
            // The loop does not stop at a match, so the last matching city in list order becomes
            // selectedCity.
            for (ActivityCityChooser.City city : chooser.cities) {
                if (!TextUtils.isEmpty(city.city_name)
                        && city.city_name.contains(userCity)) {
                    chooser.selectedCity = city;
                }
            }
        }
    }
}
