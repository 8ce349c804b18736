/*
 * Shows a trip from the device's current position to a destination fixed at creation, on two tabs:
 * a map, and a numbered list of route steps with the total distance in kilometres. onCreateView
 * builds or reuses the view, takes the GoogleMap from the nested map fragment and wires the tab
 * buttons. onActivityCreated then creates the step adapter, starts location tracking, reads
 * origin, builds camera updates from it and calls loadDirections. That method fills the adapter
 * and the distance label, and a(PolylineOptions) adds a line and two markers to the same map. The
 * fields map, origin, destination and adapter carry state between these steps, so their order
 * matters.
 */
package com.unicom.wap.incidencia;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.helpers.LocationService;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.RouteStep;
import com.unicom.wap.ui.WAPButton;
import com.unicom.wap.ui.WAPTextView;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment implements com.a.a.e {

    GoogleMap map;
    LocationService locationTracker;
    /**
     * The destination must be set here, because onActivityCreated requests the route as soon as the map has
     * been positioned.
     */
    public static MapFragment newInstance(LatLng destination) {
        MapFragment frag = new MapFragment();
        frag.destination = destination;
        frag.setHasOptionsMenu(true);
        return frag;
    }
    LatLng origin;
    LatLng destination;

    /**
     * Static, so one inflated view is shared by every instance of this fragment and outlives each
     * of them; onCreateView detaches it from any old parent so it can be returned again.
     */
    private static View cachedView;

    /**
     * Both buttons are first reset to the unselected background, white text and light font. Tab 0
     * then shows the distance label and the map and hides the step list, tab 1 does the reverse,
     * and the chosen button gets the selected background, blue text and bold font. Any other value
     * leaves both buttons unselected and visibility as it was.
     */
    void selectTab(int tab)
    {
        getActivity().findViewById(R.id.botonmapa).setBackgroundResource(R.drawable.btnbckwhiteunsell);
        ((WAPButton)getActivity().findViewById(R.id.botonmapa)).setTextColor(Color.WHITE);
        ((WAPButton)getActivity().findViewById(R.id.botonmapa)).setFontFromAsset("fonts/HelveticaNeue-Light.otf");
        getActivity().findViewById(R.id.botonindicaciones).setBackgroundResource(R.drawable.btnbckwhiteunselr);
        ((WAPButton)getActivity().findViewById(R.id.botonindicaciones)).setTextColor(Color.WHITE);
        ((WAPButton)getActivity().findViewById(R.id.botonindicaciones)).setFontFromAsset("fonts/HelveticaNeue-Light.otf");
        if (tab == 0)
        {
            getActivity().findViewById(R.id.kilometros).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.map).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.listaindicaciones).setVisibility(View.GONE);
            getActivity().findViewById(R.id.botonmapa).setBackgroundResource(R.drawable.btnbckwhitesell);
            ((WAPButton)getActivity().findViewById(R.id.botonmapa)).setTextColor(Color.rgb(0x3f,0x9d,0xd9));
            ((WAPButton)getActivity().findViewById(R.id.botonmapa)).setFontFromAsset("fonts/HelveticaNeue-Bold.otf");
        }
        if (tab == 1)
        {
            getActivity().findViewById(R.id.kilometros).setVisibility(View.GONE);
            getActivity().findViewById(R.id.map).setVisibility(View.GONE);
            getActivity().findViewById(R.id.listaindicaciones).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.botonindicaciones).setBackgroundResource(R.drawable.btnbckwhiteselr);
            ((WAPButton)getActivity().findViewById(R.id.botonindicaciones)).setTextColor(Color.rgb(0x3f,0x9d,0xd9));
            ((WAPButton)getActivity().findViewById(R.id.botonindicaciones)).setFontFromAsset("fonts/HelveticaNeue-Bold.otf");
        }
    }

    ObjectListAdapter adapter;
    /**
     * Passes origin and destination, in that order, to routing, and builds the list and label from
     * routing.get(). An exception in the try block is dropped and the values reached so far are
     * kept: if none were reached, steps stays null and km stays 0, so the list is emptied and the
     * label reads 0,0 kilómetros.
     */
    final void loadDirections()
    {

        com.a.a.c routing = new com.a.a.c(com.a.a.d.DRIVING,"es");
        routing.a(this);
        routing.execute(new LatLng[]{origin, destination});
        com.a.a.b route;
        double km = 0;
        List steps = null;
        try {
            route = (com.a.a.b) routing.get();
            route.d("ES");
            steps = route.b();
            km = route.c()/1000.0;
        }
        catch (Exception e) {}
        ArrayList<RouteStep> routeSteps = new ArrayList<RouteStep>();
        if (steps!=null)
            for (int i = 0; i<steps.size(); i++) {
                // Numbering starts at 1, so the third element gets index 3, with a() as the
                // instruction and c() as the distance. This loop is outside the try, so an element
                // that isn't a com.a.a.f throws ClassCastException to the caller.
                routeSteps.add(new RouteStep(i+1,((com.a.a.f) steps.get(i)).a(), ((com.a.a.f) steps.get(i)).c()));
            }
        adapter.setItems(routeSteps);
        adapter.notifyDataSetChanged();
        // km + "" gives Double's decimal text and the point then becomes a comma: a c() value of
        // 12345 gives km 12.345 and the label 12,345 kilómetros.
        String newKm = km + "";
        ((WAPTextView)getActivity().findViewById(R.id.kilometros)).setText(newKm.replace(".",",")+" kilómetros");
        getActivity().findViewById(R.id.kilometros).setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from an earlier instance may still sit in its old container. Removing it first
        // lets it be returned again if the inflate below throws.
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup)cachedView.getParent();

            if (parent != null)
                parent.removeView(cachedView);
        }
        try {
            cachedView = inflater.inflate(R.layout.mapa, null);
        }
        catch (Exception ex) {}
        AppHelper.setTitleText(getActivity(), "Mapa");

        // The map fragment is looked up in this fragment's manager, so the inflated layout must
        // have registered it there; if it is absent the lookup gives null and calling b() on it
        // throws NullPointerException.
        map = ((SupportMapFragment) getFragmentManager().findFragmentById(R.id.map)).b();
        map.b();

        cachedView.findViewById(R.id.kilometros).setVisibility(View.GONE);

        cachedView.findViewById(R.id.botonmapa).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        cachedView.findViewById(R.id.botonindicaciones).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });

        return cachedView;
    }

    @Override
    public void a() {
    }

    /**
     * Each call adds a new polyline and two new markers and removes none of the earlier ones. The
     * line is red at alpha 0x82, about half opaque, and takes route.b(). The markers go at origin
     * with the iniciomapa icon and at destination with finmapa.
     */
    @Override
    public void a(PolylineOptions route) {
        PolylineOptions options = new PolylineOptions();
        options.color(Color.argb(0x82, 0xff, 0x00, 0x00));
        options.a(10f);
        options.a(route.b());
        map.addPolyline(options);
        MarkerOptions marker = new MarkerOptions();
        marker.position(origin);
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.iniciomapa));
        marker.a("inicio");
        map.addMarker(marker);

        marker = new MarkerOptions();
        marker.position(destination);
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.finmapa));
        marker.a("fin");
        map.addMarker(marker);
    }

    @Override
    public void b() {

    }

    /**
     * Runs after onCreateView, so cachedView and map are already set. adapter must exist and
     * origin must be read before loadDirections, which is why that call comes last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        adapter = new RouteStepAdapter(this, getActivity(), R.layout.direccion_item, new ArrayList<RouteStep>());
        ((ListView)cachedView.findViewById(R.id.listaindicaciones)).setAdapter(adapter);

        locationTracker = new LocationService(getActivity());
        locationTracker.setCallback(new MyLocationChangeListener(this));

        if(!locationTracker.isProviderAvailable()) {
            locationTracker.showGpsDialog(new LocationSettingsClickListener(this), new NoOpClickListener(this));
        }

        // origin is first read here. Later location updates replace it through
        // MyLocationChangeListener, which reloads the route.
        origin = new LatLng(locationTracker.getLatitude(),locationTracker.getLongitude());


        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(origin);
        CameraUpdate zoomUpdate = CameraUpdateFactory.a(15f);
        map.a(cameraUpdate);
        map.b(zoomUpdate);


        loadDirections();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The screen is gone: its position updates stop with it.
        if (locationTracker != null)
            locationTracker.removeUpdates();
    }
}
