/*
 * Checks a group of small helpers: first-letter indexing, number and money formatting, phone
 * masking, the text and image binding adapters, the animation lookup table, and the two-decimal
 * input filter. Each test builds its views on a plain host screen from Host.activity() and asserts
 * the exact text, scale type or object that comes back. The image binding loads from
 * ApiServer.BASE, so AppEnv.server() is called before that URL is used, and the test then waits
 * for the drawable to arrive.
 */
package com.bradatec.AFiyFrame.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatec.AFiyFrame.dataBind.ImageBind;
import com.bradatec.AFiyFrame.dataBind.TextBind;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.Rotate3DAnimation;
import com.bradatec.AFiyFrame.utils.letter.LetterUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.EditTextUtil;
import com.bradatec.AFiyFrame.utils.other.NumberUtil;
import com.bradatec.AFiyFrame.utils.other.NumberUtil.CommaFormat;
import com.zenroro.yy.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

import apiserver.ApiServer;

/** Index letters, number formatting, the two-decimal money field, the binding adapters, the animation table. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Han text is indexed by the lowercase initial of its first character, Latin text by its own
     * first letter lowercased ("Mary" gives "m"), and digits, symbols and the empty string all
     * fall into the "#" bucket.
     */
    @Test
    public void letterIndexTakesThePinyinInitialOfTheFirstCharacter() {
        assertEquals("z", LetterUtil.getLetter("张三"));
        assertEquals("b", LetterUtil.getLetter("北京"));
        assertEquals("a", LetterUtil.getLetter("阿"));
        assertEquals("m", LetterUtil.getLetter("Mary"));
        assertEquals("#", LetterUtil.getLetter("3x"));
        assertEquals("#", LetterUtil.getLetter("@home"));
        assertEquals("#", LetterUtil.getLetter(""));
    }

    /**
     * The expected strings fix the rounding and cleanup rules of NumberUtil's formatters.
     */
    @Test
    public void numbersGetCommasDecimalsAndMasks() {
        // With a String input and DECIMAL_TWO, 1234567.891 keeps two decimals and gets grouping
        // commas every three digits.
        assertEquals("1,234,567.89", NumberUtil.addComma("1234567.891", CommaFormat.DECIMAL_TWO));
        // DECIMAL_FOUR rounds the fifth decimal: 1234.56789 becomes 1234.5679.
        assertEquals("1,234.5679", NumberUtil.addComma(1234.56789, CommaFormat.DECIMAL_FOUR));
        assertEquals("1,234", NumberUtil.addComma(1234.4, CommaFormat.DECIMAL_NONE));
        // The same input "0.125" gives "0.13" with the flag true and "0.12" with it false, so the
        // flag decides whether the trailing 5 rounds up.
        assertEquals("0.13", NumberUtil.FormatMoney("0.125", true));
        assertEquals("0.12", NumberUtil.FormatMoney("0.125", false));
        // The boolean overload strips an existing comma and pads to two decimals without putting
        // grouping back ("13,543" becomes "13543.00").
        assertEquals("13543.00", NumberUtil.FormatMoney("13,543", false));
        assertEquals("12,345,678.76", NumberUtil.FormatMoney("12345678.756"));
        // Input that is not a number formats as zero rather than throwing.
        assertEquals("0.00", NumberUtil.FormatMoney("abc"));
        // A space used as a thousands separator is dropped before parsing, and the four decimals
        // are kept.
        assertEquals("1,234.5678", NumberUtil.FormatMoney("1 234.5678", CommaFormat.DECIMAL_FOUR));
        // Even with DECIMAL_NONE, zero comes back as "0.00".
        assertEquals("0.00", NumberUtil.FormatMoney("0", CommaFormat.DECIMAL_NONE));
        // An 11-digit number keeps its first three and last four digits and masks the middle four,
        // while a shorter number ("123456") is returned unchanged.
        assertEquals("123****8901", NumberUtil.alertHideTel("12345678901"));
        assertEquals("123456", NumberUtil.alertHideTel("123456"));
    }

    /**
     * TextBind appends the suffix only when one is given, and ImageBind sets CENTER_CROP at once
     * but fills the drawable later.
     */
    @Test
    public void bindingAdaptersSetTextWithOptionalSuffixAndLoadImagesCropped() {
        AppEnv.server();
        AppCompatActivity a = Host.activity();
        TextView text = new TextView(a);
        // "12" plus " days" is joined as "12 days", and a null suffix leaves just "12".
        TextBind.setText(text, "12", " days");
        assertEquals("12 days", text.getText().toString());
        TextBind.setText(text, "12", null);
        assertEquals("12", text.getText().toString());
        ImageView image = new ImageView(a);
        // The image view is attached to the screen before loading, so the load has a window to
        // attach to.
        a.setContentView(image);
        ImageBind.imageLoader(image, ApiServer.BASE + "img/bind.png");
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        // The bitmap arrives asynchronously, so the test waits until the drawable is a
        // BitmapDrawable instead of asserting straight away.
        AppEnv.waitFor("loaded image", () -> image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Every enum value is checked, so a new animation type must either get a resource or be added
     * to the set of types that return null.
     */
    @Test
    public void everyAnimationTypeWithAResourceLoadsIt() {
        // These five types are expected to have no animation, so getAnimation returns null for
        // them.
        EnumSet<AnimationUtil.MyAnimationType> none = EnumSet.of(AnimationUtil.MyAnimationType.None,
                AnimationUtil.MyAnimationType.Magnif_dialog, AnimationUtil.MyAnimationType.SlideTop,
                AnimationUtil.MyAnimationType.SlideLeft, AnimationUtil.MyAnimationType.SlideRight);
        for (AnimationUtil.MyAnimationType type : AnimationUtil.MyAnimationType.values()) {
            if (none.contains(type)) assertNull(type.name(), AnimationUtil.getAnimation(type));
            else assertNotNull(type.name(), AnimationUtil.getAnimation(type));
        }
        // rota3D is built in code as a Rotate3DAnimation rather than loaded from a resource.
        assertTrue(AnimationUtil.getAnimation(AnimationUtil.MyAnimationType.rota3D) instanceof Rotate3DAnimation);
        assertTrue(AnimationUtil.getAnimation(AnimationUtil.MyAnimationType.Breathe).getDuration() > 0);
    }

    /**
     * edit2Spot filters input so a money amount never has more than two decimals and never starts
     * with a bare point.
     */
    @Test
    public void moneyFieldTakesAtMostTwoDecimalsAndALeadingZero() {
        EditText field = new EditText(Host.activity());
        EditTextUtil.edit2Spot(field);
        // A point typed into an empty field is turned into "0.".
        field.append(".");
        assertEquals("0.", field.getText().toString());
        field.append("5");
        field.append("7");
        // The third decimal digit "9" is rejected, which leaves "0.57".
        field.append("9");
        assertEquals("0.57", field.getText().toString());
        // Inserting a digit before the point is still allowed, because the limit applies only to
        // the digits after it.
        field.getText().insert(0, "3");
        assertEquals("30.57", field.getText().toString());
    }
}
