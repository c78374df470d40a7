/*
 * Shows a city picker that returns the chosen city to the caller. At startup it loads a JSON city
 * list from LocalStore into a Pinyin-sorted list and resolves the current city, either from the
 * UserSession cache or by starting a location request. A search box filters the list, and a letter
 * side bar jumps to a section. Helper listeners in this package read and write the activity's
 * package-private fields: selectedCity, cities, cityAdapter, cityList, locatingBar and
 * relocateButton. Every exit path goes through finishWithCity, which stores the city and sets the
 * result, except a back press when no city is selected.
 */
package com.chinaums.qmf3g.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chinaums.common.storage.LocalStore;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.manager.LocationManager2;
import com.chinaums.qmf3g.manager.OnLocationReceived;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.CityCode;
import com.chinaums.qmf3g.h.NamedItem;
import com.chinaums.qmf3g.h.PinyinAdapter;
import com.chinaums.qmf3g.h.SortItem;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.SideBar;
import com.xm.xmsmk.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * selectedCity is the value handed back on close. It is set from the cached city in resolveCity,
 * from the first filter hit in searchCity, and by CityLocationListener when the located address
 * matches a listed city.
 */
public class ActivityCityChooser extends BasicActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, TitleBarInitializer {

    /**
     * selected city intent extra name
     */
    public static String SELECTED_CITY_EXTRA = "activityresult_selectedcity";

    /**
     * currently selected city
     */
    CityCode selectedCity;

    /**
     * select current city
     */
    private Button cityButton;

    /**
     * hint text for current city
     */
    private TextView hintText;

    /**
     * relocate city button
     */
    Button relocateButton;

    /**
     * relocating indicator
     */
    ProgressBar locatingBar;

    /**
     * search box
     */
    private EditText searchInput;

    /**
     * list item's adapter
     */
    PinyinAdapter cityAdapter;

    /**
     * city list
     */
    ListView cityList;

    /**
     * catalog hint
     */
    private TextView dialogText;

    /**
     * catalog hint bar
     */
    private SideBar sideBar;

    /**
     * locating listener
     */
    private OnLocationReceived locationListener;

    /**
     * city list
     */
    List<City> cities;

