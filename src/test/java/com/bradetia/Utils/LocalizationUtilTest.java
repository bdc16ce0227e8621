/*
 * Checks LocalizationUtil.setLocalization on views built in Robolectric's application context.
 * Text that equals a string resource's name is swapped for that resource's value, other text is
 * kept, and an EditText's hint is handled the same way. Empty text and an AppCompatTextView are
 * checked too.
 */
package com.bradetia.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import net.minby.drammen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalizationUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textsNamingAStringGetItsValueAndOthersStay() {
        // The views' text is the resource name as written, facebok_not_login, so the expected
        // value is read from that same resource.
        String failed = context.getString(R.string.facebok_not_login);
        for (TextView view : new TextView[]{new TextView(context), new Button(context), new CheckBox(context), new RadioButton(context), new EditText(context)}) {
            view.setText("facebok_not_login");
            LocalizationUtil.setLocalization(view);
            assertEquals(failed, view.getText().toString());
            // Each view is then reused with plain text, to show that text naming no resource is
            // kept.
            view.setText("Label");
            LocalizationUtil.setLocalization(view);
            assertEquals("Label", view.getText().toString());
        }
        EditText edit = new EditText(context);
        // Only the hint is set, so this shows that hints are looked up as well.
        edit.setHint("app_name");
        LocalizationUtil.setLocalization(edit);
        assertEquals(context.getString(R.string.app_name), edit.getHint().toString());
    }

    @Test
    public void emptyTextAndSubclassesStay() {
        TextView empty = new TextView(context);
        LocalizationUtil.setLocalization(empty);
        assertEquals("", empty.getText().toString());

        EditText noHint = new EditText(context);
        LocalizationUtil.setLocalization(noHint);
        assertEquals("", noHint.getText().toString());

        TextView subclass = new AppCompatTextView(context);
        subclass.setText("Label");
        LocalizationUtil.setLocalization(subclass);
        assertEquals("Label", subclass.getText().toString());
    }
}
