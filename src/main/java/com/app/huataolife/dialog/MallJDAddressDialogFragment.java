/*
 * Loads the region tree from assets once in onCreate, builds the bottom sheet in code, and then
 * drives it with showLevel and onRegionPicked. picked holds a path down the tree and level the
 * level on screen; showLevel redraws tabs and list from those two alone. onRegionPicked trims
 * picked back to level, appends the pick, and either descends one level or posts the address.
 * regionsAt reads the pick one level up, so showLevel must only be called with a level no greater
 * than picked.size().
 */
package com.app.huataolife.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.huataolife.pojo.old.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lib.app.base.event.AddressEvent;
import lib.app.core.util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Region picker of the mall address screen, one level at a time: province, city, area, street.
 * The tabs on top show what is picked so far and "请选择" for the level being listed; tapping a tab
 * lists that level again. Picking a street (or a region with no lower level) posts
 * AddressEvent(1, address) with the four parts and closes. Regions come from the bundled
 * assets/region/regions.json.
 */
public class MallJDAddressDialogFragment extends BaseDialogFragment {
    private static final String REGION_FILE = "region/regions.json";
    /**
     * Caps the depth: a pick at the street level posts the address even if that region still has
     * children.
     */
    private static final int LEVELS = 4;
    private static final int COLOR_SELECTED = Color.parseColor("#FF8C1A");
    private static final int COLOR_TEXT = Color.parseColor("#303133");

    /** One region and the regions under it. */
    static class Region {
        /**
         * Filled by Gson from JSON fields of the same names; a null or empty children list marks a
         * region with no lower level.
         */
        String name;
        List<Region> children;
    }

    /**
     * Empty when the asset is missing or unreadable, and then the sheet lists no rows.
     */
    private List<Region> regions = new ArrayList<>();
    /** The region picked at each level so far: index 0 province, 1 city, 2 area, 3 street. */
    private final List<Region> picked = new ArrayList<>();
    /** The level whose regions are listed. */
    private int level;
    /**
     * These three views are created in onCreateView and reused by every showLevel call.
     */
    private LinearLayout tabRow;
    private LinearLayout itemList;
    private ScrollView itemScroll;

    public MallJDAddressDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Loaded before the view is built, since onCreateView ends by listing the provinces.
        regions = loadRegions();
    }

    private List<Region> loadRegions() {
        // The reader is closed by try-with-resources; any failure, such as a missing file or
        // malformed JSON, falls through to an empty list, and so does a null result from Gson.
        try (Reader reader = new InputStreamReader(requireContext().getAssets().open(REGION_FILE), StandardCharsets.UTF_8)) {
            List<Region> list = new Gson().fromJson(reader, new TypeToken<List<Region>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(requireContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, dp(8));
        TextView title = text("所在地区", 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // Weight 1 lets the title take the spare width and pushes the close text to the end.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = text("关闭", 14);
        close.setTextColor(Color.parseColor("#909399"));
        close.setOnClickListener(v -> dismiss());
        header.addView(close);
        root.addView(header);

        HorizontalScrollView tabScroll = new HorizontalScrollView(requireContext());
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(requireContext());
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabRow.setPadding(dp(8), 0, dp(8), 0);
        tabScroll.addView(tabRow);
        root.addView(tabScroll);

        View line = new View(requireContext());
        line.setBackgroundColor(Color.parseColor("#EDEDED"));
        // A 1-pixel divider between the tabs and the list.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        itemScroll = new ScrollView(requireContext());
        itemList = new LinearLayout(requireContext());
        itemList.setOrientation(LinearLayout.VERTICAL);
        itemScroll.addView(itemList);
        // Height 0 with weight 1 lets the list fill whatever height the header and tabs leave in
        // the window and scroll inside it.
        root.addView(itemScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Starts at the provinces with nothing picked.
        showLevel(0);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // A full-width sheet at the bottom, 60% of the screen tall, e.g. 2000 px gives 1200
            // px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.6f));
        }
    }

    /** The regions listed at a level: the provinces, else the children of the region above. */
    private List<Region> regionsAt(int level) {
        if (level == 0) {
            return regions;
        }
        // Safe only because showLevel is reached with level at most picked.size(), so a pick
        // exists one level up.
        Region parent = picked.get(level - 1);
        return parent.children != null ? parent.children : new ArrayList<>();
    }

    private void showLevel(int level) {
        this.level = level;
        tabRow.removeAllViews();
        // One tab per pick; tapping it reopens that level, and the tab of the level on screen is
        // coloured.
        for (int i = 0; i < picked.size(); i++) {
            final int tabLevel = i;
            TextView tab = tab(picked.get(i).name, i == level);
            tab.setOnClickListener(v -> showLevel(tabLevel));
            tabRow.addView(tab);
        }
        // The placeholder appears only when this level has no pick yet. With province and city
        // picked and level 2, the tabs read province, city, 请选择; tapping the province tab shows
        // province (coloured) and city without a placeholder.
        if (picked.size() == level) {
            tabRow.addView(tab("请选择", true));
        }

        itemList.removeAllViews();
        // When a level is revisited, its earlier pick is matched by identity, which works because
        // every row comes from the same loaded tree.
        Region current = level < picked.size() ? picked.get(level) : null;
        for (Region region : regionsAt(level)) {
            TextView item = text(region.name, 14);
            item.setPadding(dp(16), dp(12), dp(16), dp(12));
            if (region == current) {
                item.setTextColor(COLOR_SELECTED);
            }
            item.setOnClickListener(v -> onRegionPicked(region));
            itemList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A new list always starts at its top.
        itemScroll.scrollTo(0, 0);
    }

    /** A pick replaces the one at this level and drops the levels below it. */
    private void onRegionPicked(Region region) {
        // Drops the pick at this level and every pick below it. With province, city and area
        // picked, reopening the city tab and choosing another city leaves [province], adds the new
        // city, and lists its areas.
        while (picked.size() > level) {
            picked.remove(picked.size() - 1);
        }
        picked.add(region);
        // Descends only while fewer than four levels are picked and the region has children; a
        // city with no children posts at once, with area and street empty.
        if (picked.size() < LEVELS && region.children != null && !region.children.isEmpty()) {
            showLevel(level + 1);
        } else {
            postAddress();
        }
    }

    private void postAddress() {
        AddressBean address = new AddressBean();
        address.setProvince(nameAt(0));
        address.setCity(nameAt(1));
        address.setArea(nameAt(2));
        address.setStreet(nameAt(3));
        // Parts never reached come through nameAt as empty strings.
        EventBus.getDefault().post(new AddressEvent(1, address));
        dismiss();
    }

    private String nameAt(int level) {
        // A level not yet picked yields "".
        return level < picked.size() ? picked.get(level).name : "";
    }

    private TextView tab(String name, boolean selected) {
        TextView tab = text(name, 14);
        tab.setPadding(dp(8), dp(10), dp(8), dp(10));
        // The orange marks the tab of the level being listed.
        tab.setTextColor(selected ? COLOR_SELECTED : COLOR_TEXT);
        return tab;
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(COLOR_TEXT);
        return view;
    }

    private int dp(float value) {
        return DisplayUtils.dp2px(requireContext(), value);
    }
}
