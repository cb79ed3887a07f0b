/*
 * Caches the child views of one list row by id, so each lookup goes through findViewById only
 * once.
 */
package com.cylalor.thirtydaylib.b.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds a row's views, looked up once by id.
 */
public class ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        // An id not found in the row is stored as null, so it is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
