/*
 * A two-pane area picker, with continents in one list, the chosen continent's countries in the
 * other, and a separate global item above them. The constructor picks a localized name array from
 * the app locale and builds per-continent name rows into the static CONTINENT_COUNTRY_NAMES. It
 * loads matching code arrays into CONTINENT_COUNTRY_CODES, then inflates the layout and attaches a
 * ContinentAdapter and a CountryAdapter. continentIndex decides which continent's rows the country
 * adapter receives. Selection state lives in public fields that the adapters and click listeners
 * read and write directly, and refreshSelection rebinds everything from that state.
 */
package com.brilatia.aegon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.pages.other.NewRankingTabManager;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.Locale;

import app.settings.SettingsManager;

public class AreaSelectView extends FrameLayout {

    public final RecyclerView countryRecyclerView;
    public final RecyclerView continentRecyclerView;
    public final TextView globalItem;
    /**
     * Static and shared by every instance: each constructor call clears and refills it, so the
     * most recently built view's locale decides the names. Index i here and in
     * CONTINENT_COUNTRY_CODES is the same continent, in the order the constructor adds them: Asia,
     * Oceania, Europe, North America, South America, Africa.
     */
    public static final ArrayList<String[]> CONTINENT_COUNTRY_NAMES = new ArrayList<>();
    /**
     * CountryAdapter reads codes by the same position as names, so each code array must be at
     * least as long as its continent's name array.
     */
    public static final ArrayList<String[]> CONTINENT_COUNTRY_CODES = new ArrayList<>();
    /**
     * Index into the two static lists. ContinentAdapter highlights this row and getCountryAdapter
     * reads it, so it has to stay within the six continents.
     */
    public int continentIndex = 0;
    /**
     * Position of the last tapped country row, written by CountryClickListener just before it
     * calls selectCountry.
     */
    public int countryIndex = 0;
    /**
     * Receives the previous currentCountryCode on each selectCountry call, so it trails the
     * current code by one selection.
     */
    public String originCountryCode = "GLOBAL";
    /**
     * "GLOBAL" stands for the whole-world choice; otherwise it holds a code taken from
     * CONTINENT_COUNTRY_CODES. Both adapters read it while binding to decide highlight colors.
     */
    public String currentCountryCode = "GLOBAL";
    /**
     * Stays null until selectCountry first stores a name.
     */
    public String currentCountryName;
    public NewRankingTabManager rankingTabManager;

