package com.solrato.digipos3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.Backend;
import standin.State;

/** The tests' screen helpers: following the activities the app starts, fields, dialogs, strings, the stand-in's agent. */
public final class Screens {

    private Screens() {
    }

    /** Builds the activity the given one started last, asserting its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the button and builds the activity it starts. */
    public static Activity next(Activity from, int button) {
        from.findViewById(button).performClick();
        return follow(from);
    }

    /** Builds the activity the given one started last, whatever its class. */
    public static Activity follow(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        try {
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view of the activity and lets the requests answer. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Phone.settle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog d) {
        return "" + shadowOf(d).getMessage();
    }

    /** The message and all texts of a dialog (custom views included). */
    public static String dialogText(Dialog d) {
        StringBuilder b = new StringBuilder(d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "");
        for (View v : allViews(d.getWindow().getDecorView()))
            if (v instanceof TextView) b.append('|').append(((TextView) v).getText());
        return b.toString();
    }

    /** The texts a dialog shows (visible, not empty), one a line. */
    public static String shownText(Dialog d) {
        return String.join("\n", Phone.texts(d.getWindow().getDecorView()));
    }

    public static List<View> allViews(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allViews(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The EditTexts of a view, in layout order. */
    public static List<EditText> edits(View v) {
        List<EditText> out = new ArrayList<>();
        for (View e : allViews(v))
            if (e instanceof EditText) out.add((EditText) e);
        return out;
    }

    /** The first field of a dialog. */
    public static EditText field(Dialog d) {
        return edits(d.getWindow().getDecorView()).get(0);
    }

    /** Whether a field hides what is typed, as a PIN field must. */
    public static boolean hidesInput(EditText e) {
        return (e.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /** Types the values into the latest dialog's fields in layout order, presses OK and lets the requests answer. */
    public static void enter(String... values) {
        AlertDialog d = dialog();
        List<EditText> f = edits(d.getWindow().getDecorView());
        for (int i = 0; i < values.length; i++) f.get(i).setText(values[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
    }

    /** Types the PIN into the latest dialog and presses OK. */
    public static void pin(String pin) {
        enter(pin);
    }

    /** Types the PIN into the dialog's field, presses OK and waits for the answer's dialog. */
    public static void pin(AlertDialog d, String pin) {
        field(d).setText(pin);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> dialog() != d);
    }

    /** Runs the looper until the condition holds (background HTTP answered), at most a few seconds. */
    public static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 8 && !done.getAsBoolean(); i++) Phone.settle();
    }

    public static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        Phone.settle();
    }

    public static void ok(Dialog d) {
        press((AlertDialog) d, AlertDialog.BUTTON_POSITIVE);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A string resource of the app, formatted with the arguments given. */
    public static String s(int id, Object... args) {
        return args.length == 0 ? RuntimeEnvironment.getApplication().getString(id)
                : RuntimeEnvironment.getApplication().getString(id, args);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
    }

    public static State.Agent agent(String login) {
        return Backend.state().byLogin(login);
    }

    /** FCFA to the stand-in's EUR. */
    public static double eur(double fcfa) {
        return fcfa / Backend.RATE;
    }

    /** A camera app the phone can start for ACTION_IMAGE_CAPTURE. */
    public static void camera() {
        ResolveInfo cam = new ResolveInfo();
        cam.activityInfo = new ActivityInfo();
        cam.activityInfo.packageName = "com.example.camera";
        cam.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cam);
    }

    /** The picture the camera takes. */
    public static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
