/*
 * Builds the ordered list of alarm host settings to display by merging current property values
 * with the device's thing model. The first pass walks STANDARD_DEFINE and, for each key present in
 * the value map, attaches the matching model property and replaces the display name and enum
 * element texts with localized strings from ActivityStack.languageText when they exist. The second
 * pass adds a blank FUNCTION entry for each key the model declares as a function. Enum element
 * texts are written into the shared model objects, so the change lasts after the call.
 */
package com.zendevo.zendevo.entity.tsl;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AlarmHostMode {
    /**
     * Nothing in this class reassigns this flag; when false, every localized lookup is discarded
     * and names from the model or value are kept.
     */
    private static boolean IsSupportIotTSLLanguageCollection = true;
    // Keys parsed from the TSL model; the result keeps this order.
    public static final String[] STANDARD_DEFINE = {"dp_deviceName", "dp_deviceId", "dp_mac", "dp_firmware", "dp_language",
            "dp_timing_arming", "dp_exit_delay", "dp_entry_delay", "dp_delay_ticking", "dp_siren_duration",
            "dp_call_number", "dp_sms_number", "dp_backlight"};
    /**
     * Returns null only when either argument is null; otherwise returns a possibly empty map whose
     * keys follow STANDARD_DEFINE order.
     */
    public static LinkedHashMap<String, PropertyValue> parsingTSLMode(IvyTSLMode ivyTSLMode, HashMap<String, PropertyValue> map) {
        if (ivyTSLMode == null || map == null) {
            return null;
        }
        LinkedHashMap<String, PropertyValue> retLinkedMap = new LinkedHashMap<>();
        for (String key : STANDARD_DEFINE) {
            // This can be null when the model has no property under this key; it is still attached
            // to the value.
            Propertie tslProperty = ivyTSLMode.getProperties().get(key);
            PropertyValue value = map.get(key);
            if (value == null) {
                continue;
            }
            // The key itself, for example "dp_exit_delay", is the lookup key for the display name.
            String localizedName = ActivityStack.languageText.get(key);
            if (!IsSupportIotTSLLanguageCollection) {
                localizedName = null;
            }
            //设置名称
            if (!TextUtils.isEmpty(localizedName)) {
                value.setPropertyName(localizedName);
            }
            value.setTslProperty(tslProperty);
            // The cast needs the model property to exist with an enum value type; element keys
            // join property and element value, for example "dp_backlight" and "1" give
            // "dp_backlight.1".
            if (ETSLValueType.ENUM == value.getType()) {
                //枚举类型,获取枚举值
                EnumType enumType = (EnumType) tslProperty.getValueType();
                for (Element element : enumType.getElementList()) {
                    //获取语言model对应的值
                    String name = ActivityStack.languageText.get(value.getProperty() + "." + element.getValue());
                    if (!IsSupportIotTSLLanguageCollection) {
                        name = null;
                    }
                    if (!TextUtils.isEmpty(name)) {
                        element.setText(name);
                    }
                }
            }
            retLinkedMap.put(key, value);
        }
        // 遍历functions
        for (String key : STANDARD_DEFINE) {
            Function function = ivyTSLMode.getFunctions().get(key);
            if (function == null) {
                continue;
            }
            PropertyValue value = new PropertyValue();
            if (IsSupportIotTSLLanguageCollection) {
                // 具备多语言，且固件协议支持IOT多语言
                String localizedName = ActivityStack.languageText.get(key);
                if (!TextUtils.isEmpty(localizedName)) {
                    value.setPropertyName(localizedName);
                } else {
                    // 具备多语言,且固件支持国际化,但是APP没有定义该字段
                    value.setPropertyName(function.getName());
                }
            } else {
                // 具备多语言,但固件协议不支持IOT多语言
                value.setPropertyName(function.getName());
            }
            value.setType(ETSLValueType.FUNCTION);
            value.setProperty(key);
            //默认值为""
            value.setValue("");
            value.setFormatValue("");
            // The id is set to the key itself, because a function has no stored value to carry an
            // id.
            value.setId(key);
            retLinkedMap.put(key, value);
        }
        return retLinkedMap;
    }
}