    /**
     * initialize view references
     */
    private void initViews() {
        cityButton = (Button) findViewById(R.id.btn_city);
        hintText = (TextView) findViewById(R.id.tv_hintText);
        relocateButton = (Button) findViewById(R.id.btn_relocate);
        locatingBar = (ProgressBar) findViewById(R.id.pb_locating);
        searchInput = (EditText) findViewById(R.id.edt_search);
        cityList = (ListView) findViewById(R.id.lv_city);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.tv_dialog);
    }

    /**
     * close activity with the given city
     *
     * @param selectedCity the city to return
     */
    private void finishWithCity(CityCode selectedCity) {
        // save user-selected city
        if (selectedCity != null) {
            // Only a non-null city is saved to UserSession and logged to Analytics with its name;
            // the event id is passed as it stands.
            UserSession.setSelectedCity(selectedCity);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("cityName", selectedCity.city_name);
            Analytics.onEventMap(ActivityCityChooser.this, "140008", map);
        }

        // return
        Intent returnIntent = new Intent();
        // A null city still produces RESULT_OK, with the extra holding null.
        returnIntent.putExtra(SELECTED_CITY_EXTRA, selectedCity);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * show current located city
     *
     * @param cityName located city name
     */
    void showLocatedCity(String cityName) {
        // This re-enables and shows the city button every time, which undoes the hidden, disabled
        // state that startLocating sets.
        cityButton.setTextColor(getResources().getColor(R.color.gray_3c));
        cityButton.setEnabled(true);
        cityButton.setVisibility(View.VISIBLE);
        // A null or empty name shows the error prompt as the button text and clears the hint;
        // onClick later passes whatever text the button holds to searchCity.
        if (TextUtils.isEmpty(cityName)) {
            cityButton.setText(R.string.locate_error_prompt);
            hintText.setText("");
        } else {
            cityButton.setText(cityName);
            hintText.setText(R.string.locate_by_gps);
        }
    }

    /**
     * bind view listeners
     */
    private void bindListeners() {
        cityButton.setOnClickListener(this);
        relocateButton.setOnClickListener(this);
        searchInput.setOnFocusChangeListener(this);
        // city list letter sort hint's listener
        sideBar.setTextView(dialogText);
        sideBar.setColor(getResources().getColor(R.color.orange));
        // Both the text watcher and the letter listener receive this activity so they can reach
        // searchCity, cityAdapter and cityList.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        sideBar.setOnTouchingLetterChangedListener(new LetterScrollListener(this));
    }

    /**
     * search city according to user input
     *
     * @param name city name
     */
    void searchCity(String name) {
        // A trailing 市 is dropped before filtering, so "苏州市" filters as "苏州"; name must not be
        // null.
        if (name.endsWith("市")) {
            cityAdapter.filter(name.substring(0, name.length() - 1));
        } else {
            cityAdapter.filter(name);
        }
        // The first visible row after filtering becomes the selection; if nothing matches,
        // selectedCity keeps its previous value.
        if (cityAdapter.getCount() > 0) {
            selectedCity = (CityCode) ((SortItem) cityAdapter.getItem(0)).getItem();
        }
    }

    /**
     * load city list
     */
    private void loadCities() {
        // The list is stored as JSON under the key "citycode" and parsed with a TypeToken
        // subclass, so Gson builds City elements.
        String citiesJson = LocalStore.getString(getApplicationContext(), "citycode");
        Type cityListType = new CityListTypeToken(this).getType();
        cities = GsonHolder.fromJson(citiesJson, cityListType);
        // The adapter gets its own copy of the list, so filtering it leaves cities intact for
        // CityLocationListener to scan.
        cityAdapter = new PinyinAdapter(this, new ArrayList<>(cities));
        cityAdapter.setShowCatalog(true);
        cityList.setOnItemClickListener(this);
        cityList.setAdapter(cityAdapter);
    }

    /**
     * find out which city to display as current city
     */
    private void resolveCity() {
        // With no cached city a location request starts; otherwise the cached city is selected at
        // once.
        CityCode cachedCity = UserSession.getCurrentCity();
        if (cachedCity == null) {
            startLocating();
        } else {
            selectedCity = cachedCity;
            // When the city is flagged unset, the cached city stays selected but the button shows
            // the error prompt instead of its name.
            if (UserSession.isCityUnset()) {
                showLocatedCity(null);
            } else {
                showLocatedCity(cachedCity.city_name);
            }
        }
    }

    /**
     * start locating
     */
    private void startLocating() {
        cityButton.setEnabled(false);
        cityButton.setVisibility(View.INVISIBLE);
        hintText.setText(R.string.is_locating);
        locatingBar.setVisibility(View.VISIBLE);
        relocateButton.setVisibility(View.GONE);
        // The listener is created once and reused on relocation, so onDestroy can unregister the
        // same instance that was passed to requestLocation.
        if (locationListener == null) {
            locationListener = new CityLocationListener(this);
        }
        LocationManager2.requestLocation(locationListener);
    }

    @Override
    public void onBackPressed() {
        // With a city chosen, back behaves like closing with that city; otherwise it is a plain
        // back with a custom slide transition.
        if (selectedCity != null) {
            finishWithCity(selectedCity);
        } else {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.fade_in_alpha, R.anim.from_left_to_right);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_city:
                if (selectedCity != null) {
                    // Appending "" turns the CharSequence into a String. After a failed location
                    // this text is the error prompt itself.
                    String cityName = cityButton.getText() + "";
                    if (!TextUtils.isEmpty(cityName)) {
                        searchCity(cityName);
                    }
                } else {
                    // With no selected city, the button opens the location settings instead of
                    // searching.
                    DeviceUtils.openLocationSettings(this);
                }
                break;
            case R.id.iv_back:
                // The close icon finishes even when selectedCity is null, which returns RESULT_OK
                // with a null extra.
                finishWithCity(selectedCity);
                break;
            case R.id.btn_relocate:
                startLocating();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before bindListeners and loadCities, because both use the view fields
        // it fills.
        setContentLayout(R.layout.activity_city_chooser, this);
        initViews();
        bindListeners();
        loadCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregisters only a listener that startLocating actually created.
        if (locationListener != null) {
            LocationManager2.removeLocationListener(locationListener);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus the box widens to full width with left-aligned text.
        if (hasFocus) {
            searchInput.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            searchInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            // The box shrinks back to centred wrap-content only when it is empty, so typed text
            // keeps the wide layout.
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                searchInput.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                searchInput.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are SortItem wrappers around City objects, because the adapter was built from the
        // parsed City list. Tapping a row closes the activity right away with that city.
        SortItem item = (SortItem) parent.getAdapter().getItem(position);
        City city = (City) item.getItem();
        finishWithCity(city);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running resolveCity on every resume re-reads the cached city, or starts locating again,
        // whenever the activity returns to the foreground.
        resolveCity();
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        float density = DensityUtil.getDensity(getApplicationContext());
        this.parentLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        findViewById(R.id.activity_title_bar).setBackgroundColor(Color.parseColor("#FAFAFA"));
        ImageView iv_back = titleBar.getIv_back();
        iv_back.setImageResource(R.drawable.icon_fork_orange);
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 3, 20 × 3 + 0.5 =
        // 60.5 becomes 60 px.
        int padding = (int) ((density * 20) + 0.5f);
        iv_back.setPadding(padding, 0, padding, 0);

        TextView tv_backText = titleBar.getTv_backText();
        tv_backText.setPadding(padding, 0, 0, 0);
        tv_backText.setText(R.string.select_city);
        tv_backText.getPaint().setFakeBoldText(true);
        tv_backText.setTextColor(Color.parseColor("#212121"));

        View v_separator = titleBar.getV_separator();
        // The separator is 4 dp tall; at density 2.75 that is 11 + 0.5 = 11.5, which becomes 11
        // px.
        v_separator.getLayoutParams().height = (int) ((density * 4) + 0.5f);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
        // Clicks on the back icon go to onClick, which dispatches by view id.
        titleBar.getIv_back().setOnClickListener(this);
    }

    /**
     * city info
     */
    public class City extends CityCode implements NamedItem, Serializable {

        /**
         * City adds Serializable and the NamedItem name to CityCode so the Pinyin adapter can sort
         * and index it by city_name.
         */
        private static final long serialVersionUID = 1L;

        @Override
        public String getName() {
            return city_name;
        }
    }
}
