package com.unicom.wap.incidencia;

import android.content.Context;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.RouteStep;
import com.unicom.wap.ui.WAPTextView;

import java.util.ArrayList;

/**
 * List adapter that fills each row with a route step's number and its instruction text.
 */
class RouteStepAdapter extends ObjectListAdapter {
    final MapFragment fragment;

    RouteStepAdapter(MapFragment paramActivity, Context paramContext, int paramInt, ArrayList paramArrayList) {
        super(paramContext, paramInt, paramArrayList);
        this.fragment = paramActivity;
    }

    public void bindRouteStep(RouteStep step, View paramView) {
        WAPTextView localWAPTextView = (WAPTextView) paramView.findViewById(R.id.orden);
        // Index is shown with a trailing dot, so index 3 gives "3."; the empty-string
        // concatenation turns the int into text.
        localWAPTextView.setText("" + step.index + ".");
        localWAPTextView = (WAPTextView) paramView.findViewById(R.id.direccion);
        localWAPTextView.setText(step.instruction);
    }

    @Override
    public void bindView(Object paramObject, View paramView) {
        bindRouteStep((RouteStep) paramObject, paramView);
    }
}
