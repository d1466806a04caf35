package com.zendevo.zendevo.entity.tsl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Enum TSL type: its choices keyed by value, in the order the server sent them, and its "expands"
 * block.
 */
public class EnumType extends ValueType {
    private LinkedHashMap<String, Element> elements;
    private Expand expands;

    public EnumType(String type, LinkedHashMap<String, Element> elements, Expand expands) {
        super(type);
        this.elements = elements;
        this.expands = expands;
    }

    /** The choices in server order; a new list each call, holding the same elements. */
    public List<Element> getElementList() {
        List<Element> list = new ArrayList<Element>();
        if (elements != null) {
            list.addAll(elements.values());
        }
        return list;
    }
}
