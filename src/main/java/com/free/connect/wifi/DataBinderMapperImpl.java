/*
 * Builds data-binding objects for this module's layouts from a layout resource id and the root
 * view's tag, and maps tags back to layout ids. A layout id is first turned into a local index
 * from 1 to 18 through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder then checks the
 * view's tag string and constructs the binding class for that layout. getLayoutId goes the other
 * way, from tag string to resource id, through InnerLayoutIdLookup. All tables are filled once in
 * static initializers when their class loads, and are only read after that.
 */
package com.free.connect.wifi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.channel.ActivityDeviceResultBinding;
import app.channel.ActivityDeviceScanBinding;
import app.channel.ActivityFeedbackBinding;
import app.channel.ActivityInnerBrowserBinding;
import app.channel.ActivityMainBinding;
import app.channel.ActivityNetSpeedUpBinding;
import app.channel.ActivitySettingBinding;
import app.channel.ActivitySplashBinding;
import app.channel.ActivityWifiDetailBinding;
import app.channel.ActivityWifiOpResultBinding;
import app.channel.ActivityWifiSafeCheckBinding;
import app.channel.FragmentCoolDownBinding;
import app.channel.FragmentGarbageScanBinding;
import app.channel.FragmentGarbageScanResultBinding;
import app.channel.FragmentOptDoneBinding;
import app.channel.FragmentSaveBatteryResultBinding;
import app.channel.FragmentSaveBatteryScanBinding;
import app.channel.FragmentSpeedUpPhoneBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the eighteen layouts listed below. Adding a layout means touching four places that
 * must agree: a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in
 * getDataBinder, and an InnerLayoutIdLookup entry with the same tag string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
     * getDataBinder therefore reads 0 as "layout not handled here", and no real layout may use
     * that value.
     */
    private static final int LAYOUT_ACTIVITYDEVICERESULT = 1;
    private static final int LAYOUT_ACTIVITYDEVICESCAN = 2;
    private static final int LAYOUT_ACTIVITYFEEDBACK = 3;
    private static final int LAYOUT_ACTIVITYINNERBROWSER = 4;
    private static final int LAYOUT_ACTIVITYMAIN = 5;
    private static final int LAYOUT_ACTIVITYNETSPEEDUP = 6;
    private static final int LAYOUT_ACTIVITYSETTING = 7;
    private static final int LAYOUT_ACTIVITYSPLASH = 8;
    private static final int LAYOUT_ACTIVITYWIFIDETAIL = 9;
    private static final int LAYOUT_ACTIVITYWIFIOPRESULT = 10;
    private static final int LAYOUT_ACTIVITYWIFISAFECHECK = 11;
    private static final int LAYOUT_FRAGMENTCOOLDOWN = 12;
    private static final int LAYOUT_FRAGMENTGARBAGESCAN = 13;
    private static final int LAYOUT_FRAGMENTGARBAGESCANRESULT = 14;
    private static final int LAYOUT_FRAGMENTOPTDONE = 15;
    private static final int LAYOUT_FRAGMENTSAVEBATTERYRESULT = 16;
    private static final int LAYOUT_FRAGMENTSAVEBATTERYSCAN = 17;
    private static final int LAYOUT_FRAGMENTSPEEDUPPHONE = 18;
    /**
     * Keys are R.layout resource ids and values are the local indices above. The capacity of 18
     * equals the number of entries put in the static block.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);
    static {
        // Filled once when the class loads. Each resource id must map to a distinct index, or two
        // layouts would share one switch case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_result, LAYOUT_ACTIVITYDEVICERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_scan, LAYOUT_ACTIVITYDEVICESCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inner_browser, LAYOUT_ACTIVITYINNERBROWSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_speed_up, LAYOUT_ACTIVITYNETSPEEDUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_detail, LAYOUT_ACTIVITYWIFIDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_op_result, LAYOUT_ACTIVITYWIFIOPRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_safe_check, LAYOUT_ACTIVITYWIFISAFECHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cool_down, LAYOUT_FRAGMENTCOOLDOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_garbage_scan, LAYOUT_FRAGMENTGARBAGESCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_garbage_scan_result, LAYOUT_FRAGMENTGARBAGESCANRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_opt_done, LAYOUT_FRAGMENTOPTDONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_battery_result, LAYOUT_FRAGMENTSAVEBATTERYRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_battery_scan, LAYOUT_FRAGMENTSAVEBATTERYSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speed_up_phone, LAYOUT_FRAGMENTSPEEDUPPHONE);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId gives 0 here, which skips all tag handling below.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the root view's tag is read; the binding constructor receives the whole view.
            final Object tag = view.getTag();
            // A missing tag is rejected before the switch, so every case below can assume a
            // non-null tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case accepts exactly one tag, the layout name followed by "_0". A tag that is
            // not a String with that exact content fails equals and reaches the throw in that
            // case.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDEVICERESULT: {
                    // The literal is on the left of equals, so the comparison is a plain content
                    // match against whatever object the view carries as its tag.
                    if ("layout/activity_device_result_0".equals(tag)) {
                        return new ActivityDeviceResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICESCAN: {
                    if ("layout/activity_device_scan_0".equals(tag)) {
                        return new ActivityDeviceScanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_scan is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFEEDBACK: {
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINNERBROWSER: {
                    if ("layout/activity_inner_browser_0".equals(tag)) {
                        return new ActivityInnerBrowserBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_inner_browser is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNETSPEEDUP: {
                    if ("layout/activity_net_speed_up_0".equals(tag)) {
                        return new ActivityNetSpeedUpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_net_speed_up is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWIFIDETAIL: {
                    if ("layout/activity_wifi_detail_0".equals(tag)) {
                        return new ActivityWifiDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wifi_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWIFIOPRESULT: {
                    if ("layout/activity_wifi_op_result_0".equals(tag)) {
                        return new ActivityWifiOpResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wifi_op_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWIFISAFECHECK: {
                    if ("layout/activity_wifi_safe_check_0".equals(tag)) {
                        return new ActivityWifiSafeCheckBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wifi_safe_check is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOOLDOWN: {
                    if ("layout/fragment_cool_down_0".equals(tag)) {
                        return new FragmentCoolDownBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cool_down is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGARBAGESCAN: {
                    if ("layout/fragment_garbage_scan_0".equals(tag)) {
                        return new FragmentGarbageScanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_garbage_scan is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGARBAGESCANRESULT: {
                    if ("layout/fragment_garbage_scan_result_0".equals(tag)) {
                        return new FragmentGarbageScanResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_garbage_scan_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOPTDONE: {
                    if ("layout/fragment_opt_done_0".equals(tag)) {
                        return new FragmentOptDoneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_opt_done is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSAVEBATTERYRESULT: {
                    if ("layout/fragment_save_battery_result_0".equals(tag)) {
                        return new FragmentSaveBatteryResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_save_battery_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSAVEBATTERYSCAN: {
                    if ("layout/fragment_save_battery_scan_0".equals(tag)) {
                        return new FragmentSaveBatteryScanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_save_battery_scan is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPEEDUPPHONE: {
                    if ("layout/fragment_speed_up_phone_0".equals(tag)) {
                        return new FragmentSpeedUpPhoneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_speed_up_phone is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, because every
        // switch case either returns or throws.
        return null;
    }

    /**
     * Multi-root variant. A null or empty array returns null. For a known layout it checks only
     * views[0] and throws if that view has no tag. Otherwise it falls through to null, so this
     * method returns null for every input that does not throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the remaining elements of views are not
            // read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder. For example, "layout/activity_splash_0" returns
     * R.layout.activity_splash. A null tag returns 0 before the map is touched, and any tag not in
     * the map also returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null test comes before unboxing, because unboxing a missing Integer would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }
    /**
     * Only id 0 has a name, "_all". SparseArray.get returns null for any other id, and that null
     * is returned as is.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    /**
     * Table for convertBrIdToString. It has one entry, filled when this nested class first loads.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);
        static {
            sKeys.put(0, "_all");
        }
    }
    /**
     * Keys are the same tag strings that getDataBinder compares against, and values are the
     * matching R.layout ids. A tag spelled differently here than in the switch would make
     * getLayoutId and getDataBinder disagree about that layout.
     */
    public static class InnerLayoutIdLookup {
        /**
         * With the default load factor of 0.75, an initial capacity of 18 gives a 32-slot table
         * and a resize threshold of 24. The 18 entries put below therefore fit without rehashing.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);
        static {
            sKeys.put("layout/activity_device_result_0", R.layout.activity_device_result);
            sKeys.put("layout/activity_device_scan_0", R.layout.activity_device_scan);
            sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
            sKeys.put("layout/activity_inner_browser_0", R.layout.activity_inner_browser);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_net_speed_up_0", R.layout.activity_net_speed_up);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_wifi_detail_0", R.layout.activity_wifi_detail);
            sKeys.put("layout/activity_wifi_op_result_0", R.layout.activity_wifi_op_result);
            sKeys.put("layout/activity_wifi_safe_check_0", R.layout.activity_wifi_safe_check);
            sKeys.put("layout/fragment_cool_down_0", R.layout.fragment_cool_down);
            sKeys.put("layout/fragment_garbage_scan_0", R.layout.fragment_garbage_scan);
            sKeys.put("layout/fragment_garbage_scan_result_0", R.layout.fragment_garbage_scan_result);
            sKeys.put("layout/fragment_opt_done_0", R.layout.fragment_opt_done);
            sKeys.put("layout/fragment_save_battery_result_0", R.layout.fragment_save_battery_result);
            sKeys.put("layout/fragment_save_battery_scan_0", R.layout.fragment_save_battery_scan);
            sKeys.put("layout/fragment_speed_up_phone_0", R.layout.fragment_speed_up_phone);
        }
    }
}
