// Stand-in for Android-PickerView (com.bigkoo.pickerview): OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the picked time when the picker is confirmed; v is the confirm button.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
