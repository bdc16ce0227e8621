/*
 * Swaps text that holds a string-resource name for that resource's value in the current locale.
 * setLocalization takes a single view and, if its exact class is one of five widget types, passes
 * its text, and for an EditText also its hint, through getLocalizedText. It does not descend into
 * children; getAllChildren flattens a view tree into a list.
 */
package com.bradetia.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Package-private, so only code in com.bradetia.Utils can use it.
 */
class LocalizationUtil {

    public static void setLocalization(View layout) {

        // Each check compares exact classes, so subclasses such as AppCompatTextView match none of
        // them and a Button never also passes the TextView test; at most one branch runs.
        if(layout.getClass() == TextView.class ) {
            TextView txt = (TextView) layout;
            if (!TextUtils.isEmpty(txt.getText()))
                txt.setText(getLocalizedText(layout.getContext(),txt.getText().toString()));
        }
        if(layout.getClass() == Button.class ) {
            Button txt = (Button) layout;
            if (!TextUtils.isEmpty(txt.getText()))
                txt.setText(getLocalizedText(layout.getContext(),txt.getText().toString()));
        }

        if(layout.getClass() == CheckBox.class ) {
            CheckBox txt = (CheckBox) layout;
            if (!TextUtils.isEmpty(txt.getText()))
                txt.setText(getLocalizedText(layout.getContext(),txt.getText().toString()));
        }

        if(layout.getClass() == RadioButton.class ) {
            RadioButton txt = (RadioButton) layout;
            if (!TextUtils.isEmpty(txt.getText()))
                txt.setText(getLocalizedText(layout.getContext(),txt.getText().toString()));
        }

        if(layout.getClass() == EditText.class ) {

            EditText txt = (EditText) layout;
            if (!TextUtils.isEmpty(txt.getText()))
                txt.setText(getLocalizedText(layout.getContext(),txt.getText().toString()));

            if (!TextUtils.isEmpty(txt.getHint()))
                txt.setHint(getLocalizedText(layout.getContext(),txt.getHint().toString()));

        }
    }

    /**
     * The string resource named name, in the current locale; name itself when this package has no
     * string of that name.
     */
    private static String getLocalizedText(Context context, String name) {

        int resourceId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource matches: text "welcome" with a string resource
        // named welcome becomes that string, while "Hello there" comes back unchanged.
        return resourceId == 0 ? name : context.getString(resourceId);

    }

    /**
     * A non-group view yields a list of just itself; a group yields, per child, the group followed
     * by that child's own list, so G with leaf children a and b gives [G, a, G, b], and an empty
     * group gives an empty list.
     */
    private ArrayList<View> getAllChildren(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }
}