    public AreaSelectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The first switch turns the full language tag into a small index, and the second turns
        // that index into a string-array resource. For example, "pt-BR" gives 19 and then
        // pt_BR_entries, while "de-DE" matches no case, gives -1, and falls through to en_entries.
        int rawValue = 0;
        Locale locale = SettingsManager.getAppLocale();
        String currentLanguage = locale.toLanguageTag();
        Log.d("AreaRankingCardView", "---currentLanguage--" + currentLanguage);
        // Matching is on the whole tag, so a region-qualified tag matches only if it is listed;
        // "en-US" maps to 31, which has no array of its own.
        switch (currentLanguage) {
            case "ar":
                rawValue = 0;
                break;
            case "az":
                rawValue = 1;
                break;
            case "bn":
                rawValue = 2;
                break;
            case "de":
                rawValue = 3;
                break;
            case "es":
                rawValue = 4;
                break;
            case "fa":
                rawValue = 5;
                break;
            case "fr":
                rawValue = 6;
                break;
            case "hi":
                rawValue = 7;
                break;
            case "hr":
                rawValue = 8;
                break;
            case "hu":
                rawValue = 9;
                break;
            case "id-ID":
                rawValue = 10;
                break;
            case "it":
                rawValue = 11;
                break;
            case "ja":
                rawValue = 12;
                break;
            case "km":
                rawValue = 13;
                break;
            case "ko":
                rawValue = 14;
                break;
            case "ku":
                rawValue = 15;
                break;
            case "nl":
                rawValue = 16;
                break;
            case "pl":
                rawValue = 17;
                break;
            case "pt":
                rawValue = 18;
                break;
            case "pt-BR":
                rawValue = 19;
                break;
            case "ru":
                rawValue = 20;
                break;
            case "th":
                rawValue = 21;
                break;
            case "tr":
                rawValue = 22;
                break;
            case "uk":
                rawValue = 23;
                break;
            case "vi":
                rawValue = 24;
                break;
            case "zh-Hans-CN":
                rawValue = 25;
                break;
            case "zh-CN":
                rawValue = 26;
                break;
            case "zh-HK":
                rawValue = 27;
                break;
            case "zh-TW":
                rawValue = 28;
                break;
            case "my-MM":
                rawValue = 29;
                break;
            case "en":
                rawValue = 30;
                break;
            case "en-US":
                rawValue = 31;
                break;
            default:
                rawValue = -1;
                break;
        }
        // Pick the localized country-name array for the app language.
        int strArrayRawId;
        // The nested switches only group cases. Both 25 and 26 share the simplified-Chinese array,
        // and 31 and -1 reach the innermost default.
        switch (rawValue) {
        case 25:
        case 26:
            strArrayRawId = R.array.zh_CN_entries;
            break;
        case 27:
            strArrayRawId = R.array.zh_HK_entries;
            break;
        case 28:
            strArrayRawId = R.array.zh_TW_entries;
            break;
        case 29:
            strArrayRawId = R.array.my_MM_entries;
            break;
        case 19:
            strArrayRawId = R.array.pt_BR_entries;
            break;
        default:
            switch (rawValue) {
            case 10:
                strArrayRawId = R.array.in_ID_entries;
                break;
            case 0:
                strArrayRawId = R.array.ar_entries;
                break;
            case 1:
                strArrayRawId = R.array.az_entries;
                break;
            case 2:
                strArrayRawId = R.array.bn_entries;
                break;
            case 21:
                strArrayRawId = R.array.th_TH_entries;
                break;
            case 12:
                strArrayRawId = R.array.ja_entries;
                break;
            case 3:
                strArrayRawId = R.array.de_entries;
                break;
            case 24:
                strArrayRawId = R.array.vi_entries;
                break;
            case 22:
                strArrayRawId = R.array.tr_entries;
                break;
            case 4:
                strArrayRawId = R.array.es_entries;
                break;
            case 7:
                strArrayRawId = R.array.hi_entries;
                break;
            case 30:
                strArrayRawId = R.array.en_entries;
                break;
            case 5:
                strArrayRawId = R.array.fa_entries;
                break;
            case 6:
                strArrayRawId = R.array.fr_entries;
                break;
            case 11:
                strArrayRawId = R.array.it_entries;
                break;
            case 9:
                strArrayRawId = R.array.hu_entries;
                break;
            case 14:
                strArrayRawId = R.array.ko_entries;
                break;
            case 13:
                strArrayRawId = R.array.km_entries;
                break;
            default:
                switch (rawValue) {
                case 23:
                    strArrayRawId = R.array.uk_entries;
                    break;
                case 16:
                    strArrayRawId = R.array.nl_entries;
                    break;
                case 20:
                    strArrayRawId = R.array.ru_entries;
                    break;
                case 8:
                    strArrayRawId = R.array.hr_entries;
                    break;
                default:
                    // Covers Russian tags that carry a region, such as "ru-RU", which the first
                    // switch turned into -1. Every other unmatched tag gets English.
                    if (currentLanguage.startsWith("ru-")) {
                        strArrayRawId = R.array.ru_entries;
                    } else {
                        strArrayRawId = R.array.en_entries;
                    }
                    break;
                case 17:
                    strArrayRawId = R.array.pl_entries;
                    break;
                case 18:
                    strArrayRawId = R.array.pt_entries;
                    break;
                case 15:
                    strArrayRawId = R.array.ku_entries;
                    break;
                }
            }
        }
        // The rows below read this array at fixed positions up to 90, so every localized array
        // must hold at least 91 entries.
        String[] nameArrays = HtmlStringUtils.getStringArray2(strArrayRawId, getContext());

        // Each continent row starts with the continent's label and then lists country names. Its
        // order must line up with the same continent's code array, since CountryAdapter pairs them
        // by position. One name comes from its own string resource rather than from the array.
        String[] asia = new String[]{
                getContext().getString(R.string.continent_asia),
                nameArrays[61], nameArrays[84], nameArrays[32], nameArrays[30],
                nameArrays[68], nameArrays[90], nameArrays[31],
                getContext().getString(R.string.country_mm),
                nameArrays[14], nameArrays[82], nameArrays[48], nameArrays[59]
        };

        // Oceania holds only its label, so its country list shows a single row.
        String[] oceania = new String[]{
                getContext().getString(R.string.continent_oceania)
        };

        String[] europe = new String[]{
                getContext().getString(R.string.continent_europe),
                nameArrays[67], nameArrays[24], nameArrays[22]
        };

        String[] northAmerica = new String[]{
                getContext().getString(R.string.continent_north_america),
                nameArrays[50], nameArrays[89]
        };

        String[] southAmerica = new String[]{getContext().getString(R.string.continent_south_america), nameArrays[10]};
        String[] africa = new String[]{getContext().getString(R.string.continent_africa), nameArrays[19], nameArrays[74]};

        // Clearing first keeps each list at exactly six entries when a second AreaSelectView is
        // built.
        CONTINENT_COUNTRY_NAMES.clear();
        CONTINENT_COUNTRY_NAMES.add(asia);
        CONTINENT_COUNTRY_NAMES.add(oceania);
        CONTINENT_COUNTRY_NAMES.add(europe);
        CONTINENT_COUNTRY_NAMES.add(northAmerica);
        CONTINENT_COUNTRY_NAMES.add(southAmerica);
        CONTINENT_COUNTRY_NAMES.add(africa);

