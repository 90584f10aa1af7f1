/*
 * Holds one header or footer view, its data and whether it is selectable.
 */
package jp.torvotro.ecapp.ui.widget;

import android.view.ViewGroup;

class FixedViewInfo {
    public ViewGroup view;
    public Object data;
    public boolean selectable;
}
