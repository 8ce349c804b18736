/*
 * Fills the rows of MapFragment's route-step list: the ObjectListAdapter bindView hook casts each
 * item to RouteStep and writes its number and instruction into the row's text views.
 */
package com.unicom.wap.incidencia;

import android.content.Context;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.RouteStep;
import com.unicom.wap.ui.WAPTextView;

import java.util.ArrayList;

class RouteStepAdapter extends ObjectListAdapter {
    final MapFragment fragment;

    RouteStepAdapter(MapFragment fragment, Context context, int itemLayout, ArrayList items) {
        super(context, itemLayout, items);
        this.fragment = fragment;
    }

    public void bindRouteStep(RouteStep step, View view) {
        WAPTextView label = (WAPTextView) view.findViewById(R.id.orden);
        // The index gets a trailing dot, so step 3 reads "3.".
        label.setText("" + step.index + ".");
        label = (WAPTextView) view.findViewById(R.id.direccion);
        label.setText(step.instruction);
    }

    @Override
    public void bindView(Object item, View view) {
        // Every item in the list must be a RouteStep, or the cast fails.
        bindRouteStep((RouteStep) item, view);
    }
}
