/*
 * Spinner listener that shows the activity's conceptovarios view only while the selected item is
 * "Varios", and hides it otherwise.
 */
package com.unicom.wap.incidencia;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wap.R;

class ConceptoSelectedListener implements AdapterView.OnItemSelectedListener {
    final IncidenciaDetailFragment fragment;

    ConceptoSelectedListener(IncidenciaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
    	// Items must be Strings, and the match is exact and case-sensitive, so "varios" hides the
    	// field.
    	if(((String) parentView.getItemAtPosition(position)).equals("Varios"))
    		fragment.getActivity().findViewById(R.id.conceptovarios).setVisibility(View.VISIBLE);
    	else
    		fragment.getActivity().findViewById(R.id.conceptovarios).setVisibility(View.GONE);
    }

    /**
     * Clearing the selection leaves the field's visibility as it was.
     */
    @Override
    public void onNothingSelected(AdapterView parentView) {
    }
}
