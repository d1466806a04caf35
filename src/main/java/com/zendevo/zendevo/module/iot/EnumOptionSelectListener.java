/*
 * Applies an enum picker choice to the list screen: the chosen element's text goes into the tapped
 * row's value view, and its value and text go into the activity's selectedProperty. That property
 * is the same object held in the screen's list, so the later save sends the choice.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.entity.tsl.Element;

import listener.OnOptionsSelectListener;

import java.util.List;

class EnumOptionSelectListener implements OnOptionsSelectListener {
  final IOTTslDisplayActivity activity;
  final List elements;
  final TextView valueView;
  
  EnumOptionSelectListener(IOTTslDisplayActivity activity, List elements, TextView valueView) {
    this.activity = activity;
    this.elements = elements;
    this.valueView = valueView;
  }

  @Override
  public void onOptionsSelect(int index, int option2, int option3, View v) {
    String value = ((Element)elements.get(index)).getValue();
    String displayText = ((Element)elements.get(index)).getText();
    valueView.setText(displayText);
    if (activity.selectedProperty != null) {
        this.activity.selectedProperty.setValue(value);
        this.activity.selectedProperty.setFormatValue(displayText);
    }
  }
}
