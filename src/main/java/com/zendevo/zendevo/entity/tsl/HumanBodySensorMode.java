/*
 * Builds the ordered settings list for a human body sensor from its current values and thing
 * model. Only the four keys in STANDARD_DEFINE are considered. Values that exist get the model
 * property attached and localized names applied, including enum element texts, which are written
 * into the model objects. Keys declared as functions are then added as blank FUNCTION entries.
 */
package com.zendevo.zendevo.entity.tsl;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class HumanBodySensorMode {
    /**
     * When false, localized strings are ignored; no code in this class changes it.
     */
    private static boolean IsSupportIotTSLLanguageCollection = true;
    /**
     * The order of this array sets both lookup order and the order of the returned map.
     */
    public static final String[] STANDARD_DEFINE = {"dp_deviceName", "dp_parentId", "dp_deviceId", "dp_sensor_setting"};
    /**
     * Returns null if either argument is null; keys missing from the map are skipped, so the
     * result may be empty.
     */
    public static LinkedHashMap<String, PropertyValue> parsingTSLMode(IvyTSLMode ivyTSLMode, HashMap<String, PropertyValue> map) {
        if (ivyTSLMode == null || map == null) {
            return null;
        }
        LinkedHashMap<String, PropertyValue> retLinkedMap = new LinkedHashMap<>();
        for (String key : STANDARD_DEFINE) {
            // This is null when the model lacks the key, and a null model property map would throw
            // here.
            Propertie tslProperty = ivyTSLMode.getProperties().get(key);
            PropertyValue value = map.get(key);
            if (value == null) {
                continue;
            }
            String localizedName = ActivityStack.languageText.get(key);
            if (!IsSupportIotTSLLanguageCollection) {
                localizedName = null;
            }
            //设置名称
            if (!TextUtils.isEmpty(localizedName)) {
                value.setPropertyName(localizedName);
            }
            value.setTslProperty(tslProperty);
            // For enum values the element text is looked up as "property.elementValue", for
            // example "dp_sensor_setting.0".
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
            // Function entries are always new objects with empty value and format value, not taken
            // from the input map.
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
            value.setId(key);
            retLinkedMap.put(key, value);
        }
        return retLinkedMap;
    }
}