        CONTINENT_COUNTRY_CODES.clear();
        CONTINENT_COUNTRY_CODES.add(HtmlStringUtils.getStringArray2(R.array.country_code_asia, getContext()));
        CONTINENT_COUNTRY_CODES.add(HtmlStringUtils.getStringArray2(R.array.country_code_oceania, getContext()));
        CONTINENT_COUNTRY_CODES.add(HtmlStringUtils.getStringArray2(R.array.country_code_europe, getContext()));
        CONTINENT_COUNTRY_CODES.add(HtmlStringUtils.getStringArray2(R.array.country_code_north_america, getContext()));
        CONTINENT_COUNTRY_CODES.add(HtmlStringUtils.getStringArray2(R.array.country_code_south_america, getContext()));
        CONTINENT_COUNTRY_CODES.add(HtmlStringUtils.getStringArray2(R.array.country_code_africa, getContext()));


        // Inflated without a parent, so the root's XML layout params are dropped and addView
        // applies the FrameLayout defaults.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_area_select, null);

        countryRecyclerView = rootView.findViewById(R.id.recycler_view_country);
        continentRecyclerView = rootView.findViewById(R.id.recycler_view_continent);

        globalItem = rootView.findViewById(R.id.global_item);
        // Of the three lists, only the global item's listener is attached here; the row listeners
        // are set by the adapters on every bind.
        globalItem.setOnClickListener(new GlobalContinentClickListener(this));

        addView(rootView);

        continentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both adapters must be set before refreshSelection runs, because it calls
        // notifyDataSetChanged on each list's current adapter.
        continentRecyclerView.setAdapter(getContinentsAdapter());

        countryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        countryRecyclerView.setAdapter(getCountryAdapter());
        // Paints the initial "GLOBAL" state onto the global item and binds both lists.
        refreshSelection();
    }

    /**
     * A static route to the private getCountryAdapter, so ContinentClickListener can build a fresh
     * country adapter after it changes continentIndex.
     */
    public static RecyclerView.Adapter<?> newCountryAdapter(AreaSelectView view) {
        return view.getCountryAdapter();
    }

    /**
     * These labels come from continent_list, separate from the labels at row 0 of each name array.
     * A tapped row's index becomes continentIndex, which then indexes the six-entry static lists.
     */
    private RecyclerView.Adapter<?> getContinentsAdapter() {
        String[] continentName = HtmlStringUtils.getStringArray2(R.array.continent_list, getContext());
        return new ContinentAdapter(this, continentName);
    }

    /**
     * Builds a new adapter from continentIndex on every call instead of updating the existing one,
     * so callers must install the result with setAdapter.
     */
    private RecyclerView.Adapter<?> getCountryAdapter() {
        String[] countryNames = CONTINENT_COUNTRY_NAMES.get(continentIndex);
        String[] countryCodes = CONTINENT_COUNTRY_CODES.get(continentIndex);
        return new CountryAdapter(this, countryNames, countryCodes);
    }

    /**
     * Moves the current code into originCountryCode before storing the new code and name, so
     * getOriginCountryCode returns the choice made before the latest one.
     */
    public final void selectCountry(String code, String name) {
        originCountryCode = currentCountryCode;
        currentCountryCode = code;
        currentCountryName = name;
        // Always fails with a NullPointerException.
        throw new NullPointerException();
    }

    /**
     * The global item gets the primary color only when the current code is "GLOBAL" and night mode
     * is off. In night mode the second setTextColor overrides the first, so the item always shows
     * the black-title color. Both lists are then rebound so their highlights follow the current
     * state.
     */
    public final void refreshSelection() {
        if (currentCountryCode != "GLOBAL") {
            globalItem.setTextColor(AttrUtils.getThemeColor(R.attr.title_text_black_color, getContext()));
        } else {
            globalItem.setTextColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorPrimary, getContext()));
        }
        if (ThemeUtils.isNightMode(getContext())) {
            globalItem.setTextColor(AttrUtils.getThemeColor(R.attr.title_text_black_color, getContext()));
        }
        countryRecyclerView.getAdapter().notifyDataSetChanged();
        continentRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Serves both lists. checkIcon and rootView are looked up by id in every row, but only
     * CountryAdapter uses them.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final AppCompatImageView checkIcon;
        public final View rootView;

        public ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.area_layout_item);
            checkIcon = view.findViewById(R.id.right_view);
            rootView = view.findViewById(R.id.area_layout_root);
        }
    }

    public String getCurrentCountryCode() {
        return currentCountryCode;
    }

    public String getCurrentCountryName() {
        return currentCountryName;
    }

    public String getOriginCountryCode() {
        return originCountryCode;
    }

    public void setNewRankingManager(NewRankingTabManager rankingTabManager) {
        this.rankingTabManager = rankingTabManager;
    }

}
