/*
 * Turns a photo doorbell's thing model and current values into display entries. parsingTSLMode
 * handles top-level keys in STANDARD_DEFINE order, localizing names and enum texts and adding
 * blank FUNCTION entries for model functions. parsingObjectTSLMode takes one OBJECT-typed entry
 * produced by that pass and expands it into child entries: each child property of the object type
 * becomes its own value, named from "parent.child" language keys, and its value is read from the
 * parent's JSON string. Expand settings and localized enum texts are copied into the shared model
 * objects.
 */
package com.zendevo.zendevo.entity.tsl;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDoorBellMode {
    /**
     * These keys set which top-level entries appear and in what order.
     */
    public static final String[] STANDARD_DEFINE = {"deviceInfo", "alarmSetting", "shareDevice", "InfraredNightVision", "firmwareUpgrade"};
    /**
     * When false, each languageText result is replaced by null, so model names stay in use.
     */
    private static boolean IsSupportIotTSLLanguageCollection = true;

    /**
     * Needs the entry's model property to be set, as parsingTSLMode does; non-OBJECT entries or an
     * object type without properties give an empty map, and a null argument gives null.
     */
    public static LinkedHashMap<String, PropertyValue> parsingObjectTSLMode(PropertyValue objectPValue) {
        if (objectPValue == null) {
            return null;
        }
        LinkedHashMap<String, PropertyValue> retLinkedMap = new LinkedHashMap<>();
        if (ETSLValueType.OBJECT == objectPValue.getType()) {
            Propertie tslProperty = objectPValue.getTslProperty();
            // The model's own value type must also be OBJECT before the cast to ObjectType.
            if (ETSLValueType.OBJECT == tslProperty.getValueType().valueType) {
                ObjectType valueType = (ObjectType) tslProperty.getValueType();
                if (valueType.getProperties() != null) {
                    // 遍历Propertie
                    for (String key : valueType.getProperties().keySet()) {
                        PropertyValue value = new PropertyValue();
                        Propertie objectProperty = valueType.getProperties().get(key);
                        value.setDeviceId(objectPValue.getDeviceId());
                        value.setId(objectProperty.getId());
                        value.setProperty(key);
                        // Child names use a two-part key, for example parent "alarmSetting" with
                        // child "k" gives "alarmSetting.k".
                        String localizedName = ActivityStack.languageText.get(objectPValue.getProperty() + "." + value.getProperty());
                        if (!IsSupportIotTSLLanguageCollection) {
                            localizedName = null;
                        }
                        //设置名称
                        if (!TextUtils.isEmpty(localizedName)) {
                            value.setPropertyName(localizedName);
                        } else {
                            // If no localized text exists, the child's name from the model is
                            // used.
                            value.setPropertyName(objectProperty.getName());
                        }
                        if (ETSLValueType.ENUM == objectProperty.getValueType().valueType) {
                            // 存在enum
                            //枚举类型,获取枚举值
                            EnumType enumType = (EnumType) objectProperty.getValueType();
                            for (Element element : enumType.getElementList()) {
                                //获取语言model对应的值
                                String name = ActivityStack.languageText.get(objectPValue.getProperty() + "." + value.getProperty() + "." + element.getValue());
                                if (!IsSupportIotTSLLanguageCollection) {
                                    name = null;
                                }
                                if (!TextUtils.isEmpty(name)) {
                                    element.setText(name);
                                }
                            }
                        }
                        value.setType(objectProperty.getValueType().valueType);
                        value.setTslProperty(objectProperty);
                        // The child inherits the parent's expand data, and this writes into the
                        // shared model property.
                        objectProperty.setExpand(tslProperty.getExpand());
                        try {
                            // The parent value is parsed again for every child; a parse failure is
                            // only logged, and the child is still added with no value set.
                            JSONObject jsonObject = new JSONObject(objectPValue.getValue());
                            // isNull is true both for a missing key and for JSON null, so either
                            // leaves value and format value unset; getString turns a number such
                            // as 5 into "5".
                            if (!jsonObject.isNull(key)) {
                                value.setValue(jsonObject.getString(key));
                                value.setFormatValue(jsonObject.getString(key));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        retLinkedMap.put(key, value);
                    }
                }
            }
        }
        return retLinkedMap;
    }

    /**
     * Same two-pass merge as the other modes: values in map get the model property and localized
     * texts, then model functions become blank FUNCTION entries; null arguments return null.
     */
    public static LinkedHashMap<String, PropertyValue> parsingTSLMode(IvyTSLMode ivyTSLMode, HashMap<String, PropertyValue> map) {
        if (ivyTSLMode == null || map == null) {
            return null;
        }
        LinkedHashMap<String, PropertyValue> retLinkedMap = new LinkedHashMap<>();
        for (String key : STANDARD_DEFINE) {
            // A key absent from the model gives null here, which the enum branch below would
            // dereference.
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
            // Enum element texts come from keys like "deviceInfo.2", made from the property name
            // and element value.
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
            // Both value and format value start empty, so display code sees "" rather than null.
            value.setId(key);
            retLinkedMap.put(key, value);
        }
        return retLinkedMap;
    }
}
