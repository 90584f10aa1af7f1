/*
 * Gathers settings for a NumberPickerDialogFragment through chained setters, then copies them in
 * build into the fragment's argument Bundle under fixed string keys. It also passes the target
 * fragment and the cancelable flag. Two pickers are described, one for a minimum and one for a
 * maximum, each with a current value, bounds and optional display labels. Each setter only stores
 * its value and returns the builder, so setters can be called in any order before build.
 */
package jp.torvotro.ecapp.ui.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class NumberPickerDialogBuilder {

    /**
     * Fields that start at -1 use -1 to mean not set, and build leaves out any of them that still
     * hold it.
     */
    private int icon = -1;
    private String title;
    private int titleId = -1;
    private String message;
    private int messageId = -1;
    private String positiveText;
    private int positiveTextId = -1;
    private String negativeText;
    private int negativeTextId = -1;
    private String neutralText;
    private int neutralTextId = -1;
    /**
     * Applied to every built fragment through setCancelable.
     */
    private boolean cancelable = true;
    private Bundle extraParams;
    private Fragment targetFragment;
    /**
     * Used only when targetFragment is non-null.
     */
    private int targetRequestCode;
    /**
     * These picker fields start at 0 rather than -1, and build omits one of them only when it
     * holds exactly -1.
     */
    private int minValueForMin;
    private int maxValueForMin;
    private int valueForMin;
    private String[] displayValuesForMin;
    private int minValueForMax;
    private int maxValueForMax;
    private int valueForMax;
    private String[] displayValuesForMax;

    /**
     * Creates a new fragment and Bundle on each call, so one builder can produce several dialogs
     * with the same settings.
     */
    public NumberPickerDialogFragment build() {
        NumberPickerDialogFragment dialogFragment = new NumberPickerDialogFragment();

        // With no target fragment, setTargetFragment is skipped and targetRequestCode has no
        // effect.
        if (targetFragment != null) {
            dialogFragment.setTargetFragment(targetFragment, targetRequestCode);
        }

        Bundle args = new Bundle();

        if (valueForMin != -1) {
            args.putInt("value_for_min", valueForMin);
        }

        if (minValueForMin != -1) {
            args.putInt("min_value_for_min", minValueForMin);
        }

        if (maxValueForMin != -1) {
            args.putInt("max_value_for_min", maxValueForMin);
        }

        if (displayValuesForMin != null) {
            args.putStringArray("display_values_for_min", displayValuesForMin);
        }

        if (valueForMax != -1) {
            args.putInt("value_for_max", valueForMax);
        }

        if (minValueForMax != -1) {
            args.putInt("min_value_for_max", minValueForMax);
        }

        if (maxValueForMax != -1) {
            args.putInt("max_value_for_max", maxValueForMax);
        }

        if (displayValuesForMax != null) {
            args.putStringArray("display_values_for_max", displayValuesForMax);
        }

        if (icon != -1) {
            args.putInt("icon", icon);
        }

        // A resource id takes precedence over the literal string. With titleId set to 5 and a
        // title string also set, only "title_id" is written. A null title with no id writes
        // neither key.
        if (titleId != -1) {
            args.putInt("title_id", titleId);
        } else if (title != null) {
            args.putString("title", title);
        }

        if (messageId != -1) {
            args.putInt("message_id", messageId);
        } else if (message != null) {
            args.putString("message", message);
        }

        // Button labels are tested with TextUtils.isEmpty, so an empty string is omitted like
        // null. Title and message still write an empty string.
        if (positiveTextId != -1) {
            args.putInt("positive_text_id", positiveTextId);
        } else if (!TextUtils.isEmpty(positiveText)) {
            args.putString("positive_text", positiveText);
        }

        if (negativeTextId != -1) {
            args.putInt("negative_text_id", negativeTextId);
        } else if (!TextUtils.isEmpty(negativeText)) {
            args.putString("negative_text", negativeText);
        }

        if (neutralTextId != -1) {
            args.putInt("neutral_text_id", neutralTextId);
        } else if (!TextUtils.isEmpty(neutralText)) {
            args.putString("neutral_text", neutralText);
        }

        // The extra Bundle is nested under its own key rather than merged into the arguments.
        if (extraParams != null) {
            args.putBundle("params", extraParams);
        }

        dialogFragment.setCancelable(cancelable);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public NumberPickerDialogBuilder setValueForMin(int val) {
        this.valueForMin = val;
        return this;
    }

    public NumberPickerDialogBuilder setDisplayValuesForMin(String[] displayValues) {
        this.displayValuesForMin = displayValues;
        return this;
    }

    public NumberPickerDialogBuilder setDisplayValuesForMax(String[] displayValues) {
        this.displayValuesForMax = displayValues;
        return this;
    }

    public NumberPickerDialogBuilder setMinValueForMin(int min) {
        this.minValueForMin = min;
        return this;
    }

    public NumberPickerDialogBuilder setMaxValueForMin(int max) {
        this.maxValueForMin = max;
        return this;
    }

    public NumberPickerDialogBuilder setValueForMax(int val) {
        this.valueForMax = val;
        return this;
    }

    public NumberPickerDialogBuilder setMinValueForMax(int min) {
        this.minValueForMax = min;
        return this;
    }

    public NumberPickerDialogBuilder setMaxValueForMax(int max) {
        this.maxValueForMax = max;
        return this;
    }

    public NumberPickerDialogBuilder setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public NumberPickerDialogBuilder setPositiveTextId(int positiveTextId) {
        this.positiveTextId = positiveTextId;
        return this;
    }
}
