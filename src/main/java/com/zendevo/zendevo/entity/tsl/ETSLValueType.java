package com.zendevo.zendevo.entity.tsl;

/**
 * Data type of a thing-model (TSL) property, from the "type" text of the property.
 */
public enum ETSLValueType {
    BOOLEAN("boolean"),
    NUMBER("int", "double", "long", "float"),
    STRING("string", "password"),
    DATE("date", "time"),
    ENUM("enum"),
    OBJECT("object"),
    FUNCTION("function");

    private final String[] types;

    ETSLValueType(String... types) {
        this.types = types;
    }

    /**
     * The type whose texts hold the given one; STRING for a text no type holds.
     */
    public static ETSLValueType getTSLValueType(String type) {
        for (ETSLValueType t : values()) {
            for (String s : t.types) {
                if (s.equals(type)) {
                    return t;
                }
            }
        }
        return STRING;
    }
}
